/*
 * Binds the almanac fragment layout, whose root is itself the RecyclerView. There is no
 * single-argument inflate here, so callers pass a parent (or null) and the attach flag.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_almanac.R;

/** View binding for almanac_fragment (written by hand; nothing generates bindings here). */
public final class AlmanacFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private AlmanacFragmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlmanacFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step. attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.almanac_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlmanacFragmentBinding bind(@NonNull View rootView) {
    // The same view is passed twice, so getRoot() and recyclerView return one object. Any view
    // that is not a RecyclerView fails the cast.
    return new AlmanacFragmentBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
