/*
 * Fills an account-record row by copying three strings from the bound record into their texts: the
 * creation date, the type and the money amount. setRecord marks bit 0x2 and requests a rebind, and
 * invalidateAll sets the flags to 0x4. executeBindings swaps the flags to zero under the lock and
 * refreshes the three texts when either bit is present.
 */
package com.brarelor.module_reward.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_reward.R;

public class ItemMoneyAccountBindingImpl extends ItemMoneyAccountBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_status is found by ID into slot 4. Slots 1 to 3 hold the type, date and money texts,
        // found by layout tag, and slot 0 holds the root.
        sViewsWithIds.put(R.id.tv_status, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemMoneyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMoneyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 3 feeds tvMoney and slot 1 feeds
        // tvType.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMoney.setTag(null);
        this.tvDate.setTag(null);
        this.tvType.setTag(null);
        setRootTag(root);
        // Queues the first full pass; if no record is set yet, that pass writes null into the
        // three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x4 still satisfies the 0x6 test, so all three texts
                // are rewritten.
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
        if (sc.BR.viewModel == variableId) {
            setViewModel((com.brarelor.module_reward.ui.account.AccountViewModel) variable);
        }
        else if (sc.BR.data == variableId) {
            // The record arrives under the data variable ID; any ID other than viewModel or data
            // returns false.
            setRecord((com.brarelor.lib_base.data.reward.AccountRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_reward.ui.account.AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setRecord(@Nullable com.brarelor.lib_base.data.reward.AccountRecord Record) {
        this.mRecord = Record;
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
        java.lang.String dataDate = null;
        com.brarelor.lib_base.data.reward.AccountRecord data = mRecord;
        java.lang.String dataType = null;
        java.lang.String dataMoney = null;

        // Example: after setRecord the flags are 0x2, and 0x2 & 0x6 is 0x2, so all three getters
        // run. With a null record the three strings stay null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read record.date
                    dataDate = data.getCreateDate();
                    // read record.type
                    dataType = data.type();
                    // read record.money
                    dataMoney = data.money();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The texts are set as a group, so a new record rewrites all three even when only one
            // value differs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dataDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, dataType);
        }
    }

}
