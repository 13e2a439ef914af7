/*
 * Declares the fee panel's views, with two bindable values: the pending order request and the
 * altar view model. The views are three time choices, a WeChat payment choice, price and title
 * texts, a VIP note and a submit button. It has no inflate of its own: the detail-and-buy screen's
 * binding creates its concrete subclass over the included view, and that subclass's setters decide
 * how the values reach the views.
 */
package com.brarelor.module_altar.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_altar.bean.request.UniOrderReq;
import com.brarelor.module_altar.model.AltarViewModel;

/** The fee choice and payment panel of the buy screen (variables uniOrderReq and viewModel). */
public abstract class LayoutMyLampBuyBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbTimeOne;

  @NonNull
  public final RadioButton rbTimeTwo;

  @NonNull
  public final RadioButton rbTimeThree;

  @NonNull
  public final RadioButton rbPaymentWx;

  @NonNull
  public final TextView tvChoiceTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvVipText;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View vWishBg;

  /**
   * Nothing in this class writes these two fields. Callers change them through the abstract
   * setters.
   */
  @Bindable
  protected UniOrderReq uniOrderReq;

  @Bindable
  protected AltarViewModel viewModel;

  protected LayoutMyLampBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbTimeOne, RadioButton rbTimeTwo, RadioButton rbTimeThree, RadioButton rbPaymentWx,
      TextView tvChoiceTitle, TextView tvPrice, TextView tvPaymentTitle, TextView tvVipText,
      TextView tvSubmit, View vWishBg) {
    // _localFieldCount passes through to the base class unchanged. This class registers no
    // observable value itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.rbTimeOne = rbTimeOne;
    this.rbTimeTwo = rbTimeTwo;
    this.rbTimeThree = rbTimeThree;
    this.rbPaymentWx = rbPaymentWx;
    this.tvChoiceTitle = tvChoiceTitle;
    this.tvPrice = tvPrice;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvVipText = tvVipText;
    this.tvSubmit = tvSubmit;
    this.vWishBg = vWishBg;
  }

  public abstract void setUniOrderReq(@Nullable UniOrderReq uniOrderReq);

  public abstract void setViewModel(@Nullable AltarViewModel viewModel);

  @Nullable
  public UniOrderReq getUniOrderReq() {
    return uniOrderReq;
  }

  @Nullable
  public AltarViewModel getViewModel() {
    return viewModel;
  }
}
