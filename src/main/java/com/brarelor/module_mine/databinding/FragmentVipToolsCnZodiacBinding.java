/*
 * Declares the data-binding type for the fragment_vip_tools_cn_zodiac layout. It holds a radio
 * group with rbLeft and rbRight, seven zodiac text views and three dividers, each a final field
 * set by the constructor. inflate passes the parent and attach flag to the data-binding library,
 * using the default component unless one is given.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_mine.R;

public abstract class FragmentVipToolsCnZodiacBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RadioGroup rgZodiac;

  @NonNull
  public final TextView tvZodiac1;

  @NonNull
  public final TextView tvZodiac2;

  @NonNull
  public final TextView tvZodiac3;

  @NonNull
  public final TextView tvZodiac4;

  @NonNull
  public final TextView tvZodiac5;

  @NonNull
  public final TextView tvZodiac6;

  @NonNull
  public final TextView tvZodiac7;

  /**
   * Parameter order differs from field order: the radio views and zodiac text views come first and
   * the three dividers last. Views must be passed positionally in that order.
   */
  public FragmentVipToolsCnZodiacBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioButton rbLeft, RadioButton rbRight, RadioGroup rgZodiac,
      TextView tvZodiac1, TextView tvZodiac2, TextView tvZodiac3, TextView tvZodiac4,
      TextView tvZodiac5, TextView tvZodiac6, TextView tvZodiac7, View divider1, View divider2,
      View divider3) {
    // _localFieldCount tells the base how many observable fields the implementation watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.rgZodiac = rgZodiac;
    this.tvZodiac1 = tvZodiac1;
    this.tvZodiac2 = tvZodiac2;
    this.tvZodiac3 = tvZodiac3;
    this.tvZodiac4 = tvZodiac4;
    this.tvZodiac5 = tvZodiac5;
    this.tvZodiac6 = tvZodiac6;
    this.tvZodiac7 = tvZodiac7;
  }

  @NonNull
  public static FragmentVipToolsCnZodiacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipToolsCnZodiacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent and attachToParent pass through unchanged, so a given parent also supplies the root's
    // layout params.
    return ViewDataBinding.<FragmentVipToolsCnZodiacBinding>inflateInternal(inflater, R.layout.fragment_vip_tools_cn_zodiac, parent, attachToParent, component);
  }
}
