/*
 * Binds the almanac query block: a LinearLayout root holding a function RecyclerView, an extra
 * entry made of an icon and a title, and the yi/ji, more and dream buttons. Unlike most bindings
 * here, bind looks up the children and hands them to the constructor, which only assigns fields.
 * An AlmanacViewModel is stored alongside the views and read back through getViewModel.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_almanac.R;
import com.brarelor.module_almanac.ui.AlmanacViewModel;

/**
 * Binding for item_almanac_query (written by hand; nothing generates bindings here): the function
 * grid, the extra last entry, the three query buttons and the viewModel variable.
 */
public final class ItemAlmanacQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutMain is the root itself, so layoutMain and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RecyclerView recyclerFuncs;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final ImageView ivFunc;

  @NonNull
  public final TextView tvFuncTitle;

  @NonNull
  public final TextView btnYiJi;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnDream;

  @Nullable
  private AlmanacViewModel mViewModel;

  /**
   * Takes views that are already resolved and does no lookups of its own, so bind is the only way
   * to get an instance.
   */
  private ItemAlmanacQueryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerFuncs,
      @NonNull LinearLayout layoutExtra, @NonNull ImageView ivFunc, @NonNull TextView tvFuncTitle,
      @NonNull TextView btnYiJi, @NonNull TextView btnMore, @NonNull TextView btnDream) {
    this.rootView = rootView;
    this.layoutMain = rootView;
    this.recyclerFuncs = recyclerFuncs;
    this.layoutExtra = layoutExtra;
    this.ivFunc = ivFunc;
    this.tvFuncTitle = tvFuncTitle;
    this.btnYiJi = btnYiJi;
    this.btnMore = btnMore;
    this.btnDream = btnDream;
  }

  @Nullable
  public AlmanacViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Stores the model only; no button or list is updated here.
   */
  public void setViewModel(@Nullable AlmanacViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlmanacQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent otherwise only supplies layout params, and attachToParent true needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.item_almanac_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacQueryBinding bind(@NonNull View rootView) {
    // All seven lookups run on the root before construction. The root must be a LinearLayout, and
    // each found view must match its cast; for example, recycler_funcs must be a RecyclerView.
    return new ItemAlmanacQueryBinding((LinearLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_funcs),
        (LinearLayout) rootView.findViewById(R.id.layout_extra),
        (ImageView) rootView.findViewById(R.id.iv_func),
        (TextView) rootView.findViewById(R.id.tv_func_title),
        (TextView) rootView.findViewById(R.id.btn_yi_ji),
        (TextView) rootView.findViewById(R.id.btn_more),
        (TextView) rootView.findViewById(R.id.btn_dream));
  }
}
