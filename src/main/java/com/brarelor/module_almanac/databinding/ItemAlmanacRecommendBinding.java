/*
 * Binds the almanac recommend block, a LinearLayout root around one RecyclerView. bind finds the
 * recycler and passes it with the root to the constructor, and the inflate path ends in bind.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_almanac.R;

/** View binding for item_almanac_recommend (written by hand; nothing generates bindings here). */
public final class ItemAlmanacRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRecommend;

  @NonNull
  public final RecyclerView recyclerRemind;

  private ItemAlmanacRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerRemind) {
    this.rootView = rootView;
    // layoutRecommend aliases the root, so it and getRoot() are one object.
    this.layoutRecommend = rootView;
    this.recyclerRemind = recyclerRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlmanacRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_almanac_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacRecommendBinding bind(@NonNull View rootView) {
    // Only recycler_remind is looked up here. If the given root is not a LinearLayout, the cast
    // throws.
    return new ItemAlmanacRecommendBinding((LinearLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_remind));
  }
}
