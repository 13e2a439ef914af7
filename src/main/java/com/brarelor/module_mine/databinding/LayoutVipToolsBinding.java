/*
 * Gives typed access to the divination title, the divination list and the tool grid inside a view
 * that is already inflated. bind finds the three views by id and passes them to the private
 * constructor. With no inflate, the caller supplies the view, as VipFragmentBinding does with its
 * tools include.
 */
package com.brarelor.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_mine.R;

/**
 * View references for layout_vip_tools: the VIP tool grid and the divination list with its title.
 */
public final class LayoutVipToolsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ETextView etvVipDivination;

  @NonNull
  public final RecyclerView rvDivinationList;

  @NonNull
  public final RecyclerView rvTools;

  private LayoutVipToolsBinding(@NonNull View rootView, @NonNull ETextView etvVipDivination,
      @NonNull RecyclerView rvDivinationList, @NonNull RecyclerView rvTools) {
    this.rootView = rootView;
    this.etvVipDivination = etvVipDivination;
    this.rvDivinationList = rvDivinationList;
    this.rvTools = rvTools;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipToolsBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants, so rootView must be the layout's root or
    // an ancestor of it.
    return new LayoutVipToolsBinding(rootView, rootView.findViewById(R.id.etv_vip_divination),
        rootView.findViewById(R.id.rv_divination_list), rootView.findViewById(R.id.rv_tools));
  }
}
