/*
 * Holds the views of the calendar Yun item layout and accepts a CalendarUiData variable without
 * writing it to any view. Every one of the 25 child views has a fixed slot in sViewsWithIds, so
 * none carries a binding expression. setData only stores the value, and executeBindings only
 * clears the dirty flags. Whatever shows the data must set these views through the binding's
 * fields directly.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.brarelor.module_calendar.R;

import generated.BR;

public class ItemCalendarYunBindingImpl extends ItemCalendarYunBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Slots 1 to 25 go to the listed ids, and slot 0 is the root layout. That gives the
        // 26-slot array built in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvLayout_today, 1);
        sViewsWithIds.put(R.id.tvLayout_more, 2);
        sViewsWithIds.put(R.id.pbLayout_number, 3);
        sViewsWithIds.put(R.id.tvLayout_all_number, 4);
        sViewsWithIds.put(R.id.ivLayout_all_logo, 5);
        sViewsWithIds.put(R.id.tvLayout_money, 6);
        sViewsWithIds.put(R.id.tvLayout_all_number_text, 7);
        sViewsWithIds.put(R.id.tvLayout_money_text, 8);
        sViewsWithIds.put(R.id.tvLayout_money_number, 9);
        sViewsWithIds.put(R.id.ivLayout_money_logo, 10);
        sViewsWithIds.put(R.id.tvLayout_health, 11);
        sViewsWithIds.put(R.id.tvLayout_health_text, 12);
        sViewsWithIds.put(R.id.tvLayout_health_number, 13);
        sViewsWithIds.put(R.id.ivLayout_health_logo, 14);
        sViewsWithIds.put(R.id.tvLayout_work, 15);
        sViewsWithIds.put(R.id.tvLayout_work_text, 16);
        sViewsWithIds.put(R.id.tvLayout_work_number, 17);
        sViewsWithIds.put(R.id.ivLayout_work_logo, 18);
        sViewsWithIds.put(R.id.tvLayout_love, 19);
        sViewsWithIds.put(R.id.tvLayout_love_text, 20);
        sViewsWithIds.put(R.id.tvLayout_love_number, 21);
        sViewsWithIds.put(R.id.ivLayout_love_logo, 22);
        sViewsWithIds.put(R.id.lyConstellation_ad, 23);
        sViewsWithIds.put(R.id.ivAd_logo, 24);
        sViewsWithIds.put(R.id.tvAd_text, 25);
    }


    public ItemCalendarYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 26 must match the highest slot used in sViewsWithIds plus one, or indexing
        // bindings[25] would go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public ItemCalendarYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (com.brarelor.lib_base.weight.MyProgressBar) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // The root is taken from slot 0 and its tag cleared; no other view has a tag to clear.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.brarelor.module_calendar.data.CalendarUiData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.brarelor.module_calendar.data.CalendarUiData Data) {
        this.mData = Data;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
