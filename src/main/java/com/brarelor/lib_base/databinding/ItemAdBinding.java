/*
 * Holds the inflated item_ad row, whose root and ad_container are both FrameLayouts, so ad code
 * can add an ad view into adContainer and hand the root to a list.
 */
package com.brarelor.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.lib_base.R;

/** View binding for item_ad (written by hand; nothing generates bindings here). */
public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The slot an ad view is loaded into. */
  @NonNull
  public final FrameLayout adContainer;

  private ItemAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent-based layout params.
    // Attachment happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // The layout root must be a FrameLayout holding ad_container, or these casts fail.
    return new ItemAdBinding((FrameLayout) rootView, (FrameLayout) rootView.findViewById(R.id.ad_container));
  }
}
