/*
 * Holds typed references to the activity_account views so code reaches them without repeated
 * lookups. Both inflate overloads end in bind, which finds each required child by ID and either
 * builds the binding or throws, naming the first ID it could not find. rootView and rootContainer
 * both point at the same root view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.module_reward.R;

/**
 * View references for the activity_account layout: balances, the ledger and its states.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView getMoneyButton;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView todayAmountText;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvEmpty;

  public ActivityAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootContainer, @NonNull ImageView backButton, @NonNull TextView getMoneyButton, @NonNull TextView totalAmountText, @NonNull TextView todayAmountText, @NonNull RecyclerView rvList, @NonNull ProgressBar loading, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.backButton = backButton;
    this.getMoneyButton = getMoneyButton;
    this.totalAmountText = totalAmountText;
    this.todayAmountText = todayAmountText;
    this.rvList = rvList;
    this.loading = loading;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree; the caller places getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and the result is always the
    // layout's own root; attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // Each lookup stores its ID in id before the check, so a break leaves id on the missing view,
    // and the single exit path after the block builds the error.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.get_money_button;
      TextView getMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (getMoneyButton == null) {
        break missingId;
      }
      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }
      id = R.id.today_amount_text;
      TextView todayAmountText = ViewBindings.findChildViewById(rootView, id);
      if (todayAmountText == null) {
        break missingId;
      }
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }
      // Lookup order only decides which ID is reported when several are missing.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      // The casts assume the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, backButton, getMoneyButton, totalAmountText, todayAmountText, rvList, loading, tvEmpty);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message points at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
