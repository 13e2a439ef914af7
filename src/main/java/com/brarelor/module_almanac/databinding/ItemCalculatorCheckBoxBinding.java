/*
 * Binds one calculator check box row: a LinearLayout root with a label and a CheckBox. The
 * calculator form bindings in this package wrap their included rows with bind, so the lookups run
 * only inside that row and several rows can share the same ids.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for item_calculator_check_box (written by hand; nothing generates bindings here). */
public final class ItemCalculatorCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final CheckBox cbSelector;

  private ItemCalculatorCheckBoxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups are scoped to this row's root, which keeps the tv_label of one included row separate
    // from another's.
    this.tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
    this.cbSelector = (CheckBox) rootView.findViewById(R.id.cb_selector);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalculatorCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalculatorCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calculator_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalculatorCheckBoxBinding bind(@NonNull View rootView) {
    return new ItemCalculatorCheckBoxBinding((LinearLayout) rootView);
  }
}
