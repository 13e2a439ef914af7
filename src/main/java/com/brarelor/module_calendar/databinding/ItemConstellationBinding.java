/*
 * Defines the binding type for the item_constellation layout: four child views plus two @Bindable
 * variables, a ConstellationData and a ConstellationDialogViewModel. The setters are abstract, so
 * a concrete binding class supplies how values reach the views. Both inflate paths pass
 * R.layout.item_constellation to ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.data.ConstellationData;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.weight.ConstellationDialogViewModel;

public abstract class ItemConstellationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDate;

  @Bindable
  public ConstellationData mConstellation;

  /**
   * The dialog view model, kept alongside the constellation data so the implementing class can use
   * both.
   */
  @Bindable
  public ConstellationDialogViewModel mDialogViewModel;

  /**
   * The local field count is passed to the base class, which uses it to size its table of observed
   * fields. The views are stored as given.
   */
  public ItemConstellationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItem, ImageView ivIcon, TextView tvName, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = clItem;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvDate = tvDate;
  }

  public abstract void setConstellation(@Nullable ConstellationData constellation);

  public abstract void setDialogViewModel(@Nullable ConstellationDialogViewModel dialogViewModel);

  @NonNull
  public static ItemConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil, so callers need not
    // supply one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConstellationBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_constellation and creates its binding. The cast fails with
    // ClassCastException if the layout's binding is not an ItemConstellationBinding.
    return (ItemConstellationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_constellation, root, attachToRoot, component);
  }
}
