/*
 * Wraps the lamp-list fragment's layout, whose root view is itself the RecyclerView that shows the
 * lamps.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_altar.R;

/** View binding for fragment_lamp_list (written by hand; nothing generates bindings here). */
public final class FragmentLampListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /** The lamps that can be lit. */
  @NonNull
  public final RecyclerView rvLampList;

  private FragmentLampListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // The layout's root is the list, so rootView and rvLampList are the same object.
    this.rvLampList = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLampListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With attachToParent true the parent must be non-null, and the
    // layout's root must be a RecyclerView for the cast below.
    View root = inflater.inflate(R.layout.fragment_lamp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentLampListBinding((RecyclerView) root);
  }
}
