package com.brarelor.module_altar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_altar.R;
import com.brarelor.module_altar.model.AltarViewModel;

import binding.DataBindingIds;

/**
 * Binds dialog_altar_redeem (written by hand; nothing generates bindings here): the fee radio
 * buttons grouped in groupFee, and the pay button that places the order on the view model.
 */
public class DialogAltarRedeemBinding extends ViewDataBinding {
  @NonNull
  public final View vClose;

  @NonNull
  public final Group groupFee;

  @NonNull
  public final TextView tvPay;

  @Nullable
  protected AltarViewModel mViewModel;

  public DialogAltarRedeemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.vClose = root.findViewById(R.id.v_close);
    this.groupFee = root.findViewById(R.id.group_fee);
    this.tvPay = root.findViewById(R.id.tv_pay);
    setRootTag(root);
    // The click reads the view model when it happens, so it needs no rebinding.
    this.tvPay.setOnClickListener(v -> {
      AltarViewModel viewModel = mViewModel;
      if (viewModel != null) viewModel.onPayClick(v);
    });
  }

  @Nullable
  public AltarViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable AltarViewModel viewModel) {
    this.mViewModel = viewModel;
    // Each fee button reads its wish fee's time and price (the owner is set before the view model).
    if (viewModel != null && getLifecycleOwner() != null) {
      viewModel.getWishFees().observe(getLifecycleOwner(), fees -> {
        int[] ids = groupFee.getReferencedIds();
        for (int i = 0; i < ids.length && fees != null && i < fees.size(); i++) {
          ((TextView) getRoot().findViewById(ids[i])).setText(fees.get(i).getTimeText() + " " + fees.get(i).getPriceText());
        }
      });
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (DataBindingIds.viewModel != variableId) return false;
    setViewModel((AltarViewModel) variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static DialogAltarRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogAltarRedeemBinding>inflateInternal(inflater,
        R.layout.dialog_altar_redeem, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
