/*
 * Binds the task screen layout to typed fields, so callers reach its background image, back
 * button, loading spinner, list, status bar spacer and title without repeated lookups. Both
 * inflate overloads lead into bind. bind searches the inflated tree for each required child by ID,
 * in a fixed order, and builds the holder only when all six are found. The first absent child
 * stops the search and is reported by its resource name in a NullPointerException, so a renamed or
 * removed view fails at bind time rather than later.
 */
package com.brarelor.module_reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarelor.module_reward.R;

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvTitle;

  public ActivityTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull AppCompatImageView imgBack, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvList, @NonNull View statusBarView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.imgBack = imgBack;
    this.loading = loading;
    this.rvList = rvList;
    this.statusBarView = statusBarView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params,
    // while attachment stays under the flag's control.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // The labeled block works as an early exit: each lookup first records its ID in id, so a break
    // leaves the ID of the missing view for the error message.
    missingId: {
      id = R.id.bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with ClassCastException.
      return new ActivityTaskBinding((ConstraintLayout) rootView, bgImage, imgBack, loading, rvList,
          statusBarView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
