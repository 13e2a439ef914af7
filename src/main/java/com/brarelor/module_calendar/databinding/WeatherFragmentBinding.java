/*
 * A view binding for the weather screen: a FrameLayout root holding one ViewPager2. inflate
 * creates the layout unattached and adds it to the parent on request. bind casts the root and
 * finds the pager by id.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for weather_fragment (written by hand; nothing generates bindings here). */
public final class WeatherFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private WeatherFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.weather_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherFragmentBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; a missing view_pager id leaves viewPager null.
    return new WeatherFragmentBinding((FrameLayout) rootView,
        (ViewPager2) rootView.findViewById(R.id.view_pager));
  }
}
