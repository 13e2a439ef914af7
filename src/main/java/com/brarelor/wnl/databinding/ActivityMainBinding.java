/*
 * Binds the views of activity_main. inflate builds the layout and passes its root to bind, which
 * looks up all seventeen required children in a fixed order and builds the binding only when every
 * one is found. The first id that comes back null stops the search and is reported in a
 * NullPointerException, so the views after it are never checked. The five tabs each come as
 * layout, icon and label. All fields are final, so a binding keeps the views found at bind time.
 */
package com.brarelor.wnl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.wnl.R;

/**
 * View references for activity_main: the tab fragments' container, the five tab buttons (icon and label each; the
 * altar tab's button is lyMainVideo) and the scrim under them.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root of the layout. bind casts the view it is given to LinearLayout only after all
   * children are found, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout lyMainCalendar;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final LinearLayout lyMainAlmanac;

  @NonNull
  public final ImageView ivAlmanac;

  @NonNull
  public final TextView tvAlmanac;

  @NonNull
  public final LinearLayout lyMainWeather;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final LinearLayout lyMainVideo;

  @NonNull
  public final ImageView ivBlessing;

  @NonNull
  public final TextView tvBlessing;

  @NonNull
  public final LinearLayout lyMainMine;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final TextView tvMine;

  /**
   * Declared as a plain View, so the lookup accepts any view class under that id. The other fields
   * fail with ClassCastException if the layout holds a different class.
   */
  @NonNull
  public final View statusBarScrim;

  /**
   * Takes the views in the same order bind finds them. The container comes first, then the
   * calendar, almanac, weather, video and mine tabs, each as layout, icon and label, and finally
   * the scrim. Swapping two arguments of the same type would still compile but bind the wrong
   * views.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout lyMainCalendar, @NonNull ImageView ivCalendar, @NonNull TextView tvCalendar, @NonNull LinearLayout lyMainAlmanac, @NonNull ImageView ivAlmanac, @NonNull TextView tvAlmanac, @NonNull LinearLayout lyMainWeather, @NonNull ImageView ivWeather, @NonNull TextView tvWeather, @NonNull LinearLayout lyMainVideo, @NonNull ImageView ivBlessing, @NonNull TextView tvBlessing, @NonNull LinearLayout lyMainMine, @NonNull ImageView ivMine, @NonNull TextView tvMine, @NonNull View statusBarScrim) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.lyMainCalendar = lyMainCalendar;
    this.ivCalendar = ivCalendar;
    this.tvCalendar = tvCalendar;
    this.lyMainAlmanac = lyMainAlmanac;
    this.ivAlmanac = ivAlmanac;
    this.tvAlmanac = tvAlmanac;
    this.lyMainWeather = lyMainWeather;
    this.ivWeather = ivWeather;
    this.tvWeather = tvWeather;
    this.lyMainVideo = lyMainVideo;
    this.ivBlessing = ivBlessing;
    this.tvBlessing = tvBlessing;
    this.lyMainMine = lyMainMine;
    this.ivMine = ivMine;
    this.tvMine = tvMine;
    this.statusBarScrim = statusBarScrim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own LinearLayout for bind; with true the
    // inflater would return parent instead. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // A labeled block: each step stores the id it is about to look up before searching, so a break
    // leaves id holding the view that was not found. For example, if iv_weather is absent, the
    // calendar and almanac views pass, id is iv_weather at the break, and the exception names it.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ly_main_calendar;
      LinearLayout lyMainCalendar = ViewBindings.findChildViewById(rootView, id);
      if (lyMainCalendar == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.ly_main_almanac;
      LinearLayout lyMainAlmanac = ViewBindings.findChildViewById(rootView, id);
      if (lyMainAlmanac == null) {
        break missingId;
      }

      id = R.id.iv_almanac;
      ImageView ivAlmanac = ViewBindings.findChildViewById(rootView, id);
      if (ivAlmanac == null) {
        break missingId;
      }

      id = R.id.tv_almanac;
      TextView tvAlmanac = ViewBindings.findChildViewById(rootView, id);
      if (tvAlmanac == null) {
        break missingId;
      }

      id = R.id.ly_main_weather;
      LinearLayout lyMainWeather = ViewBindings.findChildViewById(rootView, id);
      if (lyMainWeather == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.ly_main_video;
      LinearLayout lyMainVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyMainVideo == null) {
        break missingId;
      }

      id = R.id.iv_blessing;
      ImageView ivBlessing = ViewBindings.findChildViewById(rootView, id);
      if (ivBlessing == null) {
        break missingId;
      }

      id = R.id.tv_blessing;
      TextView tvBlessing = ViewBindings.findChildViewById(rootView, id);
      if (tvBlessing == null) {
        break missingId;
      }

      id = R.id.ly_main_mine;
      LinearLayout lyMainMine = ViewBindings.findChildViewById(rootView, id);
      if (lyMainMine == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.status_bar_scrim;
      View statusBarScrim = ViewBindings.findChildViewById(rootView, id);
      if (statusBarScrim == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The constructor arguments must stay in
      // the order of its parameter list.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer, lyMainCalendar, ivCalendar, tvCalendar, lyMainAlmanac, ivAlmanac, tvAlmanac, lyMainWeather, ivWeather, tvWeather, lyMainVideo, ivBlessing, tvBlessing, lyMainMine, ivMine, tvMine, statusBarScrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name. A missing tv_mine, for example,
    // gives a message ending in id/tv_mine.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
