/*
 * Gives typed access to the altar home fragment's views: a status-bar spacer, two radio-button
 * tabs each paired with a triangle marker view, and the ViewPager2 that holds the pages. inflate
 * builds the view tree detached, attaches it to the parent only when asked, and passes it to bind,
 * which looks each child up by id once and keeps it in a final field.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brarelor.module_altar.R;

/** View binding for fragment_altar_home (written by hand; nothing generates bindings here). */
public final class FragmentAltarHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vStatusBar;

  @NonNull
  public final RadioButton tabLampList;

  @NonNull
  public final View vTabLampListTriangle;

  @NonNull
  public final RadioButton tabMyLamp;

  @NonNull
  public final View vTabMyLampTriangle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAltarHomeBinding(@NonNull LinearLayout rootView, @NonNull View vStatusBar,
      @NonNull RadioButton tabLampList, @NonNull View vTabLampListTriangle,
      @NonNull RadioButton tabMyLamp, @NonNull View vTabMyLampTriangle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.vStatusBar = vStatusBar;
    this.tabLampList = tabLampList;
    this.vTabLampListTriangle = vTabLampListTriangle;
    this.tabMyLamp = tabMyLamp;
    this.vTabMyLampTriangle = vTabMyLampTriangle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAltarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true the parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_altar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAltarHomeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, the two tab ids must name RadioButtons and view_pager must
    // name a ViewPager2, or the casts throw ClassCastException.
    return new FragmentAltarHomeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.v_status_bar),
        (RadioButton) rootView.findViewById(R.id.tab_lamp_list),
        rootView.findViewById(R.id.v_tab_lamp_list_triangle),
        (RadioButton) rootView.findViewById(R.id.tab_my_lamp),
        rootView.findViewById(R.id.v_tab_my_lamp_triangle),
        (ViewPager2) rootView.findViewById(R.id.view_pager));
  }
}
