/*
 * Declares the typed view fields and bindable variables of the item_get_money row layout and
 * leaves their setters abstract for the implementing subclass. Callers inflate through the static
 * methods, then supply a view model and a data item, which the subclass turns into view updates
 * and a click route.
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

import com.brarelor.module_reward.R;
import com.brarelor.module_reward.data.GetMoneyData;
import com.brarelor.module_reward.ui.money.GetMoneyViewModel;

public abstract class ItemGetMoneyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  /**
   * Set through setViewModel; the row reads it only when the name is clicked.
   */
  @Bindable
  public GetMoneyViewModel mViewModel;

  @Bindable
  public GetMoneyData mData;

  public ItemGetMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvTip = tvTip;
  }

  public abstract void setViewModel(@Nullable GetMoneyViewModel viewModel);

  public abstract void setData(@Nullable GetMoneyData data);

  @NonNull
  public static ItemGetMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGetMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item_get_money layout and returns the binding created for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ItemGetMoneyBinding>inflateInternal(inflater, R.layout.item_get_money, root, attachToRoot, component);
  }
}
