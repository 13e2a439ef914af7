/*
 * Binds one lamp entry (a MyLampData) onto a detail layout. setVariable with the lampDetail id, or
 * setMyLampData, stores the entry, sets bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits under the object lock, fills creator and
 * light text, and uses the status to switch between showing the lamp image and showing the two
 * light actions.
 */
package com.brarelor.module_altar.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.MyLampData;

import binding.DataBindingIds;

public class LayoutMyLampDetailBindingImpl extends LayoutMyLampDetailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with no binding expression are found by id and placed in slots 6 to 9 of the bindings
    // array, after the root at 0 and the bound views in 1 to 5.
    sViewsWithIds.put(R.id.tv_time, 6);
    sViewsWithIds.put(R.id.v_wish_bg, 7);
    sViewsWithIds.put(R.id.tv_wish_title, 8);
    sViewsWithIds.put(R.id.v_wish_content_bg, 9);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivLight;

  /**
   * Starts with every bit set so checks before the constructor's invalidateAll see pending work;
   * invalidateAll then narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  public LayoutMyLampDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 10 is the size of the bindings array the constructors index into.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public LayoutMyLampDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[8], (View) bindings[7], (View) bindings[9]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Only the visibility of this image is bound; this class sets no picture on it.
    this.ivLight = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
    this.ivLight.setTag(null);
    this.llAddLight.setTag(null);
    this.llRelight.setTag(null);
    this.tvCreator.setTag(null);
    this.tvLightText.setTag(null);
    setRootTag(root);
    // Requests a full bind so the views are filled even if no entry is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 alone passes the 0x3 mask tested by every block of executeBindings.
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
    // This layout takes the entry under the lampDetail id; any other id, including the lampItem id
    // used by the list-item binding, returns false.
    if (DataBindingIds.lampDetail == variableId) {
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
    notifyPropertyChanged(DataBindingIds.lampDetail);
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
    // Taking and clearing the flags under the lock lets a setter that runs during binding set
    // fresh bits for another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MyLampData myLampData = this.myLampData;
    String myLampDataCreator = null;
    String myLampDataLightText = null;
    int ivLightVisibility = 0;
    int lightActionVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      String myLampDataStatus = null;
      // With a null entry both texts stay null and the status counts as not "3", so the light
      // actions show and the image is hidden.
      if(myLampData != null) {
        myLampDataCreator = myLampData.getCreator();
        myLampDataStatus = myLampData.getStatus();
        myLampDataLightText = myLampData.getLightText();
      }
      // status "3" shows the lamp image and hides both light actions
      boolean equalsStatus3 = TextUtils.equals(myLampDataStatus, "3");
      if((dirtyFlags & 0x3L) != 0) {
        if(equalsStatus3) {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
        } else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
        }
      }
      // Example: status "3" shows the lamp image and hides both light actions; any other status,
      // null included, hides the image and shows both actions.
      ivLightVisibility = equalsStatus3 ? View.VISIBLE : View.GONE;
      lightActionVisibility = equalsStatus3 ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivLight.setVisibility(ivLightVisibility);
      this.llAddLight.setVisibility(lightActionVisibility);
      this.llRelight.setVisibility(lightActionVisibility);
      TextViewBindingAdapter.setText(this.tvCreator, myLampDataCreator);
      TextViewBindingAdapter.setText(this.tvLightText, myLampDataLightText);
    }
  }
}
