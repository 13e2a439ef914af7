/*
 * Binds one IconBean to an item_icon row. setData and setClickListener store their value, mark a
 * dirty bit and ask for a rebind, and executeBindings later writes the title into titleView and
 * installs the row click. Bit 0x1 marks data and 0x2 the listener; invalidateAll sets both, and
 * hasPendingBindings reports whether any bit is still set.
 */
package com.brarelor.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.R;
import com.brarelor.lib_base.data.IconBean;
import com.brarelor.lib_base.weight.DrawableTextView;

import app.activity.ClickListener;

/**
 * Binding for item_icon (written by hand; nothing generates bindings here): titleView shows
 * data.title, and a tap on the row passes data to clickListener.
 */
public class ItemIconBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView titleView;

  @Bindable
  protected IconBean mData;

  @Bindable
  protected ClickListener<IconBean> mClickListener;

  /**
   * Starts fully set, and the constructor's invalidateAll narrows it to the two used bits, so a
   * new binding always has a bind pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  protected ItemIconBinding(Object _bindingComponent, View _root, DrawableTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    setRootTag(_root);
    invalidateAll();
  }

  @Nullable
  public IconBean getData() {
    return mData;
  }

  public void setData(@Nullable IconBean data) {
    mData = data;
    // The flag update is synchronized because executeBindings reads and clears the flags under the
    // same lock.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ClickListener<IconBean> getClickListener() {
    return mClickListener;
  }

  public void setClickListener(@Nullable ClickListener<IconBean> clickListener) {
    mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x3L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared before the fields are read, and both the title and the click are
    // rebound whatever bits were set.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final IconBean data = mData;
    final ClickListener<IconBean> listener = mClickListener;
    titleView.setText(data == null ? null : data.getTitle());
    // The click is removed when either the listener or the data is null, so a tap on an empty row
    // does nothing. data is captured here, so a tap reports the bean bound at this pass.
    getRoot().setOnClickListener(listener == null || data == null ? null : v -> listener.onClick(data));
  }

  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View root) {
    return new ItemIconBinding(null, root, (DrawableTextView) root.findViewById(R.id.title_view));
  }
}
