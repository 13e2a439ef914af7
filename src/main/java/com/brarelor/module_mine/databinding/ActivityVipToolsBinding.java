/*
 * Declares the view fields and bindable variables of the activity_vip_tools data-binding layout,
 * plus the static inflate entry points. ActivityVipToolsBindingImpl implements the abstract
 * setters and wires the submit click. Callers inflate, then call setViewModel and setTitle so that
 * a submit click has a view model and a title to pass on.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelor.module_mine.R;
import com.brarelor.module_mine.ui.viptools.VipToolsViewModel;

public abstract class ActivityVipToolsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final FrameLayout flQuestionFragment;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final AppCompatImageView ivResultBg;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final View statusBarScrim;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Passed along with each submit click; the implementing class reads it at click time, so it may
   * change after binding.
   */
  @Bindable
  public String mTitle;

  /**
   * Receives submit clicks; while it is null, clicks on tvSubmit do nothing.
   */
  @Bindable
  public VipToolsViewModel mViewModel;

  public ActivityVipToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clResult, FrameLayout flQuestionFragment, TextView ivBack,
      AppCompatImageView ivResultBg, RecyclerView rvResult, View statusBarScrim, TextView tvSubmit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clResult = clResult;
    this.flQuestionFragment = flQuestionFragment;
    this.ivBack = ivBack;
    this.ivResultBg = ivResultBg;
    this.rvResult = rvResult;
    this.statusBarScrim = statusBarScrim;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setViewModel(@Nullable VipToolsViewModel viewModel);

  @NonNull
  public static ActivityVipToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root carries no container layout params
    // and the caller attaches it.
    return ViewDataBinding.<ActivityVipToolsBinding>inflateInternal(inflater, R.layout.activity_vip_tools, null, false, component);
  }
}
