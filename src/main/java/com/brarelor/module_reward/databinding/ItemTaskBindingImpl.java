/*
 * Binds one TaskData to item_task's views and forwards taps on the status text to the
 * TaskViewModel. setData and setViewModel store the value, set a dirty bit and request a rebind.
 * executeBindings then consumes the bits: it writes the four texts when the task or everything
 * changed, and attaches the click listener only on a full rebind. The bits are read and cleared
 * under synchronized, so a set that lands during a rebind is kept for the next pass.
 */
package com.brarelor.module_reward.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.module_reward.R;

import ui.listener.IndexedClickListener;

/**
 * Binds item_task: title, reward text, progress text and status text from the task; a tap on the status of an
 * unfinished task asks the view model to refresh (which sends the user off to watch videos).
 */
public class ItemTaskBindingImpl extends ItemTaskBinding implements IndexedClickListener.OnIndexClickListener {

    /**
     * There are no included layouts. sViewsWithIds places the icon and progress bar, which have no
     * bound values, at slots 5 and 6 of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.pb_progress, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener instance, tagged with source id 1, routes clicks to onIndexClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    // dirty flag
    public long mDirtyFlags = -1L;

    public ItemTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, four bound texts and two views mapped by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.brarelor.lib_base.weight.MyProgressBar) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvProgress.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings writes the texts and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the view model, 0x2 the task and 0x4 a full rebind. This assigns
                // rather than ORs, because 0x4 alone already drives both the texts and the
                // listener.
                mDirtyFlags = 0x4L;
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
        // sc.BR holds the variable IDs; an ID this layout doesn't use returns false, so the caller
        // knows nothing was set.
        if (sc.BR.viewModel == variableId) {
            setViewModel((com.brarelor.module_reward.ui.task.TaskViewModel) variable);
        }
        else if (sc.BR.data == variableId) {
            setData((com.brarelor.module_reward.data.TaskData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brarelor.module_reward.ui.task.TaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view model bit alone triggers no text or listener update in executeBindings; the
            // view model is read only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sc.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.brarelor.module_reward.data.TaskData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(sc.BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a new task shows only through another setData call.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setter that runs during binding sets its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataMoney = null;
        java.lang.String dataProgress = null;
        java.lang.String dataStatus = null;
        com.brarelor.module_reward.data.TaskData data = mData;

        // 0x6 matches a new task (0x2) or a full rebind (0x4), so flags of 0x1 alone skip this
        // block. A null task leaves all four texts null, which clears them.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataMoney = data.getMoney();
                    dataProgress = data.progress();
                    // A finished task shows 已完成 (done); otherwise it shows 去完成 (go do it).
                    dataStatus = data.getFinished() ? "已完成" : "去完成";
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, dataMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, dataProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, dataStatus);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once, on a full rebind; later task changes reuse the same listener, which
            // reads mData at click time.
            this.tvStatus.setOnClickListener(mCallback1);
        }
    }

    // Click on the status text of an unfinished task: the view model closes the screen so the user goes watching
    @Override
    public final void onIndexClick(int sourceId , android.view.View callbackArg_0) {
        com.brarelor.module_reward.ui.task.TaskViewModel viewModel = mViewModel;
        com.brarelor.module_reward.data.TaskData data = mData;
        // Clicks on finished tasks, or before both variables are set, do nothing.
        if (viewModel != null && data != null && !data.getFinished()) {
            viewModel.refresh();
        }
    }
}
