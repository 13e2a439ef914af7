/*
 * Declares the binding type for the choice layout: a RecyclerView of options, a title text view
 * and a bindable VipViewModel. The subclass implements setViewModel, and getViewModel returns the
 * model last stored, or null if none has been set.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelor.module_mine.ui.VipViewModel;

public abstract class LayoutVipChoiceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvChoices;

  @NonNull
  public final TextView tvChoiceTitle;

  @Bindable
  public VipViewModel mViewModel;

  public LayoutVipChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvChoices, TextView tvChoiceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChoices = rvChoices;
    this.tvChoiceTitle = tvChoiceTitle;
  }

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);
}
