/*
 * Shows the data item's name in tvName and forwards clicks on that name to the view model. Setters
 * record what changed as bits in mDirtyFlags (0x1 view model, 0x2 data, 0x4 full refresh) and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the affected views. The click path reads mData and mViewModel at click time, so a view
 * model change needs no view update.
 */
package com.brarelor.module_reward.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_reward.R;

import ui.listener.IndexedClickListener;

public class ItemGetMoneyBindingImpl extends ItemGetMoneyBinding implements IndexedClickListener.OnIndexClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_tip is found by ID into slot 2 of the bindings array; slot 0 is the root and slot 1
        // the name text, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemGetMoneyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array: root, tvName and tvTip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemGetMoneyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced; 0x4 alone
                // still passes both masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The data variable ID maps to setData; an unknown ID returns false, telling the caller
        // this layout lacks that variable.
        if (sc.BR.viewModel == variableId) {
            setViewModel((com.brarelor.module_reward.ui.money.GetMoneyViewModel) variable);
        }
        else if (sc.BR.data == variableId) {
            setData((com.brarelor.module_reward.data.GetMoneyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_reward.ui.money.GetMoneyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sc.BR.viewModel);
        // Bit 0x1 is tested by no view update, yet the setter still schedules a rebind pass.
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.brarelor.module_reward.data.GetMoneyData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(sc.BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        com.brarelor.module_reward.data.GetMoneyData data = mData;

        // 0x6 matches the data bit or the refresh bit. After setData alone the flags are 0x2, and
        // 0x2 & 0x6 is nonzero, so the name is read again. A null data item leaves dataName null,
        // and that null is passed to setText.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataName);
        }
        // The listener is attached only on a full refresh: 0x2 & 0x4 is zero, so a data change
        // alone does not attach it again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvName.setOnClickListener(mCallback1);
        }
    }

    // Click on the name: hands the bound data to the view model
    @Override
    public final void onIndexClick(int sourceId , android.view.View callbackArg_0) {
        // data
        com.brarelor.module_reward.data.GetMoneyData getMoneyData = mData;
        // viewModel
        com.brarelor.module_reward.ui.money.GetMoneyViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, the click is dropped; the data item is passed on even if it is
        // null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick(getMoneyData);
        }
    }
}
