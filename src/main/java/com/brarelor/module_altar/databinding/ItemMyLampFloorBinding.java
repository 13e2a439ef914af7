/*
 * Declares the views of one floor in the my-lamp list (the lamp and status icons, signboard,
 * wisher and wish texts, and the action labels) plus the bindable MyLampData they show. The class
 * is abstract: the constructor only stores the views handed to it, and filling them from the data
 * is left to the concrete subclass that implements setMyLampData. inflate asks the data binding
 * library for the instance it registers for item_my_lamp_floor.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.MyLampData;

/**
 * One floor of the my-lamp page: a lamp the user lit, its signboard, wisher, wish and the action
 * (add oil, or light again once it has gone out). Bound to a MyLampData (variable lampItem).
 */
public abstract class ItemMyLampFloorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStatusIcon;

  @NonNull
  public final AppCompatImageView ivLamp;

  @NonNull
  public final AppCompatImageView ivSignboardBg;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvLightText;

  @NonNull
  public final TextView tvMyLampDetail;

  @NonNull
  public final ETextView tvSignboard;

  @NonNull
  public final TextView ivEnabledTwo;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final TextView ivEnabledOne;

  /**
   * Read here only by getMyLampData. Nothing in this class writes it.
   */
  @Bindable
  protected MyLampData myLampData;

  protected ItemMyLampFloorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStatusIcon, AppCompatImageView ivLamp, AppCompatImageView ivSignboardBg,
      TextView tvCreator, TextView tvLightText, TextView tvMyLampDetail, ETextView tvSignboard,
      TextView ivEnabledTwo, TextView tvStatusText, TextView ivEnabledOne) {
    // _localFieldCount tells the base class how many observable values the concrete binding
    // watches. This class adds none of its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatusIcon = ivStatusIcon;
    this.ivLamp = ivLamp;
    this.ivSignboardBg = ivSignboardBg;
    this.tvCreator = tvCreator;
    this.tvLightText = tvLightText;
    this.tvMyLampDetail = tvMyLampDetail;
    this.tvSignboard = tvSignboard;
    this.ivEnabledTwo = ivEnabledTwo;
    this.tvStatusText = tvStatusText;
    this.ivEnabledOne = ivEnabledOne;
  }

  public abstract void setMyLampData(@Nullable MyLampData myLampData);

  @Nullable
  public MyLampData getMyLampData() {
    return myLampData;
  }

  @NonNull
  public static ItemMyLampFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The concrete type returned is chosen by the data binding library from the layout id, built
    // with the default component.
    return ViewDataBinding.<ItemMyLampFloorBinding>inflateInternal(inflater,
        R.layout.item_my_lamp_floor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
