/*
 * Binds the non-member layout: two copies of the choice layout are included, and the agreement
 * text is wired to a click handler that calls the view model. Bits in mDirtyFlags record each
 * change: 0x1 and 0x2 for the choice view model of the first and second include, 0x4 for a new
 * view model, and 0x8 for a full invalidation. Only 0x8 makes this class write its own views.
 * Invalidation, pending checks, lifecycle owner and binding execution are all passed on to both
 * included bindings.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_mine.R;

import listener.ViewClickListener;

import binding.BindingVariables;

import app.activity.BindingAdapters;

public class LayoutNoVipBindingImpl extends LayoutNoVipBinding implements ViewClickListener.Listener {

    /**
     * Eleven slots, the same count passed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes use layout_vip_choice and sit under the root in slot 0, taking slots 3 and
        // 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_vip_choice", "layout_vip_choice"},
            new int[] {3, 4},
            new int[] {com.brarelor.module_mine.R.layout.layout_vip_choice,
                com.brarelor.module_mine.R.layout.layout_vip_choice});
        sViewsWithIds = new android.util.SparseIntArray();
        // The id'd views take slots 5 to 10. Slots 1 and 2 are filled by mapBindings for the title
        // and agreement text.
        sViewsWithIds.put(R.id.tv_ad_ad, 5);
        sViewsWithIds.put(R.id.tv_ad_divination, 6);
        sViewsWithIds.put(R.id.tv_ad_tools, 7);
        sViewsWithIds.put(R.id.tv_ad_crown, 8);
        sViewsWithIds.put(R.id.iv_vip_tools, 9);
        sViewsWithIds.put(R.id.iv_vip_benefits, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached to the agreement text on a full invalidation.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public LayoutNoVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayoutNoVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the two included bindings. vipChoiceFirst comes from
        // slot 4 and vipChoiceSecond from slot 3.
        super(bindingComponent, root, 2
            , (com.brarelor.module_mine.databinding.LayoutVipChoiceBinding) bindings[4]
            , (com.brarelor.module_mine.databinding.LayoutVipChoiceBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[5]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[8]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[6]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[1]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[7]
            , (com.brarelor.lib_base.weight.textview.ETextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tags so these views can take other tags later.
        this.tvAgreement.setTag(null);
        this.tvBenefitsTitle.setTag(null);
        // Registers each include as a contained binding so its changes reach onFieldChange.
        setContainedBinding(this.vipChoiceFirst);
        setContainedBinding(this.vipChoiceSecond);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending partial bits. This is enough because 0x8 is
                // the only bit that makes executeBindings write views here.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated as well, so a full refresh reaches every view in the layout.
        vipChoiceSecond.invalidateAll();
        vipChoiceFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in either include counts as pending for the whole layout, even when this
        // binding's own flags are clear.
        if (vipChoiceSecond.hasPendingBindings()) {
            return true;
        }
        if (vipChoiceFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id accepted. Other ids return false.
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
        synchronized(this) {
            // Sets bit 0x4. No view write depends on it, because the click handler reads
            // mViewModel when the click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to both includes so any lifecycle-aware data they bind follows
        // this layout's owner.
        super.setLifecycleOwner(lifecycleOwner);
        vipChoiceSecond.setLifecycleOwner(lifecycleOwner);
        vipChoiceFirst.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the first include and field 1 is the second, matching the handlers
        // below.
        switch (localFieldId) {
            case 0 :
                return onChangeVipChoiceFirst((com.brarelor.module_mine.databinding.LayoutVipChoiceBinding) object, fieldId);
            case 1 :
                return onChangeVipChoiceSecond((com.brarelor.module_mine.databinding.LayoutVipChoiceBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVipChoiceFirst(com.brarelor.module_mine.databinding.LayoutVipChoiceBinding VipChoiceFirst, int fieldId) {
        // Only a change to the include's choiceViewModel property marks this binding dirty. Other
        // property ids return false and cause no rebind.
        if (fieldId == BindingVariables.choiceViewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVipChoiceSecond(com.brarelor.module_mine.databinding.LayoutVipChoiceBinding VipChoiceSecond, int fieldId) {
        if (fieldId == BindingVariables.choiceViewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title, agreement text and listener do not depend on any variable, so they are
        // written only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setText(this.tvBenefitsTitle, "会员权益");
            // The short app name is passed as the format argument of vip_agreement, both read from
            // tvAgreement's resources.
            BindingAdapters.setText(this.tvAgreement, this.tvAgreement.getResources().getString(R.string.vip_agreement, this.tvAgreement.getResources().getString(R.string.app_name_short)));
            this.tvAgreement.setOnClickListener(mCallback1);
        }
        // The includes run their own pending bindings after this layout's views are written,
        // second before first.
        executeBindingsOn(vipChoiceSecond);
        executeBindingsOn(vipChoiceFirst);
    }

    /**
     * sourceId is not checked, because this class creates only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.brarelor.module_mine.ui.VipViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Reading mViewModel into a local first means a concurrent setViewModel cannot change it
        // between the null check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, a click on the agreement does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.openMembershipAgreement(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
