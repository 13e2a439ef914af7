/*
 * Holds direct view references for the item_zodiac_image layout: a banner image and the root
 * RelativeLayout. The root is exposed both as rootView and as rootContainer. Instances are created
 * either by inflating the layout or by binding an existing root.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarelor.module_mine.R;

public final class ItemZodiacImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RelativeLayout rootContainer;

  public ItemZodiacImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBanner,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZodiacImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand afterwards. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_zodiac_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZodiacImageBinding bind(@NonNull View rootView) {
    int id;
    // If the id'd view cannot be found, the break jumps past the return to the exception, with id
    // still holding the id that was searched for.
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The root itself serves as rootContainer, so both fields refer to the same view. The cast
      // fails if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ItemZodiacImageBinding((RelativeLayout) rootView, ivBanner, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id's resource so the layout mismatch can be located.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
