/*
 * Gives a horoscope row typed handles on its ten views, plus a CalendarUiData slot. The views are
 * the function ad block with its image and caption, the sign's name and date range, a summary, a
 * rating bar, and the QFriend, lucky color and lucky number texts. Data is only stored:
 * executeBindings is empty and setData requests no rebind. Filling the views is done through the
 * public fields by whoever holds the binding.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.data.CalendarUiData;

/** Binding for item_calendar_constellation (written by hand): today's horoscope and its function ad. */
public class ItemCalendarConstellationBinding extends ViewDataBinding {
  @NonNull public final View lyConstellationAd;
  @NonNull public final ImageView ivConstellationAd;
  @NonNull public final TextView tvConstellationAdDesc;
  @NonNull public final TextView tvConstellationName;
  @NonNull public final TextView tvConstellationTime;
  @NonNull public final TextView tvSummary;
  @NonNull public final RatingBar ratingBar;
  @NonNull public final TextView tvQFriend;
  @NonNull public final TextView tvLuckyColor;
  @NonNull public final TextView tvLuckyNumber;

  @Bindable
  protected CalendarUiData mData;

  public ItemCalendarConstellationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero local observable fields, so onFieldChange has nothing to watch.
    super(bindingComponent, root, 0);
    // Every view is found by id on the root, so each id must exist in item_calendar_constellation
    // for its field to be set; a missing one leaves the field null.
    lyConstellationAd = root.findViewById(R.id.ly_constellation_ad);
    ivConstellationAd = root.findViewById(R.id.iv_constellation_ad);
    tvConstellationAdDesc = root.findViewById(R.id.tv_constellation_ad_desc);
    tvConstellationName = root.findViewById(R.id.tv_constellation_name);
    tvConstellationTime = root.findViewById(R.id.tv_constellation_time);
    tvSummary = root.findViewById(R.id.tv_summary);
    ratingBar = root.findViewById(R.id.rating_bar);
    tvQFriend = root.findViewById(R.id.tv_q_friend);
    tvLuckyColor = root.findViewById(R.id.tv_lucky_color);
    tvLuckyNumber = root.findViewById(R.id.tv_lucky_number);
    // Tags the root so the library can map the view back to this binding.
    setRootTag(root);
  }

  /**
   * Only stores the value; no rebind is requested, and nothing reads mData here apart from
   * getData.
   */
  public void setData(@Nullable CalendarUiData data) {
    this.mData = data;
  }

  @Nullable
  public CalendarUiData getData() {
    return mData;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // data is the only variable id handled; a value of another type fails the cast with
    // ClassCastException.
    if (generated.BR.data == variableId) {
      setData((CalendarUiData) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ItemCalendarConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The library inflates item_calendar_constellation with its default component and returns the
    // binding it built for that layout.
    return ViewDataBinding.<ItemCalendarConstellationBinding>inflateInternal(inflater, R.layout.item_calendar_constellation, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
