/*
 * Binds one FuncBean to an item_query_operation row, showing its title in tvTitle, loading imgUrl
 * into ivIcon through ImageLoader and forwarding a row tap to the click listener. Setters record a
 * dirty bit (0x1 data, 0x2 listener) and request a rebind. executeBindings takes and clears those
 * bits under the lock, then updates the views.
 */
package com.brarelor.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.R;
import com.brarelor.lib_base.data.FuncBean;

import app.activity.ClickListener;
import app.activity.ImageLoader;

/**
 * Binding for item_query_operation (written by hand; nothing generates bindings here): the
 * function's image and title, and a tap on the row passes data to clickListener.
 */
public class ItemQueryOperationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected FuncBean mData;

  @Bindable
  protected ClickListener<FuncBean> mClickListener;

  /**
   * All bits are set at first; the constructor's invalidateAll replaces this with 0x3, so the
   * first pass binds both data and listener.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  protected ItemQueryOperationBinding(Object _bindingComponent, View _root, ImageView ivIcon,
      TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    setRootTag(_root);
    invalidateAll();
  }

  @Nullable
  public FuncBean getData() {
    return mData;
  }

  public void setData(@Nullable FuncBean data) {
    mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ClickListener<FuncBean> getClickListener() {
    return mClickListener;
  }

  public void setClickListener(@Nullable ClickListener<FuncBean> clickListener) {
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
    long dirtyFlags;
    // Copying and clearing under the lock means a setter that runs after this point marks a fresh
    // bit and triggers another pass rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final FuncBean data = mData;
    final ClickListener<FuncBean> listener = mClickListener;
    // Text and image are refreshed only when data changed. After setClickListener alone the flags
    // are 0x2, so this block is skipped and the image is not reloaded.
    if ((dirtyFlags & 0x1L) != 0) {
      tvTitle.setText(data == null ? null : data.getTitle());
      ImageLoader.INSTANCE.loadImageIfAlive(ivIcon, data == null ? null : data.getImgUrl());
    }
    // The click handler is reset on every pass, and removed when the listener or the data is null.
    getRoot().setOnClickListener(listener == null || data == null ? null : v -> listener.onClick(data));
  }

  @NonNull
  public static ItemQueryOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_query_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryOperationBinding bind(@NonNull View root) {
    return new ItemQueryOperationBinding(null, root, (ImageView) root.findViewById(R.id.iv_icon),
        (TextView) root.findViewById(R.id.tv_title));
  }
}
