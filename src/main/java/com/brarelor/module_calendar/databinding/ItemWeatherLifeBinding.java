/*
 * A view binding for one life-index cell: a LinearLayout root with an icon and two texts. inflate
 * builds the layout unattached, adds it to the parent only when asked, and passes the root to
 * bind. bind casts the root and finds the three children by id. WeatherLifeAdapter creates one per
 * grid cell.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for item_weather_life (written by hand; nothing generates bindings here). */
public final class ItemWeatherLifeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLifeIcon;

  @NonNull
  public final TextView tvLifeTitle;

  @NonNull
  public final TextView tvLifeInfo;

  private ItemWeatherLifeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLifeIcon,
      @NonNull TextView tvLifeTitle,
      @NonNull TextView tvLifeInfo) {
    this.rootView = rootView;
    this.ivLifeIcon = ivLifeIcon;
    this.tvLifeTitle = tvLifeTitle;
    this.tvLifeInfo = tvLifeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding below keeps bind receiving this layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_weather_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherLifeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for the cast; a missing id leaves that field null.
    return new ItemWeatherLifeBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.iv_life_icon),
        (TextView) rootView.findViewById(R.id.tv_life_title),
        (TextView) rootView.findViewById(R.id.tv_life_info));
  }
}
