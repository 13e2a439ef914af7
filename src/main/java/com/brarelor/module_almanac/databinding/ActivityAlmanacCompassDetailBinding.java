/*
 * Wraps the compass detail screen's inflated LinearLayout and looks up its status bar, back
 * button, title, list button, detail image and recycler view once by id, so callers reach them as
 * fields. Instances come only from bind, which both inflate overloads end in. setCompassData then
 * pushes a CompassData's detail drawable into the image view.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;
import com.brarelor.module_almanac.data.CompassData;

/** Binding for activity_almanac_compass_detail (written by hand; nothing generates bindings here): the
 * compassData variable shows the face's detail picture. */
public final class ActivityAlmanacCompassDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnCompassList;

  @NonNull
  public final ImageView ivCompassDetail;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the last value given to setCompassData, including null.
   */
  @Nullable
  private CompassData mCompassData;

  private ActivityAlmanacCompassDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusBar = (View) rootView.findViewById(R.id.status_bar);
    this.btnBack = (ImageView) rootView.findViewById(R.id.btn_back);
    this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
    this.btnCompassList = (TextView) rootView.findViewById(R.id.btn_compass_list);
    this.ivCompassDetail = (ImageView) rootView.findViewById(R.id.iv_compass_detail);
    this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
  }

  /**
   * A null argument is stored but leaves ivCompassDetail showing whatever image it had before. A
   * non-null one replaces that image with the resource id returned by getDetail().
   */
  public void setCompassData(@Nullable CompassData compassData) {
    mCompassData = compassData;
    if (compassData != null) {
      ivCompassDetail.setImageResource(compassData.getDetail());
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacCompassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacCompassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while attaching is
    // handled separately below. With attachToParent true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_almanac_compass_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmanacCompassDetailBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout, for example a
    // root from another layout.
    return new ActivityAlmanacCompassDetailBinding((LinearLayout) rootView);
  }
}
