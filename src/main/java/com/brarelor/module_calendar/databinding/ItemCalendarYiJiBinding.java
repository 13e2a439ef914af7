/*
 * Abstract data binding for item_calendar_yi_ji. It exposes an AlmanacHourView, two image views,
 * an ETextView title and eight TextViews in First/Second pairs, plus two bindable variables: a
 * CalendarViewModel and a CalendarYiJiViewHolder.YiJiData. inflate passes the layout id to
 * ViewDataBinding.inflateInternal, which creates the concrete subclass and supplies the views to
 * the constructor. Only the view model has a getter; YiJiData has none here, so it is reachable
 * only through its public field.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.AlmanacHourView;
import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder;
import com.brarelor.module_calendar.ui.CalendarViewModel;

public abstract class ItemCalendarYiJiBinding extends ViewDataBinding {
  @NonNull
  public final AlmanacHourView almanacHour;

  @NonNull
  public final AppCompatImageView ivYi;

  @NonNull
  public final AppCompatImageView ivJi;

  @NonNull
  public final ETextView tvTitle;

  @NonNull
  public final TextView tvYiFirst;

  @NonNull
  public final TextView tvYiSecond;

  @NonNull
  public final TextView tvJiFirst;

  @NonNull
  public final TextView tvJiSecond;

  @NonNull
  public final TextView tvLuckyFirst;

  @NonNull
  public final TextView tvLuckySecond;

  @NonNull
  public final TextView tvHourFirst;

  @NonNull
  public final TextView tvHourSecond;

  @Bindable
  public CalendarViewModel mViewModel;

  /**
   * Typed as a class nested in the view holder, so this binding depends on the adapter package;
   * moving that class means updating this field and setYiJiData.
   */
  @Bindable
  public CalendarYiJiViewHolder.YiJiData mYiJiData;

  /**
   * Each argument is stored in the final field of the same name, and argument order must match the
   * subclass's casts.
   */
  public ItemCalendarYiJiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlmanacHourView almanacHour, AppCompatImageView ivYi, AppCompatImageView ivJi,
      ETextView tvTitle, TextView tvYiFirst, TextView tvYiSecond, TextView tvJiFirst,
      TextView tvJiSecond, TextView tvLuckyFirst, TextView tvLuckySecond, TextView tvHourFirst,
      TextView tvHourSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.almanacHour = almanacHour;
    this.ivYi = ivYi;
    this.ivJi = ivJi;
    this.tvTitle = tvTitle;
    this.tvYiFirst = tvYiFirst;
    this.tvYiSecond = tvYiSecond;
    this.tvJiFirst = tvJiFirst;
    this.tvJiSecond = tvJiSecond;
    this.tvLuckyFirst = tvLuckyFirst;
    this.tvLuckySecond = tvLuckySecond;
    this.tvHourFirst = tvHourFirst;
    this.tvHourSecond = tvHourSecond;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract; whether setting the value schedules a rebind depends on the subclass.
   */
  public abstract void setYiJiData(@Nullable CalendarYiJiViewHolder.YiJiData yiJiData);

  @NonNull
  public static ItemCalendarYiJiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and is the overload that names R.layout.item_calendar_yi_ji.
   */
  @Deprecated
  @NonNull
  public static ItemCalendarYiJiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarYiJiBinding>inflateInternal(inflater, R.layout.item_calendar_yi_ji, parent, attachToParent, component);
  }
}
