/*
 * Gives typed access to the weather-life activity's root and four child views: inflate builds the
 * layout and passes its root to bind, which looks each child up by id once and stores it in a
 * final field.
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

/** View binding for activity_weather_life (written by hand; nothing generates bindings here). */
public final class ActivityWeatherLifeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View insetsView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private ActivityWeatherLifeBinding(@NonNull LinearLayout rootView, @NonNull View insetsView,
      @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.insetsView = insetsView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherLifeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // to anything; the caller must attach it.
    return bind(inflater.inflate(R.layout.activity_weather_life, null, false));
  }

  @NonNull
  public static ActivityWeatherLifeBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and each id must name a view of the cast type, or the cast
    // throws ClassCastException; a missing id is not checked and leaves its field null.
    return new ActivityWeatherLifeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.insets_view),
        (ImageView) rootView.findViewById(R.id.back_button),
        (TextView) rootView.findViewById(R.id.title_text),
        (TextView) rootView.findViewById(R.id.content_text));
  }
}
