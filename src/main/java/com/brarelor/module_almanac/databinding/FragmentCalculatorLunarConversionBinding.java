/*
 * Wraps the lunar conversion form: an included date picker, two included check box options, a
 * result button, and a result card with text and a notification icon. The three includes are
 * wrapped in nested bindings and the rest are direct fields. Instances come only from bind, which
 * both inflate overloads end in.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for fragment_calculator_lunar_conversion (written by hand; nothing generates bindings here). */
public final class FragmentCalculatorLunarConversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemCalculatorTimePickerBinding datePickerView;

  /**
   * Each option binding wraps one check box include. Their tvLabel and cbSelector are separate
   * views because each is resolved inside its own include.
   */
  @NonNull
  public final ItemCalculatorCheckBoxBinding gregorianToLunarOption;

  @NonNull
  public final ItemCalculatorCheckBoxBinding lunarToGregorianOption;

  @NonNull
  public final TextView btnResult;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final ImageView ivNotification;

  private FragmentCalculatorLunarConversionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The view with id date_picker_view must be a LinearLayout, since
    // ItemCalculatorTimePickerBinding.bind casts it. The two option includes face the same cast in
    // ItemCalculatorCheckBoxBinding.bind.
    this.datePickerView = ItemCalculatorTimePickerBinding.bind(rootView.findViewById(R.id.date_picker_view));
    this.gregorianToLunarOption = ItemCalculatorCheckBoxBinding.bind(rootView.findViewById(R.id.gregorian_to_lunar_option));
    this.lunarToGregorianOption = ItemCalculatorCheckBoxBinding.bind(rootView.findViewById(R.id.lunar_to_gregorian_option));
    this.btnResult = (TextView) rootView.findViewById(R.id.btn_result);
    // cardResult is an androidx CardView. tvResult is found from the root, not from the card, so
    // it resolves wherever it sits in the tree.
    this.cardResult = (CardView) rootView.findViewById(R.id.card_result);
    this.tvResult = (TextView) rootView.findViewById(R.id.tv_result);
    this.ivNotification = (ImageView) rootView.findViewById(R.id.iv_notification);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorLunarConversionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculatorLunarConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, then adds the root itself when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_calculator_lunar_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorLunarConversionBinding bind(@NonNull View rootView) {
    return new FragmentCalculatorLunarConversionBinding((LinearLayout) rootView);
  }
}
