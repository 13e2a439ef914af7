/*
 * Abstract data binding for item_calendar_query, exposing a LinearLayout, a RecyclerView, a
 * TextView and one bindable CalendarViewModel. inflate passes the layout id to
 * ViewDataBinding.inflateInternal, which builds the concrete subclass. This class declares no
 * getter for the view model.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;

public abstract class ItemCalendarQueryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvToday;

  /**
   * Set by the subclass's setViewModel; with no getter declared, it is reachable only through this
   * public field.
   */
  @Bindable
  public CalendarViewModel mViewModel;

  /**
   * Parameter order differs from the layout's slot order, so the subclass must cast each slot into
   * the matching parameter.
   */
  public ItemCalendarQueryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutMain, RecyclerView rvList, TextView tvToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMain = layoutMain;
    this.rvList = rvList;
    this.tvToday = tvToday;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @NonNull
  public static ItemCalendarQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarQueryBinding>inflateInternal(inflater, R.layout.item_calendar_query, parent, attachToParent, component);
  }
}
