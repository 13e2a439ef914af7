/*
 * Concrete binding for item_calendar_tools. A static table gives eleven view ids slots 1 to 11,
 * mapBindings fills a 12-slot array with the FrameLayout root in slot 0, and the constructor casts
 * the slots into the parent's fields. One dirty-flag word, read and written under
 * synchronized(this), is set by invalidateAll, checked by hasPendingBindings and cleared by
 * executeBindings. setViewModel stores its value without touching the flag, and no pass writes to
 * the views.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;

import generated.BR;

public class ItemCalendarToolsBindingImpl extends ItemCalendarToolsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number is the index cast later. For example, lyLayout_calc is slot 6, which
        // becomes the second view argument, lyCalc.
        sViewsWithIds.put(R.id.layout_main, 1);
        sViewsWithIds.put(R.id.tvLayout_today, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.lyLayout_jiemeng, 4);
        sViewsWithIds.put(R.id.lyLayout_jiri, 5);
        sViewsWithIds.put(R.id.lyLayout_calc, 6);
        sViewsWithIds.put(R.id.lyLayout_majiang, 7);
        sViewsWithIds.put(R.id.lyLayout_transaction, 8);
        sViewsWithIds.put(R.id.lyLayout_eye_twitching, 9);
        sViewsWithIds.put(R.id.lyLayout_health_tips, 10);
        sViewsWithIds.put(R.id.lyLayout_mole, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public ItemCalendarToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the eleven table entries; adding an id means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemCalendarToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, so slots appear out of sequence: 1, 6, 9,
        // 10, 4, 5, 7, 11, 8, 2, 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // No observable fields are registered (the count passed above is 0), so there is nothing
        // to react to.
        return false;
    }

    @Override
    public void setViewModel(@Nullable CalendarViewModel ViewModel) {
        // Only stores the value; later changes to the view model are not pushed to the views by
        // this binding.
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
