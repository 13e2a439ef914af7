/*
 * Holds the two views of one lamp cell, its picture and its title, under a LinearLayout root.
 * inflate builds the cell detached, attaches it only on request and looks both children up by id
 * once.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_altar.R;

/** View binding for item_lamp (written by hand; nothing generates bindings here). */
public final class ItemLampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLamp;

  @NonNull
  public final TextView tvTitle;

  private ItemLampBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLamp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLamp = ivLamp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When this cell goes into a RecyclerView, pass false here, since the list adds its children
    // itself. Passing true also needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemLampBinding((LinearLayout) root, (ImageView) root.findViewById(R.id.iv_lamp),
        (TextView) root.findViewById(R.id.tv_title));
  }
}
