/*
 * Declares the views and bindable variables of the item_sign row: day, money, count and schedule
 * texts, a progress bar and two frame containers, plus a view model and a data item. The abstract
 * setters are filled in by the subclass, which turns them into text updates and a click handler.
 */
package com.brarelor.module_reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.MyProgressBar;
import com.brarelor.module_reward.R;
import com.brarelor.module_reward.data.SignData;
import com.brarelor.module_reward.ui.SignViewModel;

public abstract class ItemSignBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMoney;

  @NonNull
  public final MyProgressBar pbNum;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSchedule;

  /**
   * Taken from slot 7, which the implementing class finds by the tv_to_do ID even though the field
   * is a FrameLayout.
   */
  @NonNull
  public final FrameLayout flToDo;

  @Bindable
  public SignViewModel mViewModel;

  @Bindable
  public SignData mData;

  public ItemSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMoney, MyProgressBar pbNum, TextView tvDay, TextView tvMoney, TextView tvNum,
      TextView tvSchedule, FrameLayout flToDo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMoney = flMoney;
    this.pbNum = pbNum;
    this.tvDay = tvDay;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.tvSchedule = tvSchedule;
    this.flToDo = flToDo;
  }

  public abstract void setViewModel(@Nullable SignViewModel viewModel);

  public abstract void setData(@Nullable SignData data);

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the item_sign binding; the row is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ItemSignBinding>inflateInternal(inflater, R.layout.item_sign, root, attachToRoot, component);
  }
}
