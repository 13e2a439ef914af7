/*
 * Binds the VIP page's scroll root and gives each of its three included layouts a binding of its
 * own. The constructor wraps the user and non-member includes in data bindings and registers them
 * as contained bindings, while the tools include gets only a view binding. The lifecycle owner,
 * invalidation, pending state and execution are passed on to the two data bindings. The page's own
 * view model is only stored and reaches no child here.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_mine.R;
import com.brarelor.module_mine.ui.VipViewModel;

/**
 * Binding for vip_fragment (written by hand): the user header, the non-member price section and
 * the VIP tools, each an included layout with its own binding.
 */
public class VipFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutVipUserBinding includeUser;

  @NonNull
  public final LayoutNoVipBinding includeNoVip;

  @NonNull
  public final LayoutVipToolsBinding includeVipTools;

  @Bindable
  protected VipViewModel mViewModel;

  private VipFragmentBinding(Object _bindingComponent, NestedScrollView root) {
    super(_bindingComponent, root, 0);
    scrollView = root;
    // Each include is found by its include id on the scroll root, so the included layout's root
    // carries that id.
    includeUser = new LayoutVipUserBinding(null, root.findViewById(R.id.include_user));
    includeNoVip = new LayoutNoVipBindingImpl(null, root.findViewById(R.id.include_no_vip));
    includeVipTools = LayoutVipToolsBinding.bind(root.findViewById(R.id.include_vip_tools));
    // Once contained, a child's rebind request is forwarded to this binding, and its pass runs
    // from executeBindings below. The tools binding is not a ViewDataBinding, so it is not
    // contained.
    setContainedBinding(includeUser);
    setContainedBinding(includeNoVip);
    setRootTag(root);
  }

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Stores only; each child gets its view model through its own setter.
   */
  public void setViewModel(@Nullable VipViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The user header observes a LiveData, and that needs a lifecycle owner, so the owner is
    // passed down.
    includeUser.setLifecycleOwner(lifecycleOwner);
    includeNoVip.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    // Both children are marked fully dirty before this binding schedules the pass that executes
    // them.
    includeUser.invalidateAll();
    includeNoVip.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending only through the children, because this binding keeps no flags of its own.
    return includeUser.hasPendingBindings() || includeNoVip.hasPendingBindings();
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
    // Runs the children's passes, user header first.
    executeBindingsOn(includeUser);
    executeBindingsOn(includeNoVip);
  }

  @NonNull
  public static VipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs vip_fragment's root to be a NestedScrollView; no DataBindingComponent is
    // passed.
    return new VipFragmentBinding(null, (NestedScrollView) root);
  }
}
