/*
 * Wraps the dialog_no_user layout. Each inflate path inflates without attaching, adds the root to
 * the parent itself when attachToParent is true, and ends in bind. bind finds btn_login under the
 * root and either returns the binding or throws NullPointerException with the missing view's
 * resource name.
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
 * View references for the dialog_no_user layout: its login button.
 */
public final class DialogNoUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  public DialogNoUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the layout attributes on the root in the
    // XML are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoUserBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogNoUserBinding((ConstraintLayout) rootView, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
