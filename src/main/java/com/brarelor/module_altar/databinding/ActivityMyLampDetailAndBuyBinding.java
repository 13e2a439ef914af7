/*
 * Holds the views of the lamp detail-and-buy screen and keeps its lamp picture in step with the
 * lightImg value. setLightImg stores the address, raises a dirty flag under the object's lock and
 * asks for a rebind, and executeBindings then reloads the picture only if the flag was up. The fee
 * panel's binding is created in the constructor and owned by this one, which forwards
 * invalidation, pending-work checks and each binding pass to it.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_altar.R;

import imageloader.ImageBindingAdapters;

/**
 * Binds activity_my_lamp_detail_and_buy (written by hand; nothing generates bindings here): the
 * lamp's picture (variable lightImg) and vertical title over the included fee panel.
 */
public class ActivityMyLampDetailAndBuyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ETextView title;

  @NonNull
  public final LayoutMyLampBuyBinding includeMyLampBuy;

  @Nullable
  protected String mLightImg;

  /**
   * Starts true so the first executeBindings loads the picture even when setLightImg was never
   * called.
   */
  private boolean dirty = true;

  public ActivityMyLampDetailAndBuyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes zero observable local fields to the base class, and the cast on the next line needs
    // the layout's root to be a LinearLayout.
    super(bindingComponent, root, 0);
    this.main = (LinearLayout) root;
    this.back = root.findViewById(R.id.back);
    this.ivLight = root.findViewById(R.id.iv_light);
    this.title = root.findViewById(R.id.title);
    this.includeMyLampBuy = new LayoutMyLampBuyBindingImpl(bindingComponent, root.findViewById(R.id.include_my_lamp_buy));
    setRootTag(root);
  }

  @Nullable
  public String getLightImg() {
    return mLightImg;
  }

  public void setLightImg(@Nullable String lightImg) {
    this.mLightImg = lightImg;
    synchronized (this) {
      dirty = true;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    includeMyLampBuy.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty || includeMyLampBuy.hasPendingBindings();
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    boolean rebind;
    synchronized (this) {
      // Reading and clearing the flag in one locked step means a setLightImg that arrives while
      // the picture loads raises it again for the next pass rather than being lost.
      rebind = dirty;
      dirty = false;
    }
    if (rebind) {
      ImageBindingAdapters.loadImage(ivLight, mLightImg, null);
    }
    // Runs on every pass, even when the picture is unchanged, so the fee panel's own pending work
    // does not wait on this binding's flag.
    executeBindingsOn(includeMyLampBuy);
  }

  @NonNull
  public static ActivityMyLampDetailAndBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place the root view itself.
    return ViewDataBinding.<ActivityMyLampDetailAndBuyBinding>inflateInternal(inflater,
        R.layout.activity_my_lamp_detail_and_buy, null, false, DataBindingUtil.getDefaultComponent());
  }
}
