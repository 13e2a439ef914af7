/*
 * Declares the data-binding type for the activity_vip_view layout. It holds the layout's own
 * views, two child bindings for the included layout_vip_user and layout_no_vip layouts, a bindable
 * view model and static inflate entry points. ActivityVipViewBindingImpl links the child bindings
 * so that invalidation, pending checks, lifecycle owner and execution reach them.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_mine.R;
import com.brarelor.module_mine.ui.VipViewModel;

public abstract class ActivityVipViewBinding extends ViewDataBinding {
  /**
   * Child bindings of the two included layouts; their views are reached through these rather than
   * through fields here.
   */
  @NonNull
  public final LayoutNoVipBinding layoutNoVip;

  @NonNull
  public final LayoutVipUserBinding layoutVipUser;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final View statusBarScrim;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public VipViewModel mViewModel;

  public ActivityVipViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutNoVipBinding layoutNoVip, LayoutVipUserBinding layoutVipUser,
      AppCompatImageView ivBack, NestedScrollView nsvContainer, View statusBarScrim,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoVip = layoutNoVip;
    this.layoutVipUser = layoutVipUser;
    this.ivBack = ivBack;
    this.nsvContainer = nsvContainer;
    this.statusBarScrim = statusBarScrim;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @NonNull
  public static ActivityVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving attachment and layout params to the caller.
    return ViewDataBinding.<ActivityVipViewBinding>inflateInternal(inflater, R.layout.activity_vip_view, null, false, component);
  }
}
