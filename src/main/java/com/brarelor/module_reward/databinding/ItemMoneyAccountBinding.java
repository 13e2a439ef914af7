/*
 * Declares the views and bindable variables of an account-record row: money, status, date and type
 * texts, plus a view model and a record. The setters are abstract, and the static inflate methods
 * build the concrete binding for the item_money_account layout.
 */
package com.brarelor.module_reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.data.reward.AccountRecord;
import com.brarelor.module_reward.R;
import com.brarelor.module_reward.ui.account.AccountViewModel;

public abstract class ItemMoneyAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvType;

  @Bindable
  public AccountViewModel mViewModel;

  /**
   * Supplied through setRecord; the implementing class accepts it under the data variable ID, not
   * a record ID.
   */
  @Bindable
  public AccountRecord mRecord;

  public ItemMoneyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMoney, TextView tvStatus, TextView tvDate, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.tvStatus = tvStatus;
    this.tvDate = tvDate;
    this.tvType = tvType;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  public abstract void setRecord(@Nullable AccountRecord record);

  @NonNull
  public static ItemMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMoneyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root may be null.
    return ViewDataBinding.<ItemMoneyAccountBinding>inflateInternal(inflater, R.layout.item_money_account, root, attachToRoot, component);
  }
}
