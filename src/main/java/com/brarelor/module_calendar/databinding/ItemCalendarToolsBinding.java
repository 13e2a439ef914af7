/*
 * Abstract data binding for item_calendar_tools, exposing a main LinearLayout, eight further
 * LinearLayout entries, two TextViews and one bindable CalendarViewModel. inflate hands the layout
 * id to ViewDataBinding.inflateInternal, which creates the concrete subclass and passes the mapped
 * views to the constructor. This class sets no listeners or content on the entries; it only
 * exposes them as public final fields.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;

public abstract class ItemCalendarToolsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout lyCalc;

  @NonNull
  public final LinearLayout lyEyeTwitching;

  @NonNull
  public final LinearLayout lyHealthTips;

  @NonNull
  public final LinearLayout lyJiemeng;

  @NonNull
  public final LinearLayout lyJiri;

  @NonNull
  public final LinearLayout lyMajiang;

  @NonNull
  public final LinearLayout lyMole;

  @NonNull
  public final LinearLayout lyTransaction;

  /**
   * Shares its name with the query binding's tvToday and is also mapped from tvLayout_today, but
   * it belongs to a different layout.
   */
  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvMore;

  @Bindable
  public CalendarViewModel mViewModel;

  /**
   * Parameter order differs from the layout's slot order, so the subclass's casts must follow this
   * list exactly.
   */
  public ItemCalendarToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutMain, LinearLayout lyCalc, LinearLayout lyEyeTwitching,
      LinearLayout lyHealthTips, LinearLayout lyJiemeng, LinearLayout lyJiri,
      LinearLayout lyMajiang, LinearLayout lyMole, LinearLayout lyTransaction, TextView tvToday,
      TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMain = layoutMain;
    this.lyCalc = lyCalc;
    this.lyEyeTwitching = lyEyeTwitching;
    this.lyHealthTips = lyHealthTips;
    this.lyJiemeng = lyJiemeng;
    this.lyJiri = lyJiri;
    this.lyMajiang = lyMajiang;
    this.lyMole = lyMole;
    this.lyTransaction = lyTransaction;
    this.tvToday = tvToday;
    this.tvMore = tvMore;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @NonNull
  public static ItemCalendarToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarToolsBinding>inflateInternal(inflater, R.layout.item_calendar_tools, parent, attachToParent, component);
  }
}
