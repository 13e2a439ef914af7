/*
 * Binds one lamp entry (a MyLampData) onto a list-item layout of images and texts. Setting the
 * entry through setVariable or setMyLampData stores it, sets bit 0x1 in mDirtyFlags and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears those bits
 * under the object lock, then reads creator, light text, image address and status from the entry.
 * It pushes them into the views, and the status decides which icons show and which of two labels
 * the status text gets.
 */
package com.brarelor.module_altar.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.MyLampData;

import binding.DataBindingIds;

import imageloader.ImageBindingAdapters;

public class ItemMyLampFloorBindingImpl extends ItemMyLampFloorBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that carry no binding expression are found by id and placed in the fixed slots 8 to 10
    // of the bindings array, after slot 0 for the root and slots 1 to 7 for the bound views.
    sViewsWithIds.put(R.id.iv_signboard_bg, 8);
    sViewsWithIds.put(R.id.tv_signboard, 9);
    sViewsWithIds.put(R.id.tv_my_lamp_detail, 10);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so any check made before the constructor's invalidateAll already
   * reports pending work; invalidateAll then narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  public ItemMyLampFloorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 11 is the size of the bindings array, and the super constructor and this class pick each
    // view out of it by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public ItemMyLampFloorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2],
        (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[8],
        (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[10],
        (com.brarelor.lib_base.weight.textview.ETextView) bindings[9], (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    // The tags on the bound views only served to find them while mapping and are cleared once the
    // views are held in fields.
    this.ivLamp.setTag(null);
    this.ivStatusIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvStatusText.setTag(null);
    this.ivEnabledOne.setTag(null);
    this.ivEnabledTwo.setTag(null);
    this.tvCreator.setTag(null);
    this.tvLightText.setTag(null);
    setRootTag(root);
    // Requests a full bind, so the first executeBindings fills every view even if no entry is ever
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask that every block
        // of executeBindings tests.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false so the caller can tell this layout has no such variable; a
    // matching id with a value of another type fails the cast.
    if (DataBindingIds.lampItem == variableId) {
      setMyLampData((com.brarelor.module_altar.bean.MyLampData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMyLampData(@Nullable com.brarelor.module_altar.bean.MyLampData MyLampData) {
    this.myLampData = MyLampData;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(DataBindingIds.lampItem);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the super constructor is given 0), so there is never a
    // change to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a setter that runs while binding is under
    // way sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MyLampData myLampData = this.myLampData;
    String myLampDataCreator = null;
    String myLampDataLightText = null;
    String myLampDataLightImg = null;
    String statusText = null;
    int statusIconVisibility = 0;
    int enabledVisibility = 0;
    if ((dirtyFlags & 0x3L) != 0) {
      String myLampDataStatus = null;
      // With a null entry every text stays null, the image is loaded with a null address, and the
      // status counts as not "3".
      if(myLampData != null) {
        myLampDataCreator = myLampData.getCreator();
        myLampDataLightText = myLampData.getLightText();
        myLampDataLightImg = myLampData.getLightImg();
        myLampDataStatus = myLampData.getStatus();
      }
      // status "3" switches the shown views and the action text
      boolean statusIs3 = TextUtils.equals(myLampDataStatus, "3");
      if((dirtyFlags & 0x3L) != 0) {
        if(statusIs3) {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
        } else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
        }
      }
      // Example: status "3" hides both enabled images, shows the status icon and uses the first
      // label; any other status, null included, shows the enabled images, hides the icon and uses
      // the second label.
      enabledVisibility = statusIs3 ? View.GONE : View.VISIBLE;
      statusIconVisibility = statusIs3 ? View.VISIBLE : View.GONE;
      statusText = statusIs3 ? "再点一盏" : "添加灯油";
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageBindingAdapters.loadImage(this.ivLamp, myLampDataLightImg, null);
      this.ivStatusIcon.setVisibility(statusIconVisibility);
      TextViewBindingAdapter.setText(this.tvStatusText, statusText);
      this.ivEnabledOne.setVisibility(enabledVisibility);
      this.ivEnabledTwo.setVisibility(enabledVisibility);
      TextViewBindingAdapter.setText(this.tvCreator, myLampDataCreator);
      TextViewBindingAdapter.setText(this.tvLightText, myLampDataLightText);
    }
  }
}
