/*
 * A view binding over a FrameLayout that exposes its one RecyclerView. inflate creates the layout
 * detached, adds it to the parent only on request, and hands the root to bind, which casts it and
 * finds the list by id.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for item_calendar_linji: the scrolling banner (written by hand). */
public final class ItemCalendarLinjiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemCalendarLinjiBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarLinjiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView below so that bind gets this layout's root, not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar_linji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarLinjiBinding bind(@NonNull View rootView) {
    // The cast needs the layout root to be a FrameLayout; a missing recycler_view id leaves the
    // field null.
    return new ItemCalendarLinjiBinding((FrameLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
