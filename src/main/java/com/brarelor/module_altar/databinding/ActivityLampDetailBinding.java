/*
 * Ties the lamp detail's name and wish boxes to the view model's wisherName and wishText LiveData
 * in both directions. Setters and LiveData changes set dirty bits and request a rebind;
 * executeBindings reads and clears the bits in one step and updates only the affected boxes.
 * Typing in a box flows back through an inverse listener into the LiveData, which notifies this
 * binding again.
 */
package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.bean.LampData;
import com.brarelor.module_altar.model.AltarViewModel;

import binding.DataBindingIds;

/**
 * Binds activity_lamp_detail (written by hand; nothing generates bindings here): the name and wish
 * boxes are two-way bound to the view model's wisherName and wishText. Dirty bits: 0x1 wisherName,
 * 0x2 wishText, 0x4 viewModel, 0x8 lampData, 0x10 full invalidate.
 */
public class ActivityLampDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final EditText etWish;

  @NonNull
  public final EditText etName;

  @Nullable
  protected LampData mLampData;

  @Nullable
  protected AltarViewModel mViewModel;

  /**
   * Starts with every bit set, until the constructor's invalidateAll sets it to 0x10.
   */
  private long mDirtyFlags = -1L;

  /**
   * Each method reference is made once, so the text watchers keep the same listener instances.
   */
  private final InverseBindingListener etNameChanged = this::onNameChanged;

  private final InverseBindingListener etWishChanged = this::onWishChanged;

  /**
   * Copies the box's text into the LiveData; with no view model set, typing is not stored.
   */
  private void onNameChanged() {
    AltarViewModel viewModel = mViewModel;
    if (viewModel != null) viewModel.getWisherName().setValue(etName.getText().toString());
  }

  private void onWishChanged() {
    AltarViewModel viewModel = mViewModel;
    if (viewModel != null) viewModel.getWishText().setValue(etWish.getText().toString());
  }

  public ActivityLampDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observed local fields: id 0 is wisherName and id 1 is wishText, the same ids the
    // registrations use.
    super(bindingComponent, root, 2);
    this.rootLayout = (LinearLayout) root;
    this.btnSubmit = root.findViewById(R.id.btn_submit);
    this.btnClose = root.findViewById(R.id.btn_close);
    this.etWish = root.findViewById(R.id.et_wish);
    this.etName = root.findViewById(R.id.et_name);
    setRootTag(root);
    // The full invalidate makes the first executeBindings register the LiveData, fill the boxes
    // and install the text watchers.
    invalidateAll();
  }

  @Nullable
  public LampData getLampData() {
    return mLampData;
  }

  @Nullable
  public AltarViewModel getViewModel() {
    return mViewModel;
  }

  public void setLampData(@Nullable LampData lampData) {
    this.mLampData = lampData;
    // The lock pairs with the one in executeBindings, so a bit set while bindings run is kept for
    // the next pass.
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  public void setViewModel(@Nullable AltarViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment, since 0x10 is part of every mask that executeBindings tests.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel variable is accepted here; any other id returns false, so lampData has to
    // be set through setLampData.
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((AltarViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // LiveData changes are reported with the whole-object field id, so only those mark a box
    // dirty.
    if (fieldId != DataBindingIds._all) return false;
    synchronized (this) {
      // Local field 0 is wisherName; any other id is taken as wishText.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Bits are snapshotted and cleared under the lock, so a change arriving while the bindings
      // run sets bits for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AltarViewModel viewModel = mViewModel;
    MutableLiveData<String> wisherName = viewModel != null ? viewModel.getWisherName() : null;
    MutableLiveData<String> wishText = viewModel != null ? viewModel.getWishText() : null;
    // On a new view model or a full invalidate the observed LiveData are swapped; with a null view
    // model both registrations are cleared.
    if ((dirtyFlags & 0x14L) != 0) {
      updateLiveDataRegistration(0, wisherName);
      updateLiveDataRegistration(1, wishText);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      // TextViewBindingAdapter.setText skips text equal to the current one, so the user's own
      // typing echoed back by the LiveData does not reset the box or loop.
      TextViewBindingAdapter.setText(etName, wisherName != null ? wisherName.getValue() : null);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      TextViewBindingAdapter.setText(etWish, wishText != null ? wishText.getValue() : null);
    }
    // The watchers are installed only on a full invalidate, which the constructor requests.
    if ((dirtyFlags & 0x10L) != 0) {
      TextViewBindingAdapter.setTextWatcher(etName, null, null, null, etNameChanged);
      TextViewBindingAdapter.setTextWatcher(etWish, null, null, null, etWishChanged);
    }
  }

  @NonNull
  public static ActivityLampDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, using the default binding component.
    return ViewDataBinding.<ActivityLampDetailBinding>inflateInternal(inflater,
        R.layout.activity_lamp_detail, null, false, DataBindingUtil.getDefaultComponent());
  }
}
