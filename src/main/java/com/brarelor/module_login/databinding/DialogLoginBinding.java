/*
 * Holds the login dialog's four views, found by id once when the binding is built, along with the
 * inflated root. inflate is the only way to get one, since the constructor is private.
 */
package com.brarelor.module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_login.R;

/**
 * View references for dialog_login: the WeChat login button with its spinner and the agreement.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvAgreement;

  private DialogLoginBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvLogin = rootView.findViewById(R.id.tv_login);
    this.pbLoading = rootView.findViewById(R.id.pb_loading);
    this.cbAgreement = rootView.findViewById(R.id.cb_agreement);
    this.tvAgreement = rootView.findViewById(R.id.tv_agreement);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters resolve against
    // it while still returning the root itself.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return new DialogLoginBinding(root);
  }
}
