/*
 * Binds one sign row of the picker from a ConstellationData and sends taps to the dialog's view
 * model. Setting the sign marks a dirty bit and asks for a rebind. The library later runs
 * executeBindings, which copies the icon, name, date range and boldness into the views. The view
 * model is read only when a tap happens, so setting it needs no rebind.
 */
package com.brarelor.module_calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarelor.lib_base.data.ConstellationData;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.weight.ConstellationDialogViewModel;

import generated.BR;

/**
 * Binds one sign of the picker (written by hand in the generated style): icon, name and date range;
 * the selected sign is drawn bold; a tap goes to the dialog view model.
 */
public class ItemConstellationBindingImpl extends ItemConstellationBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slots 0 to 3 must match
     * the casts in the private constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_item, 0);
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
    }

    public ItemConstellationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a four-slot array from sViewsWithIds; the null
        // argument means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemConstellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so changes inside a ConstellationData are not watched and
        // onFieldChange returns false; only a new setConstellation call redraws.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        setRootTag(root);
        // The listener reads mDialogViewModel and mConstellation at tap time, so a view model set
        // after construction still gets taps, and a tap before one is set is dropped.
        this.clItem.setOnClickListener(v -> {
            ConstellationDialogViewModel dialogViewModel = mDialogViewModel;
            if (dialogViewModel != null) {
                dialogViewModel.onItemClick(mConstellation);
            }
        });
        // Sets the single dirty bit so the first pass binds whatever constellation is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used; it covers every view this binding writes.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An id other than these two returns false; a value of the wrong type fails the cast.
        if (BR.data == variableId) {
            setConstellation((ConstellationData) variable);
        } else if (BR.viewModel == variableId) {
            setDialogViewModel((ConstellationDialogViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setConstellation(@Nullable ConstellationData constellation) {
        this.mConstellation = constellation;
        synchronized(this) {
            // Marks the views stale; requestRebind schedules executeBindings rather than running
            // it now, so several sets in a row lead to one bind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setDialogViewModel(@Nullable ConstellationDialogViewModel dialogViewModel) {
        // No dirty bit is set because no view shows the view model; the click listener reads this
        // field when tapped.
        this.mDialogViewModel = dialogViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a set arriving during binding re-marks
            // the row for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConstellationData constellation = mConstellation;
        // A null constellation still clears the flags, leaving the views with whatever they last
        // showed.
        if ((dirtyFlags & 0x1L) != 0 && constellation != null) {
            this.ivIcon.setImageResource(constellation.getImgRes());
            this.tvName.setText(constellation.getName());
            this.tvDate.setText(constellation.getTime());
            // With a null typeface Android picks the default face for the style: a selected sign
            // gets Typeface.BOLD and every other sign gets NORMAL, which also resets a recycled
            // bold row.
            this.tvName.setTypeface(null, constellation.getSelected() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    /**
     * All bits start set; the constructor's invalidateAll then narrows them to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
