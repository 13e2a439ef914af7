/*
 * Wraps the date calculation form inside a ScrollView: a start date picker, a day count picker,
 * forward and backward check boxes and a calculate button. Below them is a result block with a
 * remind button, solar and lunar date lines and suitable and unsuitable text. The four form inputs
 * are included layouts, each wrapped in its own nested binding, while the result views are plain
 * fields. Instances come only from bind, which both inflate overloads end in.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for fragment_calculator_date_calculation (written by hand; nothing generates bindings here). */
public final class FragmentCalculatorDateCalculationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding for the include with id picker_start_date; its tvPickerDate, etOffset and other
   * views are reached through it.
   */
  @NonNull
  public final ItemCalculatorTimePickerBinding pickerStartDate;

  @NonNull
  public final ItemCalculatorTimePickerBinding pickerDays;

  @NonNull
  public final ItemCalculatorCheckBoxBinding checkForward;

  @NonNull
  public final ItemCalculatorCheckBoxBinding checkBackward;

  @NonNull
  public final TextView btnCalculate;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final TextView btnRemind;

  @NonNull
  public final TextView tvYearMonth;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvSuitable;

  @NonNull
  public final TextView tvUnsuitable;

  @NonNull
  public final TextView tvLunarYear;

  @NonNull
  public final TextView tvLunarInfo;

  @NonNull
  public final TextView tvLunarDate;

  private FragmentCalculatorDateCalculationBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // Each include is bound separately, so the nested lookups stay inside that include. Both
    // pickers contain tv_title and the other picker ids, and this scoping keeps
    // pickerStartDate.tvTitle and pickerDays.tvTitle as two different views.
    this.pickerStartDate = ItemCalculatorTimePickerBinding.bind(rootView.findViewById(R.id.picker_start_date));
    this.pickerDays = ItemCalculatorTimePickerBinding.bind(rootView.findViewById(R.id.picker_days));
    // The two check box includes share the tv_label and cb_selector ids in the same way, so
    // checkForward and checkBackward each get their own pair.
    this.checkForward = ItemCalculatorCheckBoxBinding.bind(rootView.findViewById(R.id.check_forward));
    this.checkBackward = ItemCalculatorCheckBoxBinding.bind(rootView.findViewById(R.id.check_backward));
    // From here on, lookups run over the whole ScrollView tree and return the first view found
    // with each id.
    this.btnCalculate = (TextView) rootView.findViewById(R.id.btn_calculate);
    this.layoutResult = (LinearLayout) rootView.findViewById(R.id.layout_result);
    this.btnRemind = (TextView) rootView.findViewById(R.id.btn_remind);
    this.tvYearMonth = (TextView) rootView.findViewById(R.id.tv_year_month);
    this.tvDay = (TextView) rootView.findViewById(R.id.tv_day);
    this.tvSuitable = (TextView) rootView.findViewById(R.id.tv_suitable);
    this.tvUnsuitable = (TextView) rootView.findViewById(R.id.tv_unsuitable);
    this.tvLunarYear = (TextView) rootView.findViewById(R.id.tv_lunar_year);
    this.tvLunarInfo = (TextView) rootView.findViewById(R.id.tv_lunar_info);
    this.tvLunarDate = (TextView) rootView.findViewById(R.id.tv_lunar_date);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorDateCalculationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculatorDateCalculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params to the inflated root. attachToParent true
    // also needs it to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_calculator_date_calculation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorDateCalculationBinding bind(@NonNull View rootView) {
    // The root must be a ScrollView, unlike most bindings in this package, whose root is a
    // LinearLayout.
    return new FragmentCalculatorDateCalculationBinding((ScrollView) rootView);
  }
}
