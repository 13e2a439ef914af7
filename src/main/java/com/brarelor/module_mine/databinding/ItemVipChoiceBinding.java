/*
 * Declares the views of one membership price row and its memberFee variable, leaving to the
 * concrete subclass how memberFee reaches the views. The subclass passes the views it found to the
 * protected constructor, and getMemberFee returns whatever setMemberFee stored last, or null
 * before any call.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_mine.R;
import com.brarelor.module_mine.data.MemberFeeData;

/**
 * Binding for item_vip_choice, one membership price; ItemVipChoiceBindingImpl binds memberFee.
 */
public abstract class ItemVipChoiceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ETextView etvVipOnSale;

  @NonNull
  public final ETextView tvPrice;

  @NonNull
  public final ETextView tvRange;

  @NonNull
  public final View bgView;

  /**
   * Null until the subclass's setMemberFee stores a value.
   */
  @Bindable
  protected MemberFeeData mMemberFee;

  protected ItemVipChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ETextView etvVipOnSale, ETextView tvPrice, ETextView tvRange,
      View bgView) {
    // _localFieldCount sizes the base class's table of observed fields, one slot per observable
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etvVipOnSale = etvVipOnSale;
    this.tvPrice = tvPrice;
    this.tvRange = tvRange;
    this.bgView = bgView;
  }

  public abstract void setMemberFee(@Nullable MemberFeeData memberFee);

  @Nullable
  public MemberFeeData getMemberFee() {
    return mMemberFee;
  }

  @NonNull
  public static ItemVipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates item_vip_choice and returns the binding registered for that layout,
    // typed here as this abstract base.
    return ViewDataBinding.<ItemVipChoiceBinding>inflateInternal(inflater, R.layout.item_vip_choice,
        root, attachToRoot, null);
  }
}
