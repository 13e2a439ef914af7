/*
 * Declares the views of a task row, an icon, a progress bar and four texts for title, subtitle,
 * progress and status, together with bindable view model and task data fields. Callers inflate
 * through the static methods and then call setViewModel and setData, whose bodies live in the
 * implementing subclass that inflateInternal creates for the item_task layout.
 */
package com.brarelor.module_reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.MyProgressBar;
import com.brarelor.module_reward.R;
import com.brarelor.module_reward.data.TaskData;
import com.brarelor.module_reward.ui.task.TaskViewModel;

public abstract class ItemTaskBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MyProgressBar pbProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  @Bindable
  public TaskViewModel mViewModel;

  /**
   * Holds the task item passed to setData; null is accepted, as the setter's annotation allows.
   */
  @Bindable
  public TaskData mData;

  public ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, MyProgressBar pbProgress, TextView tvTitle, TextView tvSubtitle,
      TextView tvProgress, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
  }

  public abstract void setViewModel(@Nullable TaskViewModel viewModel);

  public abstract void setData(@Nullable TaskData data);

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true.
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.item_task, root, attachToRoot, component);
  }
}
