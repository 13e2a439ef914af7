/*
 * Holds the history-today page's views: the title row and its controls, the date, the list, an
 * empty view and a progress bar. Every lookup goes through find, so a layout missing any id fails
 * while binding, with the resource name in the message, rather than later at first use. Both
 * inflate forms end in bind, which needs a LinearLayout root.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_mine.R;

/** View binding for activity_history_today. */
public final class ActivityHistoryTodayBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final LinearLayout layoutHistoryTodayTitle;
  @NonNull public final ImageView ivHistoryTodayBack;
  @NonNull public final ImageView ivHistoryTodayPrev;
  @NonNull public final TextView tvHistoryTodayPrev;
  @NonNull public final ImageView ivHistoryTodayNext;
  @NonNull public final TextView tvHistoryTodayNext;
  @NonNull public final TextView tvHistoryTodayDate;
  @NonNull public final TextView tvHistoryTodayToToday;
  @NonNull public final RecyclerView rvHistoryTodayList;
  @NonNull public final View lyHistoryTodayEmpty;
  @NonNull public final ProgressBar proHistoryToday;

  private ActivityHistoryTodayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.layoutHistoryTodayTitle = find(rootView, R.id.layoutHistoryToday_title);
    this.ivHistoryTodayBack = find(rootView, R.id.ivHistoryToday_back);
    this.ivHistoryTodayPrev = find(rootView, R.id.ivHistoryToday_prev);
    this.tvHistoryTodayPrev = find(rootView, R.id.tvHistoryToday_prev);
    this.ivHistoryTodayNext = find(rootView, R.id.ivHistoryToday_next);
    this.tvHistoryTodayNext = find(rootView, R.id.tvHistoryToday_next);
    this.tvHistoryTodayDate = find(rootView, R.id.tvHistoryToday_date);
    this.tvHistoryTodayToToday = find(rootView, R.id.tvHistoryToday_toToday);
    this.rvHistoryTodayList = find(rootView, R.id.rvHistoryToday_list);
    this.lyHistoryTodayEmpty = find(rootView, R.id.lyHistoryToday_empty);
    this.proHistoryToday = find(rootView, R.id.proHistoryToday);
  }

  /**
   * Generic so each field takes its own view type without a written cast. The type is not checked
   * here, so a view of the wrong class fails with ClassCastException at the assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the name in package:type/name form, so the message shows which view
      // is missing.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. When asked, it is added to parent
    // afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_history_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTodayBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityHistoryTodayBinding((LinearLayout) rootView);
  }
}
