/*
 * Binds one calendar list item to a YiJiData value and routes taps on five of its views to a
 * CalendarViewModel. Each setter stores its variable, sets a dirty bit (0x1 for yiJiData, 0x2 for
 * viewModel) and asks for a rebind. invalidateAll replaces the flags with 0x4. executeBindings
 * takes and clears the flags under a lock, then writes texts, colour and icon when bit 0x1 or 0x4
 * is set. It attaches the click listeners only when 0x4 is set. The click path reads mViewModel at
 * tap time, so it does not depend on a rebind having run after setViewModel.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.brarelor.module_calendar.R;

import app.activity.BindingAdapters;
import adapter.AlmanacAdapters;
import almanac.AlmanacDetail;
import almanac.HourInfo;
import generated.BR;
import listener.ItemClickHandler;

public class ItemCalendarYiJiBindingImpl extends ItemCalendarYiJiBinding implements ItemClickHandler.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Each callback is an ItemClickHandler that carries its own id from 1 to 5 and calls back into
     * onItemClick with that id. The id, not the listener object, decides which view-model action
     * runs.
     */
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback2;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Gives the three listed ids fixed slots 10 to 12 in the 13-slot bindings array. The other
        // slots are found by mapBindings, and slot 0 is the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_compass, 11);
        sViewsWithIds.put(R.id.tv_hour_yi_ji_title, 12);
    }


    public ItemCalendarYiJiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-element array. The second
        // constructor casts each slot to its view type, so a layout whose views change type would
        // fail here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ItemCalendarYiJiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brarelor.lib_base.weight.AlmanacHourView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Each bound view's tag is cleared once mapBindings has used it to find the view.
        this.almanacHour.setTag(null);
        this.ivJi.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvYiFirst.setTag(null);
        this.tvYiSecond.setTag(null);
        this.tvJiFirst.setTag(null);
        this.tvLuckyFirst.setTag(null);
        this.tvHourFirst.setTag(null);
        this.tvHourSecond.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ItemClickHandler(this, 5);
        mCallback3 = new ItemClickHandler(this, 3);
        mCallback1 = new ItemClickHandler(this, 1);
        mCallback4 = new ItemClickHandler(this, 4);
        mCallback2 = new ItemClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check runs under the same lock the setters use, so it sees any bit set by a
        // concurrent setter. It returns true until executeBindings clears the flags.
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
        if (BR.yiJiData == variableId) {
            setYiJiData((com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder.YiJiData) variable);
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
    public void setYiJiData(@Nullable com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder.YiJiData YiJiData) {
        this.mYiJiData = YiJiData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.yiJiData);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.brarelor.module_calendar.ui.CalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
            switch(sourceId) {
                case 1: {
                    // localize variables for thread safety
                    com.brarelor.module_calendar.ui.CalendarViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.openAlmanacCompass(0);
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    com.brarelor.module_calendar.ui.CalendarViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.openAlmanacCompass(2);
                    }
                    break;
                }
                case 3: {
                    // localize variables for thread safety
                    com.brarelor.module_calendar.ui.CalendarViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.openAlmanacCompass(1);
                    }
                    break;
                }
                case 4: {
                    // localize variables for thread safety
                    com.brarelor.module_calendar.ui.CalendarViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.openAlmanacCompass(3);
                    }
                    break;
                }
                case 5: {
                    // localize variables for thread safety
                    com.brarelor.module_calendar.ui.CalendarViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        // Only this action receives the tapped view itself; the compass actions
                        // get a fixed int instead.
                        viewModel.openYiJiHour(callbackArg_0);
                    }
                    break;
                }
            }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // then sets a fresh bit for the next pass instead of having its bit wiped at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer yiJiDataTextColor = null;
        HourInfo yiJiDataHourInfo = null;
        AlmanacDetail yiJiDataAlmanacDetail = null;
        java.lang.Integer yiJiDataIconRes = null;
        java.lang.String hourToTimeStart = null;
        java.lang.String hourToYiText = null;
        java.lang.String hourToFortuneGod = null;
        java.lang.String hourToTitle = null;
        java.lang.String hourToHappinessGod = null;
        java.lang.String hourToWealthGod = null;
        java.lang.String hourToYangGod = null;
        java.lang.String hourToTimeEnd = null;
        int yiJiDataIconResUnboxed = 0;
        int yiJiDataTextColorUnboxed = 0;
        java.lang.String tvYiSecondAndroidStringGodFortuneHourToFortuneGod = null;
        java.lang.String tvJiFirstAndroidStringGodHappinessHourToHappinessGod = null;
        java.lang.String tvHourFirstAndroidStringGodWealthHourToWealthGod = null;
        java.lang.String tvHourSecondAndroidStringGodYangHourToYangGod = null;
        java.lang.String tvLuckyFirstAndroidStringTimeRangeHourToTimeEndHourToTimeStart = null;
        com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder.YiJiData yiJiData = mYiJiData;

        // Mask 0x5 means yiJiData changed (0x1) or a full invalidate happened (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With null data every reference local stays null, and the views below are set
                // from nulls.
                if (yiJiData != null) {
                    // read yiJiData.textColor
                    yiJiDataTextColor = yiJiData.getTextColor();
                    // read yiJiData.hourInfo
                    yiJiDataHourInfo = yiJiData.getHourInfo();
                    // read yiJiData.almanacDetail
                    yiJiDataAlmanacDetail = yiJiData.getAlmanacDetail();
                    // read yiJiData.iconRes
                    yiJiDataIconRes = yiJiData.getIconRes();
                }
                // read yiJiData.textColor.unbox()
                yiJiDataTextColorUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(yiJiDataTextColor);
                // read yiJiData.iconRes.unbox()
                yiJiDataIconResUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(yiJiDataIconRes);

                // With a null hourInfo every hour string stays null, but the formatted strings
                // below are still built from those nulls.
                if (yiJiDataHourInfo != null) {
                    // read yiJiData.hourInfo.yiText
                    hourToYiText = yiJiDataHourInfo.getYiText();
                    // read yiJiData.hourInfo.fortuneGod
                    hourToFortuneGod = yiJiDataHourInfo.getFortuneGod();
                    // read yiJiData.hourInfo.timeStart
                    hourToTimeStart = yiJiDataHourInfo.getTimeStart();
                    // read yiJiData.hourInfo.title
                    hourToTitle = yiJiDataHourInfo.getTitle();
                    // read yiJiData.hourInfo.happinessGod
                    hourToHappinessGod = yiJiDataHourInfo.getHappinessGod();
                    // read yiJiData.hourInfo.wealthGod
                    hourToWealthGod = yiJiDataHourInfo.getWealthGod();
                    // read yiJiData.hourInfo.yangGod
                    hourToYangGod = yiJiDataHourInfo.getYangGod();
                    // read yiJiData.hourInfo.timeEnd
                    hourToTimeEnd = yiJiDataHourInfo.getTimeEnd();
                }

            // read tvYiSecond.getResources().getString(R.string.god_fortune, hourInfo.fortuneGod)
            tvYiSecondAndroidStringGodFortuneHourToFortuneGod = tvYiSecond.getResources().getString(R.string.god_fortune, hourToFortuneGod);
            // read tvJiFirst.getResources().getString(R.string.god_happiness, hourInfo.happinessGod)
            tvJiFirstAndroidStringGodHappinessHourToHappinessGod = tvJiFirst.getResources().getString(R.string.god_happiness, hourToHappinessGod);
            // read tvHourFirst.getResources().getString(R.string.god_wealth, hourInfo.wealthGod)
            tvHourFirstAndroidStringGodWealthHourToWealthGod = tvHourFirst.getResources().getString(R.string.god_wealth, hourToWealthGod);
            // read tvHourSecond.getResources().getString(R.string.god_yang, hourInfo.yangGod)
            tvHourSecondAndroidStringGodYangHourToYangGod = tvHourSecond.getResources().getString(R.string.god_yang, hourToYangGod);
            // read tvLuckyFirst.getResources().getString(R.string.time_range, hourInfo.timeEnd, hourInfo.timeStart)
            tvLuckyFirstAndroidStringTimeRangeHourToTimeEndHourToTimeStart = tvLuckyFirst.getResources().getString(R.string.time_range, hourToTimeEnd, hourToTimeStart);
        }
        // All reads and string formatting finish first; this block only writes to views, using the
        // same 0x5 mask.
        if ((dirtyFlags & 0x5L) != 0) {

            AlmanacAdapters.bindAlmanacHour(this.almanacHour, yiJiDataAlmanacDetail);
            BindingAdapters.setIconResource(this.ivJi, yiJiDataIconResUnboxed, null);
            BindingAdapters.setTitle(this.tvTitle, hourToTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYiFirst, hourToYiText);
            AlmanacAdapters.bindText(this.tvYiSecond, tvYiSecondAndroidStringGodFortuneHourToFortuneGod);
            AlmanacAdapters.bindText(this.tvJiFirst, tvJiFirstAndroidStringGodHappinessHourToHappinessGod);
            // The colour comes from the data object and applies to tvLuckyFirst only; no other
            // text view here gets a colour.
            this.tvLuckyFirst.setTextColor(yiJiDataTextColorUnboxed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLuckyFirst, tvLuckyFirstAndroidStringTimeRangeHourToTimeEndHourToTimeStart);
            AlmanacAdapters.bindText(this.tvHourFirst, tvHourFirstAndroidStringGodWealthHourToWealthGod);
            AlmanacAdapters.bindText(this.tvHourSecond, tvHourSecondAndroidStringGodYangHourToYangGod);
        }
        // Listeners are attached only on a full invalidate, never on a data change. After the
        // constructor's invalidateAll, later data updates leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.almanacHour.setOnClickListener(mCallback5);
            this.tvYiSecond.setOnClickListener(mCallback2);
            this.tvJiFirst.setOnClickListener(mCallback3);
            this.tvHourFirst.setOnClickListener(mCallback1);
            this.tvHourSecond.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
