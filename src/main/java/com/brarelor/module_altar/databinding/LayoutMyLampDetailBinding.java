/*
 * Declares the views of one lamp's detail panel, together with the bindable MyLampData they show.
 * The views are the wisher, wish text, time, wish title, backgrounds and the two action labels for
 * relighting and adding oil. The class is abstract: its constructor only stores the views, and
 * setMyLampData, which the concrete subclass implements, decides how the data reaches them.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.MyLampData;

/**
 * The detail panel of one of the user's lamps: wisher, wish and the add-oil / light-again
 * actions. Bound to a MyLampData (variable lampDetail).
 */
public abstract class LayoutMyLampDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvLightText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView llRelight;

  @NonNull
  public final TextView llAddLight;

  @NonNull
  public final TextView tvWishTitle;

  @NonNull
  public final View vWishBg;

  @NonNull
  public final View vWishContentBg;

  /**
   * Read here only by getMyLampData. This class never writes it.
   */
  @Bindable
  protected MyLampData myLampData;

  protected LayoutMyLampDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCreator, TextView tvLightText, TextView tvTime, TextView llRelight,
      TextView llAddLight, TextView tvWishTitle, View vWishBg, View vWishContentBg) {
    // _localFieldCount goes straight to the base class. This class tracks no observable value of
    // its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCreator = tvCreator;
    this.tvLightText = tvLightText;
    this.tvTime = tvTime;
    this.llRelight = llRelight;
    this.llAddLight = llAddLight;
    this.tvWishTitle = tvWishTitle;
    this.vWishBg = vWishBg;
    this.vWishContentBg = vWishContentBg;
  }

  public abstract void setMyLampData(@Nullable MyLampData myLampData);

  @Nullable
  public MyLampData getMyLampData() {
    return myLampData;
  }

  @NonNull
  public static LayoutMyLampDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The concrete subclass returned is the one the data binding library registers for
    // layout_my_lamp_detail, built with the default component.
    return ViewDataBinding.<LayoutMyLampDetailBinding>inflateInternal(inflater,
        R.layout.layout_my_lamp_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
