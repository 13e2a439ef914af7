/*
 * Holds the settings screen's views, each looked up once by id under the inflated
 * settings_activity root. These are the title bar with back icon and title, the account text, the
 * rows for push, update, terms, agreement, feedback and relEmpty, the imgNew marker and the
 * log-out text. An activity calls the one-argument inflate and passes getRoot to setContentView.
 */
package com.brarelor.module_basis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.lib_base.R;

/** View binding of settings_activity (written by hand; nothing generates bindings here). */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull private final View rootView;
  /**
   * Typed as plain View, so no cast is needed whatever widget the title bar is.
   */
  @NonNull public final View titleBar;
  @NonNull public final ImageView imgBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvAccount;
  /**
   * Named from the id rel_push_swtich as it stands. The layout's id must keep that spelling for
   * the lookup to find the row.
   */
  @NonNull public final RelativeLayout relPushSwtich;
  @NonNull public final RelativeLayout relUpdate;
  @NonNull public final ImageView imgNew;
  @NonNull public final RelativeLayout relUserTerms;
  @NonNull public final RelativeLayout relAgreement;
  @NonNull public final RelativeLayout relFeedback;
  @NonNull public final RelativeLayout relEmpty;
  @NonNull public final TextView tvLoginOut;

  private SettingsActivityBinding(@NonNull View root) {
    rootView = root;
    titleBar = root.findViewById(R.id.title_bar);
    imgBack = root.findViewById(R.id.img_back);
    tvTitle = root.findViewById(R.id.tv_title);
    tvAccount = root.findViewById(R.id.tv_account);
    relPushSwtich = root.findViewById(R.id.rel_push_swtich);
    relUpdate = root.findViewById(R.id.rel_update);
    imgNew = root.findViewById(R.id.img_new);
    relUserTerms = root.findViewById(R.id.rel_user_terms);
    relAgreement = root.findViewById(R.id.rel_agreement);
    relFeedback = root.findViewById(R.id.rel_feedback);
    relEmpty = root.findViewById(R.id.rel_empty);
    tvLoginOut = root.findViewById(R.id.tv_login_out);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, the form an activity uses before setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root itself only when asked. That path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) parent.addView(root);
    return new SettingsActivityBinding(root);
  }
}
