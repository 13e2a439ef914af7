/*
 * Wraps dialog_to_reward: its root ConstraintLayout, the close ImageView, and two TextViews for
 * the amount and the reward button. The inflate overloads inflate unattached, add the root to the
 * parent on request and pass it to bind. bind finds the three children in order and builds the
 * binding only when all of them are there.
 */
package com.brarelor.lib_csj_gromore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.lib_csj_gromore.R;

/**
 * View references for the dialog_to_reward layout: the amount, the reward button and the close view.
 */
public final class DialogToRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView rewardButton;

  public DialogToRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeView, @NonNull TextView amountText, @NonNull TextView rewardButton) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.amountText = amountText;
    this.rewardButton = rewardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_to_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToRewardBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    missingId: {
      // id is set before each lookup, so the break leaves it at the first absent view. With
      // close_view present and amount_text absent, reward_button is never searched and the message
      // names amount_text.
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.reward_button;
      TextView rewardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new DialogToRewardBinding((ConstraintLayout) rootView, closeView, amountText, rewardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
