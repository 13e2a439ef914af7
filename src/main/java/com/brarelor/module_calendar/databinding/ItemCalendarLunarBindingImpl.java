/*
 * Concrete binding for item_calendar_lunar. A static table gives each view id a slot, mapBindings
 * walks the inflated tree to fill a 30-slot array, and the constructor casts each slot into the
 * parent's fields. Rebinding state is one dirty-flag word guarded by synchronized(this):
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it. The two variable setters only store their values and set no flag. executeBindings
 * writes nothing to the views, so the views keep whatever the layout or other code gives them.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.data.CalendarUiData;
import com.brarelor.module_calendar.ui.CalendarViewModel;

import generated.BR;

public class ItemCalendarLunarBindingImpl extends ItemCalendarLunarBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root, and each number is the index the
        // constructor later casts. For example, R.id.card_remind goes to slot 1 and becomes
        // cardRemind.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_remind, 1);
        sViewsWithIds.put(R.id.ivRemind_edit, 2);
        sViewsWithIds.put(R.id.tvRemind_time, 3);
        sViewsWithIds.put(R.id.tvRemind_text, 4);
        sViewsWithIds.put(R.id.tvRemind_more, 5);
        sViewsWithIds.put(R.id.ly_lunar, 6);
        sViewsWithIds.put(R.id.tv_lunar_date, 7);
        sViewsWithIds.put(R.id.tv_lunar_detail, 8);
        sViewsWithIds.put(R.id.tv_festival, 9);
        sViewsWithIds.put(R.id.img_yi, 10);
        sViewsWithIds.put(R.id.tv_yi, 11);
        sViewsWithIds.put(R.id.img_ji, 12);
        sViewsWithIds.put(R.id.tv_ji, 13);
        sViewsWithIds.put(R.id.cl_lucky_day, 14);
        sViewsWithIds.put(R.id.tv_lucky_day_title, 15);
        sViewsWithIds.put(R.id.iv_lucky_day_more, 16);
        sViewsWithIds.put(R.id.rv_lucky_day, 17);
        sViewsWithIds.put(R.id.cl_lunar_weather, 18);
        sViewsWithIds.put(R.id.v_weather_bg, 19);
        sViewsWithIds.put(R.id.tvLayout_lunar_temperature, 20);
        sViewsWithIds.put(R.id.ivLayout_lunar_weather, 21);
        sViewsWithIds.put(R.id.tvLayout_lunar_weather, 22);
        sViewsWithIds.put(R.id.tvLayout_lunar_address, 23);
        sViewsWithIds.put(R.id.iv_weather_more, 24);
        sViewsWithIds.put(R.id.group_weather, 25);
        sViewsWithIds.put(R.id.iv_weather_unknown, 26);
        sViewsWithIds.put(R.id.tv_weather_unknown, 27);
        sViewsWithIds.put(R.id.group_weather_unknown, 28);
        sViewsWithIds.put(R.id.frame_lunar_ad, 29);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCalendarLunarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size: slot 0 for the root plus the 29 ids in sViewsWithIds. An id added
        // to the table needs this count raised as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public ItemCalendarLunarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[19]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // By now mDirtyFlags holds its all-ones initializer, since field initializers run after
        // super returns; invalidateAll replaces it with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // runs.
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
        // Dispatches by BR id. A value of the wrong type throws ClassCastException, and an unknown
        // id returns false so the caller knows nothing was set.
        if (BR.uiData == variableId) {
            setUiData((com.brarelor.module_calendar.data.CalendarUiData) variable);
        }
        else if (BR.viewModel == variableId) {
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
    public void setUiData(@Nullable CalendarUiData UiData) {
        // Only stores the value, with no dirty bit and no rebind, so the views do not change when
        // this is called.
        this.mUiData = UiData;
    }
    @Override
    public void setViewModel(@Nullable CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as the readers means hasPendingBindings on another
            // thread sees either the old flag or zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
