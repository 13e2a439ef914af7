/*
 * Wraps the item_city_hot layout: eight city text views, two Group views and a location view with
 * its label. inflate creates the view tree and bind looks up each required child in turn. bind
 * fails with a NullPointerException naming the first child it cannot find, so a caller gets either
 * a complete binding or an exception. The binding only holds references and sets nothing on the
 * views.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarelor.module_calendar.R;

public final class ItemCityHotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the id cs_location, not by a name matching the field.
   */
  @NonNull
  public final Group locationGroup;

  /**
   * Looked up by the id cs_location2.
   */
  @NonNull
  public final Group locationGroup2;

  @NonNull
  public final AppCompatTextView tvCity1;

  @NonNull
  public final AppCompatTextView tvCity2;

  @NonNull
  public final AppCompatTextView tvCity3;

  @NonNull
  public final AppCompatTextView tvCity4;

  @NonNull
  public final AppCompatTextView tvCity5;

  @NonNull
  public final AppCompatTextView tvCity6;

  @NonNull
  public final AppCompatTextView tvCity7;

  @NonNull
  public final AppCompatTextView tvCity8;

  /**
   * Typed as a plain View, unlike the other children, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View tvCityLocation;

  @NonNull
  public final AppCompatTextView tvCityLocationText;

  public ItemCityHotBinding(@NonNull ConstraintLayout rootView, @NonNull Group locationGroup,
      @NonNull Group locationGroup2, @NonNull AppCompatTextView tvCity1,
      @NonNull AppCompatTextView tvCity2, @NonNull AppCompatTextView tvCity3,
      @NonNull AppCompatTextView tvCity4, @NonNull AppCompatTextView tvCity5,
      @NonNull AppCompatTextView tvCity6, @NonNull AppCompatTextView tvCity7,
      @NonNull AppCompatTextView tvCity8, @NonNull View tvCityLocation,
      @NonNull AppCompatTextView tvCityLocationText) {
    this.rootView = rootView;
    this.locationGroup = locationGroup;
    this.locationGroup2 = locationGroup2;
    this.tvCity1 = tvCity1;
    this.tvCity2 = tvCity2;
    this.tvCity3 = tvCity3;
    this.tvCity4 = tvCity4;
    this.tvCity5 = tvCity5;
    this.tvCity6 = tvCity6;
    this.tvCity7 = tvCity7;
    this.tvCity8 = tvCity8;
    this.tvCityLocation = tvCityLocation;
    this.tvCityLocationText = tvCityLocationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false and added afterwards only when attachToParent
   * is true. A null parent with attachToParent true throws from addView.
   */
  @NonNull
  public static ItemCityHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_city_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityHotBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.cs_location;
      Group locationGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.cs_location2;
      Group locationGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup2 == null) {
        break missingId;
      }

      id = R.id.tv_city_1;
      AppCompatTextView tvCity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity1 == null) {
        break missingId;
      }

      id = R.id.tv_city_2;
      AppCompatTextView tvCity2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity2 == null) {
        break missingId;
      }

      id = R.id.tv_city_3;
      AppCompatTextView tvCity3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity3 == null) {
        break missingId;
      }

      id = R.id.tv_city_4;
      AppCompatTextView tvCity4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity4 == null) {
        break missingId;
      }

      id = R.id.tv_city_5;
      AppCompatTextView tvCity5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity5 == null) {
        break missingId;
      }

      id = R.id.tv_city_6;
      AppCompatTextView tvCity6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity6 == null) {
        break missingId;
      }

      id = R.id.tv_city_7;
      AppCompatTextView tvCity7 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity7 == null) {
        break missingId;
      }

      id = R.id.tv_city_8;
      AppCompatTextView tvCity8 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity8 == null) {
        break missingId;
      }

      id = R.id.tv_city_location;
      View tvCityLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLocation == null) {
        break missingId;
      }

      id = R.id.tv_city_location_text;
      AppCompatTextView tvCityLocationText = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLocationText == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeeded. The cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemCityHotBinding((ConstraintLayout) rootView, locationGroup, locationGroup2,
          tvCity1, tvCity2, tvCity3, tvCity4, tvCity5, tvCity6, tvCity7, tvCity8, tvCityLocation,
          tvCityLocationText);
    }
    // getResourceName turns the failing numeric id into its name for the message. An id missing
    // from the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
