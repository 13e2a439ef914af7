/*
 * Holds direct references to the views of the activity_solar_terms_detail layout. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id and either
 * returns a binding wrapping all six, or throws naming the first id it could not find. The object
 * keeps no state beyond these final view fields.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarelor.module_mine.R;

/**
 * Every field is set once by the constructor and never reassigned, and getRoot returns rootView.
 */
public final class ActivitySolarTermsDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTop;

  public ActivitySolarTermsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull AppCompatImageView ivBack,
      @NonNull View statusBarView, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.statusBarView = statusBarView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySolarTermsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySolarTermsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, but a non-null parent still supplies the
    // root's layout params, and attachment is done by addView below. With attachToParent true the
    // parent must be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_solar_terms_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySolarTermsDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Ids are tried in a fixed order and id keeps the last one tried, so a layout lacking both
    // tv_title and v_top reports tv_title.
    missingId: {
      id = R.id.frame_ad_container;
      // The adContainer field is looked up under the frame_ad_container id.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, even when every child
      // was found.
      return new ActivitySolarTermsDetailBinding((ConstraintLayout) rootView, adContainer, ivBack,
          statusBarView, tvContent, tvTitle, vTop);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
