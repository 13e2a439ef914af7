/*
 * Declares the binding type for the non-member layout. It has two included choice bindings, two
 * images, several text views and a bindable VipViewModel. The concrete subclass supplies
 * setViewModel, which stores the model and schedules a rebind. getViewModel returns whatever was
 * last stored.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_mine.ui.VipViewModel;

public abstract class LayoutNoVipBinding extends ViewDataBinding {
  @NonNull
  public final LayoutVipChoiceBinding vipChoiceFirst;

  @NonNull
  public final LayoutVipChoiceBinding vipChoiceSecond;

  @NonNull
  public final AppCompatImageView ivVipBenefits;

  @NonNull
  public final AppCompatImageView ivVipTools;

  @NonNull
  public final ETextView tvAdAd;

  @NonNull
  public final ETextView tvAdCrown;

  @NonNull
  public final ETextView tvAdDivination;

  @NonNull
  public final ETextView tvBenefitsTitle;

  @NonNull
  public final ETextView tvAdTools;

  @NonNull
  public final ETextView tvAgreement;

  @Bindable
  public VipViewModel mViewModel;

  public LayoutNoVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutVipChoiceBinding vipChoiceFirst, LayoutVipChoiceBinding vipChoiceSecond,
      AppCompatImageView ivVipBenefits, AppCompatImageView ivVipTools, ETextView tvAdAd,
      ETextView tvAdCrown, ETextView tvAdDivination, ETextView tvBenefitsTitle, ETextView tvAdTools,
      ETextView tvAgreement) {
    // The local field count passed up lets the subclass observe its included bindings.
    super(_bindingComponent, _root, _localFieldCount);
    // The two included bindings are themselves data bindings, so their rebinds and lifecycle are
    // driven through this one.
    this.vipChoiceFirst = vipChoiceFirst;
    this.vipChoiceSecond = vipChoiceSecond;
    this.ivVipBenefits = ivVipBenefits;
    this.ivVipTools = ivVipTools;
    this.tvAdAd = tvAdAd;
    this.tvAdCrown = tvAdCrown;
    this.tvAdDivination = tvAdDivination;
    this.tvBenefitsTitle = tvBenefitsTitle;
    this.tvAdTools = tvAdTools;
    this.tvAgreement = tvAgreement;
  }

  @Nullable
  public VipViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);
}
