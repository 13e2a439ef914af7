/*
 * Gives typed access to the weather list fragment's views: weather, temperature, wind and
 * air-quality texts, yi/ji and xingxiu texts, a fishing block, an ad frame, three lists, a dots
 * indicator and a week view. inflate builds the layout and hands the root to bind, which looks up
 * all 32 child views by id and passes them, in one fixed order, to the private constructor. The
 * result holds each view in a final field and sets no listeners, adapters or text.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.brarelor.lib_base.weight.textview.ETextView;
import com.brarelor.module_calendar.weight.weather.WeatherView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;

/** View binding for fragment_weather_list (written by hand; nothing generates bindings here). */
public final class FragmentWeatherListBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * From the viewpagerdotsindicator library; this class does not attach it to any pager.
   */
  @NonNull
  public final DotsIndicator calendarDotsIndicator;

  /**
   * Container for the fishing title and description below.
   */
  @NonNull
  public final LinearLayout fishingContainer;

  @NonNull
  public final TextView fishingTitle;

  @NonNull
  public final TextView fishingDesc;

  /**
   * A FrameLayout, so content can be added to it as children; nothing is added here.
   */
  @NonNull
  public final FrameLayout flAd;

  /**
   * Typed as AppCompatImageButton, and ivWeatherLocation as AppCompatImageView, so the inflated
   * views must be those AppCompat types or subclasses for bind's casts to succeed.
   */
  @NonNull
  public final AppCompatImageButton ibAdd;

  @NonNull
  public final ImageView ibWeatherBg;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final AppCompatImageView ivWeatherLocation;

  @NonNull
  public final ImageView ivWeatherTopTemperature;

  /**
   * Held only; showing or hiding it is left to the caller.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Three lists follow; the binding sets no adapter or layout manager on any of them, so each
   * shows nothing until both are supplied.
   */
  @NonNull
  public final RecyclerView recyclerCalendarQuery;

  @NonNull
  public final RecyclerView recyclerLife;

  @NonNull
  public final RecyclerView recyclerNews;

  /**
   * A mini text, beside weatherTypeMini and weatherTypeTomorrowMini further down.
   */
  @NonNull
  public final TextView temperatureRangeMini;

  @NonNull
  public final TextView tvAqi;

  @NonNull
  public final TextView tvJi;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeatherDate;

  @NonNull
  public final TextView tvWeatherTopTemperature;

  @NonNull
  public final TextView tvWeatherWind;

  @NonNull
  public final TextView tvXingxiu;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView weatherTextTomorrow;

  /**
   * weatherType has mini and tomorrow variants below; weatherTypeTomorrowMini alone is an
   * ImageView, so it takes a drawable, not text.
   */
  @NonNull
  public final TextView weatherType;

  @NonNull
  public final TextView weatherTypeMini;

  @NonNull
  public final TextView weatherTypeTomorrow;

  @NonNull
  public final ImageView weatherTypeTomorrowMini;

  /**
   * A NestedScrollView rather than a plain ScrollView.
   */
  @NonNull
  public final NestedScrollView weatherScrollView;

  /**
   * ETextView from lib_base; bind casts to it, so the layout must use that class for
   * weather_temperature.
   */
  @NonNull
  public final ETextView weatherTemperature;

  /**
   * WeatherView is this module's own view class from weight.weather.
   */
  @NonNull
  public final WeatherView weekCalView;

  /**
   * Parameters follow the order of bind's arguments and of the assignments below; adding a view
   * means a field, a parameter, an assignment and a bind argument at matching positions, since
   * many neighbouring parameters share a type and a slip would compile but swap views.
   */
  private FragmentWeatherListBinding(@NonNull FrameLayout rootView,
      @NonNull DotsIndicator calendarDotsIndicator,
      @NonNull LinearLayout fishingContainer,
      @NonNull TextView fishingTitle,
      @NonNull TextView fishingDesc,
      @NonNull FrameLayout flAd,
      @NonNull AppCompatImageButton ibAdd,
      @NonNull ImageView ibWeatherBg,
      @NonNull ImageView ivWeather,
      @NonNull ImageView ivWeatherIcon,
      @NonNull AppCompatImageView ivWeatherLocation,
      @NonNull ImageView ivWeatherTopTemperature,
      @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView recyclerCalendarQuery,
      @NonNull RecyclerView recyclerLife,
      @NonNull RecyclerView recyclerNews,
      @NonNull TextView temperatureRangeMini,
      @NonNull TextView tvAqi,
      @NonNull TextView tvJi,
      @NonNull TextView tvWeather,
      @NonNull TextView tvWeatherDate,
      @NonNull TextView tvWeatherTopTemperature,
      @NonNull TextView tvWeatherWind,
      @NonNull TextView tvXingxiu,
      @NonNull TextView tvYi,
      @NonNull TextView weatherTextTomorrow,
      @NonNull TextView weatherType,
      @NonNull TextView weatherTypeMini,
      @NonNull TextView weatherTypeTomorrow,
      @NonNull ImageView weatherTypeTomorrowMini,
      @NonNull NestedScrollView weatherScrollView,
      @NonNull ETextView weatherTemperature,
      @NonNull WeatherView weekCalView) {
    this.rootView = rootView;
    this.calendarDotsIndicator = calendarDotsIndicator;
    this.fishingContainer = fishingContainer;
    this.fishingTitle = fishingTitle;
    this.fishingDesc = fishingDesc;
    this.flAd = flAd;
    this.ibAdd = ibAdd;
    this.ibWeatherBg = ibWeatherBg;
    this.ivWeather = ivWeather;
    this.ivWeatherIcon = ivWeatherIcon;
    this.ivWeatherLocation = ivWeatherLocation;
    this.ivWeatherTopTemperature = ivWeatherTopTemperature;
    this.pbLoading = pbLoading;
    this.recyclerCalendarQuery = recyclerCalendarQuery;
    this.recyclerLife = recyclerLife;
    this.recyclerNews = recyclerNews;
    this.temperatureRangeMini = temperatureRangeMini;
    this.tvAqi = tvAqi;
    this.tvJi = tvJi;
    this.tvWeather = tvWeather;
    this.tvWeatherDate = tvWeatherDate;
    this.tvWeatherTopTemperature = tvWeatherTopTemperature;
    this.tvWeatherWind = tvWeatherWind;
    this.tvXingxiu = tvXingxiu;
    this.tvYi = tvYi;
    this.weatherTextTomorrow = weatherTextTomorrow;
    this.weatherType = weatherType;
    this.weatherTypeMini = weatherTypeMini;
    this.weatherTypeTomorrow = weatherTypeTomorrow;
    this.weatherTypeTomorrowMini = weatherTypeTomorrowMini;
    this.weatherScrollView = weatherScrollView;
    this.weatherTemperature = weatherTemperature;
    this.weekCalView = weekCalView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout params without attaching, then adds the root itself when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weather_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherListBinding bind(@NonNull View rootView) {
    // Each cast runs once at bind time: a view of the wrong type throws ClassCastException here,
    // while a missing id passes null through unchecked.
    return new FragmentWeatherListBinding((FrameLayout) rootView,
        (DotsIndicator) rootView.findViewById(R.id.calendar_dots_indicator),
        (LinearLayout) rootView.findViewById(R.id.fishing_container),
        (TextView) rootView.findViewById(R.id.fishing_title),
        (TextView) rootView.findViewById(R.id.fishing_desc),
        (FrameLayout) rootView.findViewById(R.id.fl_ad),
        (AppCompatImageButton) rootView.findViewById(R.id.ib_add),
        (ImageView) rootView.findViewById(R.id.ib_weather_bg),
        (ImageView) rootView.findViewById(R.id.iv_weather),
        (ImageView) rootView.findViewById(R.id.iv_weather_icon),
        (AppCompatImageView) rootView.findViewById(R.id.iv_weather_location),
        (ImageView) rootView.findViewById(R.id.iv_weather_top_temperature),
        (ProgressBar) rootView.findViewById(R.id.pb_loading),
        (RecyclerView) rootView.findViewById(R.id.recycler_calendar_query),
        (RecyclerView) rootView.findViewById(R.id.recycler_life),
        (RecyclerView) rootView.findViewById(R.id.recycler_news),
        (TextView) rootView.findViewById(R.id.temperature_range_mini),
        (TextView) rootView.findViewById(R.id.tv_aqi),
        (TextView) rootView.findViewById(R.id.tv_ji),
        (TextView) rootView.findViewById(R.id.tv_weather),
        (TextView) rootView.findViewById(R.id.tv_weather_date),
        (TextView) rootView.findViewById(R.id.tv_weather_top_temperature),
        (TextView) rootView.findViewById(R.id.tv_weather_wind),
        (TextView) rootView.findViewById(R.id.tv_xingxiu),
        (TextView) rootView.findViewById(R.id.tv_yi),
        (TextView) rootView.findViewById(R.id.weather_text_tomorrow),
        (TextView) rootView.findViewById(R.id.weather_type),
        (TextView) rootView.findViewById(R.id.weather_type_mini),
        (TextView) rootView.findViewById(R.id.weather_type_tomorrow),
        (ImageView) rootView.findViewById(R.id.weather_type_tomorrow_mini),
        (NestedScrollView) rootView.findViewById(R.id.weather_scroll_view),
        (ETextView) rootView.findViewById(R.id.weather_temperature),
        (WeatherView) rootView.findViewById(R.id.week_cal_view));
  }
}
