/*
 * Implements the VIP page binding around two included layouts. The static tables tell mapBindings
 * that slot 1 contains the includes at slots 2 and 3. The constructor then registers both child
 * bindings, whose changes arrive in onFieldChange as local fields 0 and 1. invalidateAll and
 * setLifecycleOwner are forwarded to both children, and hasPendingBindings asks them too.
 * executeBindings clears its own flags and runs both children, setting no view properties itself.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_mine.R;

import binding.BindingVariables;

public class ActivityVipViewBindingImpl extends ActivityVipViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots cover indices 0 to 7. setIncludes says the container at slot 1 holds
        // layout_vip_user at slot 2 and layout_no_vip at slot 3, which the constructor casts to
        // the child binding types.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_vip_user", "layout_no_vip"},
            new int[] {2, 3},
            new int[] {com.brarelor.module_mine.R.layout.layout_vip_user,
                com.brarelor.module_mine.R.layout.layout_no_vip});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with plain ids fill slots 4 to 7.
        sViewsWithIds.put(R.id.status_bar_scrim, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.nsv_container, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityVipViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityVipViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.brarelor.module_mine.databinding.LayoutNoVipBinding) bindings[3]
            , (com.brarelor.module_mine.databinding.LayoutVipUserBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Makes this binding the container of each include, so a rebind requested by a child is
        // routed through this binding.
        setContainedBinding(this.layoutNoVip);
        setContainedBinding(this.layoutVipUser);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone marks a full rebind. The children are invalidated too, so that their
                // own views refresh.
                mDirtyFlags = 0x8L;
        }
        layoutVipUser.invalidateAll();
        layoutNoVip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are clear.
        if (layoutVipUser.hasPendingBindings()) {
            return true;
        }
        if (layoutNoVip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.brarelor.module_mine.ui.VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_mine.ui.VipViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so both children use the same lifecycle as this binding.
        layoutVipUser.setLifecycleOwner(lifecycleOwner);
        layoutNoVip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the VIP-user include and 1 the non-VIP include; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVipUser((com.brarelor.module_mine.databinding.LayoutVipUserBinding) object, fieldId);
            case 1 :
                return onChangeNoVip((com.brarelor.module_mine.databinding.LayoutNoVipBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVipUser(com.brarelor.module_mine.databinding.LayoutVipUserBinding VipUser, int fieldId) {
        // Only a change reported for all properties (BindingVariables._all) sets flag 0x1 and
        // returns true; specific property ids return false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNoVip(com.brarelor.module_mine.databinding.LayoutNoVipBinding NoVip, int fieldId) {
        // Same rule for the non-VIP include, which sets flag 0x2.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, since nothing below depends on them;
            // executeBindingsOn then runs each child's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutVipUser);
        executeBindingsOn(layoutNoVip);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutVipUser
        flag 1 (0x2L): layoutNoVip
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
