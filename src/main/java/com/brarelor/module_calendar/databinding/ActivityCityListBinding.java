/*
 * Holds the city list screen's views under a MotionLayout root. These are a status bar view, the
 * back button, the search text and input, two RecyclerViews for all cities and for search results,
 * a CityIndexView and tvCityShow. inflate builds the layout with no parent, and bind finds each
 * view by id once so callers reach them as fields.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.weight.weather.CityIndexView;

/** View binding for activity_city_list (written by hand; nothing generates bindings here). */
public final class ActivityCityListBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Left as a plain View, so its findViewById result needs no cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvCitySearch;

  @NonNull
  public final EditText etCitySearch;

  @NonNull
  public final RecyclerView rvCityList;

  @NonNull
  public final RecyclerView rvSearchList;

  /**
   * A module-own view class; the element with this id in the layout must be this class for the
   * cast in bind to hold.
   */
  @NonNull
  public final CityIndexView cityIndexView;

  @NonNull
  public final TextView tvCityShow;

  private ActivityCityListBinding(@NonNull MotionLayout rootView, @NonNull View statusBar,
      @NonNull ImageView btnBack, @NonNull TextView tvCitySearch, @NonNull EditText etCitySearch,
      @NonNull RecyclerView rvCityList, @NonNull RecyclerView rvSearchList,
      @NonNull CityIndexView cityIndexView, @NonNull TextView tvCityShow) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.btnBack = btnBack;
    this.tvCitySearch = tvCitySearch;
    this.etCitySearch = etCitySearch;
    this.rvCityList = rvCityList;
    this.rvSearchList = rvSearchList;
    this.cityIndexView = cityIndexView;
    this.tvCityShow = tvCityShow;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    // Typed as MotionLayout, so callers can drive its transitions without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_city_list, null, false));
  }

  @NonNull
  public static ActivityCityListBinding bind(@NonNull View rootView) {
    // The root cast requires activity_city_list's top element to be a MotionLayout. A missing id
    // leaves its field null despite @NonNull.
    return new ActivityCityListBinding((MotionLayout) rootView,
        rootView.findViewById(R.id.status_bar),
        (ImageView) rootView.findViewById(R.id.btn_back),
        (TextView) rootView.findViewById(R.id.tv_city_search),
        (EditText) rootView.findViewById(R.id.et_city_search),
        (RecyclerView) rootView.findViewById(R.id.rv_city_list),
        (RecyclerView) rootView.findViewById(R.id.rv_search_list),
        (CityIndexView) rootView.findViewById(R.id.city_index_view),
        (TextView) rootView.findViewById(R.id.tv_city_show));
  }
}
