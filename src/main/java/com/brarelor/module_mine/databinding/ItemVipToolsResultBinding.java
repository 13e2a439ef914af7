/*
 * Declares the binding type for the item_vip_tools_result layout. It holds final references to its
 * seven views: a group, two image views, two spaces and two text views. It offers inflate
 * overloads that return an instance built through the data binding library. The type declares no
 * bound variables, so callers only read or change the views directly.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.brarelor.module_mine.R;

public abstract class ItemVipToolsResultBinding extends ViewDataBinding {
  @NonNull
  public final Group groupShowBg;

  @NonNull
  public final AppCompatImageView ivResultBg;

  @NonNull
  public final AppCompatImageView ivTitleBg;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvTitle;

  public ItemVipToolsResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupShowBg, AppCompatImageView ivResultBg, AppCompatImageView ivTitleBg,
      Space spaceBottom, Space spaceTop, TextView tvAnswer, TextView tvTitle) {
    // Each view reference is fixed at construction and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupShowBg = groupShowBg;
    this.ivResultBg = ivResultBg;
    this.ivTitleBg = ivTitleBg;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvAnswer = tvAnswer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemVipToolsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so callers do not need one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipToolsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the concrete binding that the data binding
    // library matches to that layout resource.
    return ViewDataBinding.<ItemVipToolsResultBinding>inflateInternal(inflater, R.layout.item_vip_tools_result, root, attachToRoot, component);
  }
}
