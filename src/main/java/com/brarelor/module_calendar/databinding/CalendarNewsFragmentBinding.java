/*
 * Holds the news list screen's views and a single bound value, mEmpty, which drives tvEmpty's
 * visibility. setEmpty and invalidateAll mark the binding dirty and schedule a rebind; the
 * framework then calls executeBindings, which clears the flag and shows or hides tvEmpty.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarelor.module_calendar.R;

/**
 * Binding for calendar_news_fragment (written by hand): the pull-to-refresh list, the load-more
 * spinner and the empty text, shown while the "empty" variable is true.
 */
public class CalendarNewsFragmentBinding extends ViewDataBinding {
  @NonNull public final SwipeRefreshLayout refresh;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvEmpty;
  @NonNull public final ProgressBar loading;

  protected boolean mEmpty;
  /**
   * Starts true so the first pending-bindings pass applies the initial mEmpty of false, hiding
   * tvEmpty.
   */
  private boolean dirty = true;

  public CalendarNewsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    refresh = root.findViewById(R.id.refresh);
    recyclerView = root.findViewById(R.id.recycler_view);
    tvEmpty = root.findViewById(R.id.tv_empty);
    loading = root.findViewById(R.id.loading);
    setRootTag(root);
  }

  public void setEmpty(boolean empty) {
    this.mEmpty = empty;
    // Marked dirty before requestRebind so hasPendingBindings reports work when the scheduled pass
    // runs; several calls before that pass collapse into one executeBindings that uses the last
    // value.
    dirty = true;
    requestRebind();
  }

  public boolean getEmpty() {
    return mEmpty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so the empty flag can only be set through setEmpty.
    return false;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    // Example: after setEmpty(true) the pass makes tvEmpty VISIBLE; after setEmpty(false) it
    // becomes GONE and takes no layout space.
    tvEmpty.setVisibility(mEmpty ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static CalendarNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<CalendarNewsFragmentBinding>inflateInternal(inflater, R.layout.calendar_news_fragment, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
