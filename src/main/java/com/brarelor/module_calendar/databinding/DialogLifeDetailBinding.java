/*
 * Gives typed access to the life-detail dialog's root and its title, info, description and close
 * views, with inflate building the layout and bind looking up each child once.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for dialog_life_detail (written by hand; nothing generates bindings here). */
public final class DialogLifeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivClose;

  private DialogLifeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull TextView tvInfo,
      @NonNull TextView tvDesc,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
    this.tvDesc = tvDesc;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLifeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params but without attaching, then adds the root itself
    // when attachToParent is true; in that case parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_life_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLifeDetailBinding bind(@NonNull View rootView) {
    // The casts assume the root is a LinearLayout and each id names a view of the cast type; a
    // missing id leaves its field null.
    return new DialogLifeDetailBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.tv_title),
        (TextView) rootView.findViewById(R.id.tv_info),
        (TextView) rootView.findViewById(R.id.tv_desc),
        (ImageView) rootView.findViewById(R.id.iv_close));
  }
}
