/*
 * Holds the birthday query page's views, found by id when the binding is built. inflate inflates
 * activity_birthday with no parent and passes the root to bind, which needs that root to be a
 * LinearLayout.
 */
package com.brarelor.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_mine.R;

/** View binding for activity_birthday (the birthday book query page). */
public final class ActivityBirthdayBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final View insetsView;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleView;
  @NonNull public final EditText queryInput;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final View errorView;
  @NonNull public final ProgressBar pbBirthday;

  /**
   * Each view is looked up once here. findViewById gives null for an id the layout lacks, and that
   * value is stored as is.
   */
  private ActivityBirthdayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.insetsView = rootView.findViewById(R.id.insetsView);
    this.backButton = rootView.findViewById(R.id.backButton);
    this.titleView = rootView.findViewById(R.id.titleView);
    this.queryInput = rootView.findViewById(R.id.queryInput);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.errorView = rootView.findViewById(R.id.errorView);
    this.pbBirthday = rootView.findViewById(R.id.pbBirthday);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters; the
    // container it is later added to supplies them.
    return bind(inflater.inflate(R.layout.activity_birthday, null, false));
  }

  @NonNull
  public static ActivityBirthdayBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityBirthdayBinding((LinearLayout) rootView);
  }
}
