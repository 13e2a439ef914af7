/*
 * Wraps the date range form: two included date pickers, a result button and a result text, all
 * under a LinearLayout root. Each picker include gets its own ItemCalculatorTimePickerBinding.
 * Instances come only from bind, which both inflate overloads end in.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for fragment_calculator_date_range (written by hand; nothing generates bindings here). */
public final class FragmentCalculatorDateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the first picker include; date2 has the same structure.
   */
  @NonNull
  public final ItemCalculatorTimePickerBinding date1;

  @NonNull
  public final ItemCalculatorTimePickerBinding date2;

  @NonNull
  public final TextView btnResult;

  @NonNull
  public final TextView tvResult;

  private FragmentCalculatorDateRangeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Binding each include on its own view keeps the shared picker ids apart. For example,
    // date1.tvPickerDate and date2.tvPickerDate are different views even though both use
    // tv_picker_date.
    this.date1 = ItemCalculatorTimePickerBinding.bind(rootView.findViewById(R.id.date1));
    this.date2 = ItemCalculatorTimePickerBinding.bind(rootView.findViewById(R.id.date2));
    this.btnResult = (TextView) rootView.findViewById(R.id.btn_result);
    this.tvResult = (TextView) rootView.findViewById(R.id.tv_result);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculatorDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and the parent, if any, only supplies layout params.
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_calculator_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorDateRangeBinding bind(@NonNull View rootView) {
    return new FragmentCalculatorDateRangeBinding((LinearLayout) rootView);
  }
}
