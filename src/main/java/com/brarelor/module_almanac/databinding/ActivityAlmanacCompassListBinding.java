/*
 * Wraps the compass list screen's LinearLayout root and resolves its status bar, back button and
 * recycler view once by id. Both inflate overloads inflate the layout without attaching it and add
 * it to the parent themselves when asked. They then hand the root to bind, which builds the
 * instance.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;

/** View binding for activity_almanac_compass_list (written by hand; nothing generates bindings here). */
public final class ActivityAlmanacCompassListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each lookup searches the whole tree under rootView, so these three ids have to exist in the
   * layout for the fields to hold views.
   */
  private ActivityAlmanacCompassListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = (View) rootView.findViewById(R.id.status_bar);
    this.btnBack = (ImageView) rootView.findViewById(R.id.btn_back);
    this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacCompassListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacCompassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_almanac_compass_list, parent, false);
    // Taking this branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmanacCompassListBinding bind(@NonNull View rootView) {
    return new ActivityAlmanacCompassListBinding((LinearLayout) rootView);
  }
}
