/*
 * Wraps the inflated item_vip_ad row, whose FrameLayout root is the only view it exposes.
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

/** View binding for item_vip_ad (written by hand; nothing generates bindings here). */
public final class ItemVipAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemVipAdBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses parent only for layout params; when attachToParent is true the root is added
    // to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.item_vip_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipAdBinding bind(@NonNull View rootView) {
    // The cast fails unless the layout root is a FrameLayout.
    return new ItemVipAdBinding((FrameLayout) rootView);
  }
}
