/*
 * Binds one calculator date picker row: a LinearLayout root with a title, a left tip, a date text,
 * a triangle image and an offset EditText. The date calculation, date range and lunar conversion
 * bindings bind their picker includes through this class. Each instance searches only its own
 * include.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for item_calculator_time_picker (written by hand; nothing generates bindings here). */
public final class ItemCalculatorTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvLeftTips;

  @NonNull
  public final TextView tvPickerDate;

  @NonNull
  public final ImageView ivTriangleRight;

  /**
   * etOffset is the only editable view in this row. Reading or checking its text is left to the
   * code using the binding.
   */
  @NonNull
  public final EditText etOffset;

  private ItemCalculatorTimePickerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Because tv_title is looked up from this row's root, it resolves to the row's own title even
    // when the enclosing layout has other tv_title views.
    this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    this.tvLeftTips = (TextView) rootView.findViewById(R.id.tv_left_tips);
    this.tvPickerDate = (TextView) rootView.findViewById(R.id.tv_picker_date);
    this.ivTriangleRight = (ImageView) rootView.findViewById(R.id.iv_triangle_right);
    this.etOffset = (EditText) rootView.findViewById(R.id.et_offset);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalculatorTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalculatorTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first. attachToParent true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_calculator_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalculatorTimePickerBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, and every include bound through this class has to satisfy
    // that.
    return new ItemCalculatorTimePickerBinding((LinearLayout) rootView);
  }
}
