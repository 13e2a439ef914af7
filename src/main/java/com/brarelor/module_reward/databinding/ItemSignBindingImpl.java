/*
 * Fills the day, money, count and schedule texts from four strings on the data item, and sends
 * clicks on the schedule text to the view model's sign handler. Setters set bits in mDirtyFlags
 * (0x1 view model, 0x2 data) and request a rebind, while invalidateAll resets the flags to 0x4.
 * executeBindings clears the flags under the lock, rewrites the texts when 0x2 or 0x4 is set, and
 * attaches the click listener only for 0x4. The click handler reads the view model and data as
 * they are at the moment of the tap.
 */
package com.brarelor.module_reward.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_reward.R;

import ui.listener.IndexedClickListener;

public class ItemSignBindingImpl extends ItemSignBinding implements IndexedClickListener.OnIndexClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are found by ID into slots 5 to 7. Slots 1 to 4 are the texts, found
        // by layout tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.pb_num, 5);
        sViewsWithIds.put(R.id.fl_money, 6);
        sViewsWithIds.put(R.id.tv_to_do, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, four texts, the progress bar and two frames.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters out of order; for example, slot 3 feeds tvMoney and slot 2 feeds
        // tvNum.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.brarelor.lib_base.weight.MyProgressBar) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDay.setTag(null);
        this.tvMoney.setTag(null);
        this.tvNum.setTag(null);
        this.tvSchedule.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, which both masks in executeBindings
                // accept.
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
        // Returns false for IDs other than viewModel and data, telling the caller this layout
        // lacks that variable.
        if (sc.BR.viewModel == variableId) {
            setViewModel((com.brarelor.module_reward.ui.SignViewModel) variable);
        }
        else if (sc.BR.data == variableId) {
            setData((com.brarelor.module_reward.data.SignData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_reward.ui.SignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sc.BR.viewModel);
        // A rebind is requested even though bit 0x1 triggers no view update; the click handler
        // reads mViewModel directly.
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.brarelor.module_reward.data.SignData Data) {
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
        java.lang.String dataDay = null;
        java.lang.String dataNum = null;
        java.lang.String dataMoney = null;
        java.lang.String dataSchedule = null;
        com.brarelor.module_reward.data.SignData data = mData;

        // Example: setData alone leaves 0x2, and 0x2 & 0x6 is nonzero, so all four getters run. A
        // null data item leaves the four strings null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.day
                    dataDay = data.getDay();
                    // read data.money
                    dataMoney = data.getMoney();
                    // read data.schedule
                    dataSchedule = data.getSchedule();
                    // read data.num
                    dataNum = data.num();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDay, dataDay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, dataNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchedule, dataSchedule);
        }
        // Only the full refresh bit attaches the listener again; with flags 0x2, 0x2 & 0x4 is zero
        // and the existing listener stays.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvSchedule.setOnClickListener(mCallback1);
        }
    }

    // Click on the schedule text: hands the bound data to the view model
    @Override
    public final void onIndexClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.brarelor.module_reward.ui.SignViewModel viewModel = mViewModel;
        // data
        com.brarelor.module_reward.data.SignData data = mData;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Without a view model the tap is ignored; a null data item is still passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSignClicked(data);
        }
    }
}
