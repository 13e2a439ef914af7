/*
 * Holds the tab strip, pager and top spacer of fragment_two_almanac under a LinearLayout root.
 * inflate creates the layout and passes its root to bind, which looks up each view with
 * findViewById and casts it to the field's type.
 */
package com.brarelor.wnl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brarelor.wnl.R;
import com.google.android.material.tabs.TabLayout;

/** View binding for fragment_two_almanac (written by hand; nothing generates bindings here). */
public final class FragmentTwoAlmanacBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /** Spacer under the status bar. */
  @NonNull
  public final View topPlaceholder;

  private FragmentTwoAlmanacBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull View topPlaceholder) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.topPlaceholder = topPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached afterwards, so bind receives the layout's own LinearLayout
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_two_almanac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoAlmanacBinding bind(@NonNull View rootView) {
    // Each findViewById result is passed on unchecked. A missing id yields null in that field, and
    // a view of another class fails its cast with ClassCastException. Unlike findChildViewById,
    // findViewById also matches the root itself.
    return new FragmentTwoAlmanacBinding((LinearLayout) rootView,
        (TabLayout) rootView.findViewById(R.id.tab_layout),
        (ViewPager2) rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.top_placeholder));
  }
}
