/*
 * Concrete binding for item_calendar_query. mapBindings fills a 4-slot array from the root plus
 * the three-id table, and the constructor casts the slots into the parent's three fields.
 * invalidateAll, hasPendingBindings and executeBindings share one synchronized dirty-flag word.
 * setViewModel only stores its value, and executeBindings clears the flag without writing to any
 * view.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;

import generated.BR;

public class ItemCalendarQueryBindingImpl extends ItemCalendarQueryBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids and field names differ: tvLayout_today becomes tvToday and rvLayout_list becomes
        // rvList, both linked through these slot numbers.
        sViewsWithIds.put(R.id.layout_main, 1);
        sViewsWithIds.put(R.id.tvLayout_today, 2);
        sViewsWithIds.put(R.id.rvLayout_list, 3);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ItemCalendarQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCalendarQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the parent's parameter order, so slot 3 (the list) comes before slot 2 (the
        // text).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the FrameLayout root, on which setRootTag stores this binding.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is non-zero, so a rebind stays pending until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Any other id, including BR.uiData, makes this return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.brarelor.module_calendar.ui.CalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
