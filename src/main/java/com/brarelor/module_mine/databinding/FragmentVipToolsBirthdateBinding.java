/*
 * Declares the data-binding type for the fragment_vip_tools_birthdate layout. It has two text view
 * fields and inflate methods that take a parent and an attach flag. No layout variables are
 * declared, so the type offers no setters.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_mine.R;

public abstract class FragmentVipToolsBirthdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvCalendarTitle;

  public FragmentVipToolsBirthdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCalendar, TextView tvCalendarTitle) {
    // _localFieldCount tells the base how many observable fields the implementation watches; the
    // implementing class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCalendar = tvCalendar;
    this.tvCalendarTitle = tvCalendarTitle;
  }

  @NonNull
  public static FragmentVipToolsBirthdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipToolsBirthdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent and attachToParent go straight to the library's inflation, so a given parent also
    // supplies the root's layout params.
    return ViewDataBinding.<FragmentVipToolsBirthdateBinding>inflateInternal(inflater, R.layout.fragment_vip_tools_birthdate, parent, attachToParent, component);
  }
}
