/*
 * Recomputes the header's name, VIP status text, button word and root click from the view model
 * whenever the view model, toolKey or the user LiveData changes. The setters and onFieldChange
 * each set a bit in mDirtyFlags and request a rebind. executeBindings clears the bits, registers
 * the view model's user LiveData as local field 0 and rewrites every text and the listener from
 * the current values.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brarelor.lib_base.data.User;
import com.brarelor.module_mine.R;
import com.brarelor.module_mine.ui.VipViewModel;

import app.activity.BindingAdapters;
import membership.MembershipHelper;

/**
 * Binding for layout_vip_user (written by hand): the user's name and viewModel.formatVipStatus of
 * the observed user's vipEndDate, the button's word by it; a tap on the header goes to
 * viewModel.onStatClick(view, toolKey).
 */
public class LayoutVipUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final TextView btnVip;

  @Bindable
  protected VipViewModel mViewModel;

  @Bindable
  protected String mToolKey;

  /**
   * Bit 0x1 is the user LiveData, 0x2 the view model and 0x4 toolKey; all bits set at start marks
   * the first bind as pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutVipUserBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One local field: slot 0 holds the observed user LiveData.
    super(bindingComponent, root, 1);
    avatar = root.findViewById(R.id.avatar);
    tvName = root.findViewById(R.id.tv_name);
    tvVipStatus = root.findViewById(R.id.tv_vip_status);
    btnVip = root.findViewById(R.id.btn_vip);
    setRootTag(root);
    // Queues the first pass. Until a view model is set, the name shows 未登录, the status text is
    // null and the root has no listener.
    invalidateAll();
  }

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public String getToolKey() {
    return mToolKey;
  }

  public void setViewModel(@Nullable VipViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public void setToolKey(@Nullable String toolKey) {
    mToolKey = toolKey;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x7 is 0x1 | 0x2 | 0x4, marking all three inputs changed.
      mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * False for every id, so the variables are set only through setViewModel and setToolKey.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the view model's user LiveData: a new value rebinds the texts.
    synchronized (this) {
      // Marked for any field id without comparing values, so every new LiveData value rebinds.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read, so a change during this pass sets a fresh
      // bit and schedules another pass instead of being lost.
      mDirtyFlags = 0;
    }
    final VipViewModel viewModel = mViewModel;
    final String toolKey = mToolKey;
    // Reading the LiveData from the current view model on every pass means a replaced view model's
    // user is observed from then on.
    LiveData<User> userData = viewModel == null ? null : viewModel.getUser();
    // Moves slot 0's observation to this LiveData, or drops it when null; the LiveData is observed
    // only once a lifecycle owner is set on the binding.
    updateLiveDataRegistration(0, userData);
    User user = userData == null ? null : userData.getValue();
    BindingAdapters.setText(tvName, user == null || user.getName() == null ? "未登录" : user.getName());
    BindingAdapters.setText(tvVipStatus,
        viewModel == null ? null : viewModel.formatVipStatus(user == null ? null : user.getVipEndDate()));
    // As the button's click is tracked: a member renews ("续费"), anyone else opens ("开通会员").
    BindingAdapters.setText(btnVip, MembershipHelper.INSTANCE.isVip(user == null ? null : user.getVipEndDate()) ? "续费" : "开通会员");
    // The lambda captures this pass's toolKey, so a later setToolKey takes effect on the next
    // rebind; with no view model the root's listener is removed.
    getRoot().setOnClickListener(viewModel == null ? null : v -> viewModel.onStatClick(v, toolKey));
  }
}
