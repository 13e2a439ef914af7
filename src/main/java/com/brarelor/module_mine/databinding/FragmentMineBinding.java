/*
 * Wraps the mine page, whose layout root is itself the tools RecyclerView, so getRoot and
 * rvMineTools are the same view.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_mine.R;

/**
 * View references for fragment_mine: the tools list is the root.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rvMineTools;

  private FragmentMineBinding(@NonNull RecyclerView rvMineTools) {
    this.rvMineTools = rvMineTools;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rvMineTools;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException if fragment_mine's root is not a RecyclerView.
    return new FragmentMineBinding((RecyclerView) root);
  }
}
