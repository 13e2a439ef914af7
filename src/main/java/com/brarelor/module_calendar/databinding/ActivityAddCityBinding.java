/*
 * Holds the add-city screen's views: the root LinearLayout, the title bar with its back icon, a
 * tip block and a RecyclerView. inflate builds the layout unattached and hands it to bind. bind
 * looks each child up once by id and casts it to its field's type.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for activity_add_city (written by hand; nothing generates bindings here). */
public final class ActivityAddCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lyTip;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAddCityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBar,
      @NonNull ImageView ivBack, @NonNull LinearLayout lyTip, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.lyTip = lyTip;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the root typed as LinearLayout, narrower than the View the interface asks for.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_add_city, null, false));
  }

  @NonNull
  public static ActivityAddCityBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, and each id must exist with the cast type. A wrong type
    // throws ClassCastException, and a missing id leaves a null field.
    return new ActivityAddCityBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.title_bar),
        (ImageView) rootView.findViewById(R.id.iv_back),
        (LinearLayout) rootView.findViewById(R.id.ly_tip),
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
