/*
 * Holds typed references to the id-bearing views of the item_calendar_lunar layout, plus two
 * bindable variables: a CalendarUiData and a CalendarViewModel. The static inflate methods hand
 * the layout id to ViewDataBinding.inflateInternal, which builds the concrete subclass and passes
 * the mapped views into the constructor. The view fields are final, so they are set once there and
 * never reassigned. The variables are written through the abstract setters and read back through
 * the getters. How a setter affects rebinding is left to the subclass.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.data.CalendarUiData;
import com.brarelor.module_calendar.ui.CalendarViewModel;

public abstract class ItemCalendarLunarBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRemind;

  @NonNull
  public final ConstraintLayout clLuckyDay;

  @NonNull
  public final ConstraintLayout clLunarWeather;

  @NonNull
  public final ImageView frameLunarAd;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references at once, so the
   * weather views can be shown or hidden as one unit; groupWeatherUnknown does the same for its
   * own views.
   */
  @NonNull
  public final Group groupWeather;

  @NonNull
  public final Group groupWeatherUnknown;

  @NonNull
  public final ImageView imgJi;

  @NonNull
  public final ImageView imgYi;

  @NonNull
  public final ImageView ivLayoutLunarWeather;

  @NonNull
  public final AppCompatImageView ivLuckyDayMore;

  @NonNull
  public final AppCompatImageView ivRemindEdit;

  @NonNull
  public final AppCompatImageView ivWeatherMore;

  @NonNull
  public final AppCompatImageView ivWeatherUnknown;

  @NonNull
  public final LinearLayout lyLunar;

  @NonNull
  public final RecyclerView rvLuckyDay;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvJi;

  /**
   * Kept as the lib_base ETextView type rather than TextView, so code calling its own methods
   * needs no cast; tvWeatherUnknown uses the same type.
   */
  @NonNull
  public final ETextView tvLayoutLunarAddress;

  @NonNull
  public final TextView tvLayoutLunarTemperature;

  @NonNull
  public final TextView tvLayoutLunarWeather;

  @NonNull
  public final TextView tvLuckyDayTitle;

  @NonNull
  public final AppCompatTextView tvLunarDate;

  @NonNull
  public final TextView tvLunarDetail;

  @NonNull
  public final TextView tvRemindMore;

  @NonNull
  public final TextView tvRemindText;

  @NonNull
  public final TextView tvRemindTime;

  @NonNull
  public final ETextView tvWeatherUnknown;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final View vWeatherBg;

  /**
   * Backs getUiData; it is public and non-final, and stays null until a value is set.
   */
  @Bindable
  public CalendarUiData mUiData;

  @Bindable
  public CalendarViewModel mViewModel;

  /**
   * The subclass casts each view argument from its mapped bindings array. Positions here must stay
   * in step with that call, because two swapped arguments of the same type, such as two TextViews,
   * would compile but point the fields at the wrong views.
   */
  public ItemCalendarLunarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRemind, ConstraintLayout clLuckyDay, ConstraintLayout clLunarWeather,
      ImageView frameLunarAd, Group groupWeather, Group groupWeatherUnknown, ImageView imgJi,
      ImageView imgYi, ImageView ivLayoutLunarWeather, AppCompatImageView ivLuckyDayMore,
      AppCompatImageView ivRemindEdit, AppCompatImageView ivWeatherMore,
      AppCompatImageView ivWeatherUnknown, LinearLayout lyLunar, RecyclerView rvLuckyDay,
      TextView tvFestival, TextView tvJi, ETextView tvLayoutLunarAddress,
      TextView tvLayoutLunarTemperature, TextView tvLayoutLunarWeather, TextView tvLuckyDayTitle,
      AppCompatTextView tvLunarDate, TextView tvLunarDetail, TextView tvRemindMore,
      TextView tvRemindText, TextView tvRemindTime, ETextView tvWeatherUnknown, TextView tvYi,
      View vWeatherBg) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRemind = cardRemind;
    this.clLuckyDay = clLuckyDay;
    this.clLunarWeather = clLunarWeather;
    this.frameLunarAd = frameLunarAd;
    this.groupWeather = groupWeather;
    this.groupWeatherUnknown = groupWeatherUnknown;
    this.imgJi = imgJi;
    this.imgYi = imgYi;
    this.ivLayoutLunarWeather = ivLayoutLunarWeather;
    this.ivLuckyDayMore = ivLuckyDayMore;
    this.ivRemindEdit = ivRemindEdit;
    this.ivWeatherMore = ivWeatherMore;
    this.ivWeatherUnknown = ivWeatherUnknown;
    this.lyLunar = lyLunar;
    this.rvLuckyDay = rvLuckyDay;
    this.tvFestival = tvFestival;
    this.tvJi = tvJi;
    this.tvLayoutLunarAddress = tvLayoutLunarAddress;
    this.tvLayoutLunarTemperature = tvLayoutLunarTemperature;
    this.tvLayoutLunarWeather = tvLayoutLunarWeather;
    this.tvLuckyDayTitle = tvLuckyDayTitle;
    this.tvLunarDate = tvLunarDate;
    this.tvLunarDetail = tvLunarDetail;
    this.tvRemindMore = tvRemindMore;
    this.tvRemindText = tvRemindText;
    this.tvRemindTime = tvRemindTime;
    this.tvWeatherUnknown = tvWeatherUnknown;
    this.tvYi = tvYi;
    this.vWeatherBg = vWeatherBg;
  }

  /**
   * Abstract, so the subclass decides whether storing the value also schedules a rebind.
   */
  public abstract void setUiData(@Nullable CalendarUiData uiData);

  @Nullable
  public CalendarUiData getUiData() {
    return mUiData;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCalendarLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply a specific binding component; the layout id passed here ties this class
   * to its XML.
   */
  @Deprecated
  @NonNull
  public static ItemCalendarLunarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarLunarBinding>inflateInternal(inflater, R.layout.item_calendar_lunar, parent, attachToParent, component);
  }
}
