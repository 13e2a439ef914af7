/*
 * Wraps the dialog_reward_task layout around its root ConstraintLayout and its btn_close TextView.
 * inflate builds the view tree unattached, attaches the root only on request, then calls bind.
 * bind is also the entry point for a view inflated elsewhere, and it fails with
 * NullPointerException when btn_close is not under the root.
 */
package com.brarelor.lib_csj_gromore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.lib_csj_gromore.R;

/**
 * View references for the dialog_reward_task layout: its close button.
 */
public final class DialogRewardTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  public DialogRewardTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root, never the parent, so bind receives
    // the dialog's own root. The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_reward_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardTaskBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      return new DialogRewardTaskBinding((ConstraintLayout) rootView, btnClose);
    }
    // Reached only through the break; id still holds R.id.btn_close, the one lookup made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
