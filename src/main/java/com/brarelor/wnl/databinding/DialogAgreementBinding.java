/*
 * Binds the views of dialog_agreement. inflate creates the layout and passes its root to bind,
 * which finds the content text, the checkbox, and the cancel and agree labels in that order. It
 * returns a binding that holds them with the FrameLayout root. A missing view ends the lookup at
 * once and throws with that view's resource name. The binding itself keeps no state beyond these
 * final view references.
 */
package com.brarelor.wnl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.wnl.R;

/**
 * View references for dialog_agreement: the agreement text with its links, the consent box and the two buttons.
 */
public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * A CheckBox, so its checked state is read straight from the view. Nothing in the binding
   * mirrors it.
   */
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvAgree;

  private DialogAgreementBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull CheckBox cbAgree, @NonNull TextView tvCancel, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.cbAgree = cbAgree;
    this.tvCancel = tvCancel;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand so root stays the dialog's FrameLayout. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Lookups run in the order the fields are declared. If both tv_cancel and tv_agree were
    // absent, the exception would name tv_cancel, the first to fail.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children are found. A root of another
      // class fails with ClassCastException.
      return new DialogAgreementBinding((FrameLayout) rootView, tvContent, cbAgree, tvCancel, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
