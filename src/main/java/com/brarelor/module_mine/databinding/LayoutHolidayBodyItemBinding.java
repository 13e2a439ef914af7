/*
 * Holds the title and row container of one year's holiday section. inflate always inflates
 * unattached and adds the view itself only when attachToParent is true, so layout params still
 * come from parent when one is given. The private constructor finds both children by id, which
 * leaves inflate as the only way to get an instance.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_mine.R;

/** View binding of layout_holiday_body_item (written by hand): a title over the holidays' rows. */
public final class LayoutHolidayBodyItemBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final LinearLayout container;

  private LayoutHolidayBodyItemBinding(@NonNull View root) {
    rootView = root;
    tvTitle = root.findViewById(R.id.tv_title);
    container = root.findViewById(R.id.container);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolidayBodyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds the layout params from parent without attaching, leaving
    // the attach step to the flag below.
    View root = inflater.inflate(R.layout.layout_holiday_body_item, parent, false);
    // Attaching needs a non-null parent; with attachToParent false, parent may be null.
    if (attachToParent) parent.addView(root);
    return new LayoutHolidayBodyItemBinding(root);
  }
}
