/*
 * Holds the views of the fragment_mine_parent layout: a TabLayout, a ViewPager2 and two plain View
 * children. inflate creates the tree, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up the four required children by id in a fixed order. It returns a binding
 * holding them, or throws naming the first id it could not find.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brarelor.module_mine.R;

/**
 * Every field is final and set once by the constructor, and getRoot returns rootView.
 */
public final class FragmentMineParentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TabLayout tabMineParent;

  @NonNull
  public final View topView;

  @NonNull
  public final ViewPager2 vpTabMineParent;

  public FragmentMineParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View statusBarView, @NonNull TabLayout tabMineParent, @NonNull View topView,
      @NonNull ViewPager2 vpTabMineParent) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.tabMineParent = tabMineParent;
    this.topView = topView;
    this.vpTabMineParent = vpTabMineParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only the root's layout params, and attachment happens at addView, so
    // bind always receives the layout's own root. With attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_mine_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineParentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // id keeps the last id tried, so the exception names the first missing child, for example
    // tab_mine_parent when both it and top_view are absent.
    missingId: {
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tab_mine_parent;
      TabLayout tabMineParent = ViewBindings.findChildViewById(rootView, id);
      if (tabMineParent == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.vp_tab_mine_parent;
      ViewPager2 vpTabMineParent = ViewBindings.findChildViewById(rootView, id);
      if (vpTabMineParent == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new FragmentMineParentBinding((ConstraintLayout) rootView, statusBarView,
          tabMineParent, topView, vpTabMineParent);
    }
    // Converts the id number to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
