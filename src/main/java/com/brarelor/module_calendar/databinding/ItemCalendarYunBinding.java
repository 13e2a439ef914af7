/*
 * Abstract data binding for the fortune row: it declares the row's typed view fields and a
 * CalendarUiData variable. A concrete subclass maps the layout, implements setData and writes the
 * views. The constructor only stores each view in its field by position. inflate asks the
 * data-binding library for item_calendar_yun and returns the binding it builds, typed as this
 * class. Five categories (all, health, love, money and work) each get a logo and number texts,
 * beside an ad block, a progress bar and today and more labels.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brarelor.lib_base.weight.MyProgressBar;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.data.CalendarUiData;

/**
 * Binding for item_calendar_yun (the VIP fortune row), with one variable, data. The subclass
 * passes the views in the order of the constructor's parameters.
 */
public abstract class ItemCalendarYunBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdLogo;

  /**
   * One AppCompatImageView logo per category; the five logo fields differ only in the category in
   * their names.
   */
  @NonNull
  public final AppCompatImageView ivLayoutAllLogo;

  @NonNull
  public final AppCompatImageView ivLayoutHealthLogo;

  @NonNull
  public final AppCompatImageView ivLayoutLoveLogo;

  @NonNull
  public final AppCompatImageView ivLayoutMoneyLogo;

  @NonNull
  public final AppCompatImageView ivLayoutWorkLogo;

  /**
   * The ad block is typed LinearLayout, so the layout's view with this id must be one or the
   * subclass's cast fails.
   */
  @NonNull
  public final LinearLayout lyConstellationAd;

  @NonNull
  public final MyProgressBar pbLayoutNumber;

  @NonNull
  public final TextView tvAdText;

  /**
   * Each category has a number text and a companion text; health, love, money and work also have a
   * title text, while all has only its number and number-text views.
   */
  @NonNull
  public final TextView tvLayoutAllNumber;

  @NonNull
  public final TextView tvLayoutAllNumberText;

  @NonNull
  public final TextView tvLayoutHealth;

  @NonNull
  public final TextView tvLayoutHealthNumber;

  @NonNull
  public final TextView tvLayoutHealthText;

  @NonNull
  public final TextView tvLayoutLove;

  @NonNull
  public final TextView tvLayoutLoveNumber;

  @NonNull
  public final TextView tvLayoutLoveText;

  @NonNull
  public final TextView tvLayoutMoney;

  @NonNull
  public final TextView tvLayoutMoneyNumber;

  @NonNull
  public final TextView tvLayoutMoneyText;

  @NonNull
  public final TextView tvLayoutMore;

  @NonNull
  public final TextView tvLayoutToday;

  @NonNull
  public final TextView tvLayoutWork;

  @NonNull
  public final TextView tvLayoutWorkNumber;

  @NonNull
  public final TextView tvLayoutWorkText;

  /**
   * Holds the value the subclass's setData receives; getData reads it back, and it is null until
   * an implementation assigns it.
   */
  @Bindable
  protected CalendarUiData mData;

  /**
   * _bindingComponent is typed Object so it can go straight to ViewDataBinding's constructor of
   * the same shape; _localFieldCount is the number of observables the subclass tracks.
   */
  protected ItemCalendarYunBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdLogo, AppCompatImageView ivLayoutAllLogo, AppCompatImageView ivLayoutHealthLogo, AppCompatImageView ivLayoutLoveLogo, AppCompatImageView ivLayoutMoneyLogo, AppCompatImageView ivLayoutWorkLogo, LinearLayout lyConstellationAd, MyProgressBar pbLayoutNumber, TextView tvAdText, TextView tvLayoutAllNumber, TextView tvLayoutAllNumberText, TextView tvLayoutHealth, TextView tvLayoutHealthNumber, TextView tvLayoutHealthText, TextView tvLayoutLove, TextView tvLayoutLoveNumber, TextView tvLayoutLoveText, TextView tvLayoutMoney, TextView tvLayoutMoneyNumber, TextView tvLayoutMoneyText, TextView tvLayoutMore, TextView tvLayoutToday, TextView tvLayoutWork, TextView tvLayoutWorkNumber, TextView tvLayoutWorkText) {
    // The base must be set up with root and component before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdLogo = ivAdLogo;
    this.ivLayoutAllLogo = ivLayoutAllLogo;
    this.ivLayoutHealthLogo = ivLayoutHealthLogo;
    this.ivLayoutLoveLogo = ivLayoutLoveLogo;
    this.ivLayoutMoneyLogo = ivLayoutMoneyLogo;
    this.ivLayoutWorkLogo = ivLayoutWorkLogo;
    this.lyConstellationAd = lyConstellationAd;
    this.pbLayoutNumber = pbLayoutNumber;
    this.tvAdText = tvAdText;
    this.tvLayoutAllNumber = tvLayoutAllNumber;
    this.tvLayoutAllNumberText = tvLayoutAllNumberText;
    this.tvLayoutHealth = tvLayoutHealth;
    this.tvLayoutHealthNumber = tvLayoutHealthNumber;
    this.tvLayoutHealthText = tvLayoutHealthText;
    this.tvLayoutLove = tvLayoutLove;
    this.tvLayoutLoveNumber = tvLayoutLoveNumber;
    this.tvLayoutLoveText = tvLayoutLoveText;
    this.tvLayoutMoney = tvLayoutMoney;
    this.tvLayoutMoneyNumber = tvLayoutMoneyNumber;
    this.tvLayoutMoneyText = tvLayoutMoneyText;
    this.tvLayoutMore = tvLayoutMore;
    this.tvLayoutToday = tvLayoutToday;
    this.tvLayoutWork = tvLayoutWork;
    this.tvLayoutWorkNumber = tvLayoutWorkNumber;
    this.tvLayoutWorkText = tvLayoutWorkText;
  }

  /**
   * Each subclass supplies this; since getData only returns mData, an implementation that never
   * assigns mData leaves getData returning null.
   */
  public abstract void setData(@Nullable CalendarUiData data);

  @Nullable
  public CalendarUiData getData() {
    return mData;
  }

  @NonNull
  public static ItemCalendarYunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The library picks the concrete subclass for this layout, so the returned object is never
    // this abstract type itself.
    return ViewDataBinding.<ItemCalendarYunBinding>inflateInternal(inflater, R.layout.item_calendar_yun, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
