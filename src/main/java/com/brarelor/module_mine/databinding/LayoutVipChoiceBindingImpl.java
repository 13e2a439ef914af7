/*
 * Binds the VIP price layout's title and list and holds a view model, without writing anything
 * from it to the views. mapBindings finds the views with ids once, using sViewsWithIds to put each
 * one in a slot of the bindings array, and the constructor passes them to the base class. Setting
 * viewModel sets a dirty bit and requests a rebind. executeBindings only clears the flags, so
 * hasPendingBindings turns false after each pass.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.module_mine.R;

import binding.BindingVariables;

/**
 * layout_vip_choice: a fixed title over the price list; the view model is only held.
 */
public class LayoutVipChoiceBindingImpl extends LayoutVipChoiceBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_choice_title goes to slot 1 and rv_choices to slot 2, with slot 0 for the root, which
        // is why mapBindings is asked for three slots.
        sViewsWithIds.put(R.id.tv_choice_title, 1);
        sViewsWithIds.put(R.id.rv_choices, 2);
    }

    public LayoutVipChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    /**
     * bindings[2] is passed as the RecyclerView and bindings[1] as the TextView, the order the
     * base constructor takes them.
     */
    public LayoutVipChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with the flags set so the first frame runs a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the whole-layout bit above the single viewModel bit 0x1L; any non-zero
                // value reads as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted, and a value that is not a VipViewModel throws
        // ClassCastException on the cast. Any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.brarelor.module_mine.ui.VipViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_mine.ui.VipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding's viewModel property hear of the change before the rebind is
        // queued.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
