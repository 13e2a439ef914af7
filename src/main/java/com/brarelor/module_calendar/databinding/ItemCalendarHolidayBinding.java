/*
 * A plain view binding with no data-binding variables, over a LinearLayout holding four festival
 * columns. Each column has five texts: a day, a month, a date, a name and a days-left count.
 * inflate creates the layout and hands its root to bind. bind looks up all twenty TextViews by id
 * and passes them to the private constructor in column order.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for item_calendar_holiday: the next four festivals, one column each (written by hand). */
public final class ItemCalendarHolidayBinding implements ViewBinding {
  /**
   * The inflated layout itself, returned by getRoot; bind casts the root view to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields come in sets of five per column, and the digit suffix 1 to 4 must match the suffix of
   * the view id that bind looks up for it.
   */
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvMonth1;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvDaysLeft1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvDaysLeft2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvMonth3;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvDaysLeft3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvMonth4;

  @NonNull
  public final TextView tvDate4;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvDaysLeft4;

  /**
   * Private so instances only come from bind, which does the id lookups and casts.
   */
  private ItemCalendarHolidayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay1, @NonNull TextView tvMonth1, @NonNull TextView tvDate1, @NonNull TextView tvName1, @NonNull TextView tvDaysLeft1, @NonNull TextView tvDay2, @NonNull TextView tvMonth2, @NonNull TextView tvDate2, @NonNull TextView tvName2, @NonNull TextView tvDaysLeft2, @NonNull TextView tvDay3, @NonNull TextView tvMonth3, @NonNull TextView tvDate3, @NonNull TextView tvName3, @NonNull TextView tvDaysLeft3, @NonNull TextView tvDay4, @NonNull TextView tvMonth4, @NonNull TextView tvDate4, @NonNull TextView tvName4, @NonNull TextView tvDaysLeft4) {
    this.rootView = rootView;
    this.tvDay1 = tvDay1;
    this.tvMonth1 = tvMonth1;
    this.tvDate1 = tvDate1;
    this.tvName1 = tvName1;
    this.tvDaysLeft1 = tvDaysLeft1;
    this.tvDay2 = tvDay2;
    this.tvMonth2 = tvMonth2;
    this.tvDate2 = tvDate2;
    this.tvName2 = tvName2;
    this.tvDaysLeft2 = tvDaysLeft2;
    this.tvDay3 = tvDay3;
    this.tvMonth3 = tvMonth3;
    this.tvDate3 = tvDate3;
    this.tvName3 = tvName3;
    this.tvDaysLeft3 = tvDaysLeft3;
    this.tvDay4 = tvDay4;
    this.tvMonth4 = tvMonth4;
    this.tvDate4 = tvDate4;
    this.tvName4 = tvName4;
    this.tvDaysLeft4 = tvDaysLeft4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. The view is
    // added below instead, so that bind always receives this layout's root; inflating attached
    // would return the parent.
    View root = inflater.inflate(R.layout.item_calendar_holiday, parent, false);
    if (attachToParent) {
      // Only reached when attaching was requested, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarHolidayBinding bind(@NonNull View rootView) {
    // findViewById returns null for a missing id, so a layout without one of these twenty views
    // yields a binding with a null field rather than an error here.
    return new ItemCalendarHolidayBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.tv_day1),
        (TextView) rootView.findViewById(R.id.tv_month1),
        (TextView) rootView.findViewById(R.id.tv_date1),
        (TextView) rootView.findViewById(R.id.tv_name1),
        (TextView) rootView.findViewById(R.id.tv_days_left1),
        (TextView) rootView.findViewById(R.id.tv_day2),
        (TextView) rootView.findViewById(R.id.tv_month2),
        (TextView) rootView.findViewById(R.id.tv_date2),
        (TextView) rootView.findViewById(R.id.tv_name2),
        (TextView) rootView.findViewById(R.id.tv_days_left2),
        (TextView) rootView.findViewById(R.id.tv_day3),
        (TextView) rootView.findViewById(R.id.tv_month3),
        (TextView) rootView.findViewById(R.id.tv_date3),
        (TextView) rootView.findViewById(R.id.tv_name3),
        (TextView) rootView.findViewById(R.id.tv_days_left3),
        (TextView) rootView.findViewById(R.id.tv_day4),
        (TextView) rootView.findViewById(R.id.tv_month4),
        (TextView) rootView.findViewById(R.id.tv_date4),
        (TextView) rootView.findViewById(R.id.tv_name4),
        (TextView) rootView.findViewById(R.id.tv_days_left4));
  }
}
