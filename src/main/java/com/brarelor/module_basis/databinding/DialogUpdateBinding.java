/*
 * Wraps the inflated dialog_update layout and exposes its title, content and two button views as
 * fields. Callers use inflate, then pass getRoot to the dialog as its content view.
 */
package com.brarelor.module_basis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.lib_base.R;

/** View binding of dialog_update (written by hand; nothing generates bindings here). */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvContent;
  @NonNull public final TextView btnCancel;
  @NonNull public final TextView btnConfirm;

  /**
   * Each field is looked up once by id under the root. findViewById yields null for an id the
   * layout lacks, whatever the annotation says.
   */
  private DialogUpdateBinding(@NonNull View root) {
    rootView = root;
    tvTitle = root.findViewById(R.id.tv_title);
    tvContent = root.findViewById(R.id.tv_content);
    btnCancel = root.findViewById(R.id.btn_cancel);
    btnConfirm = root.findViewById(R.id.btn_confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so this method decides on attachment itself.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) parent.addView(root);
    return new DialogUpdateBinding(root);
  }
}
