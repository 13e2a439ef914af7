/*
 * Looks up every view of the second calendar screen once, in the constructor, and exposes each as
 * a final field for the fragment to fill. The only behaviour wired here is a tap listener on the
 * current-date text, which reads the view model field at tap time and sends it an event. A view
 * model can be supplied directly through setViewModel or by id through setVariable, and either one
 * just stores the reference. There are no binding expressions, so the rebinding hooks inherited
 * from ViewDataBinding are empty or report no work.
 */
package com.brarelor.module_calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarelor.lib_base.weight.MyProgressBar;
import com.brarelor.module_calendar.R;
import com.brarelor.module_calendar.ui.CalendarViewModel;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;

import generated.BR;
import uievents.UiEvent;

/**
 * Binding for calendar2_fragment (written by hand): Calendar2Fragment's header (the date asks the view model for
 * the date picker), month, lunar and yi/ji, query grid, festivals, constellation, fortune scores and news tabs.
 */
public class Calendar2FragmentBinding extends ViewDataBinding {
  @NonNull public final View mAppBarHolderView;
  @NonNull public final CalendarView mCalendarView;
  @NonNull public final TextView tvLunarDate;
  @NonNull public final TextView tvLunarDetail;
  @NonNull public final TextView tvFestivalInfo;
  @NonNull public final ImageView frameLunarAd;
  /**
   * Container for the yi and ji texts below; like every field here it is looked up once and never
   * reassigned.
   */
  @NonNull public final View lyYiJi;
  @NonNull public final TextView tvYi;
  @NonNull public final TextView tvJi;
  @NonNull public final TextView tvChooseGoodDay;
  /**
   * Five fixed keyword slots numbered from 1; a sixth keyword would need a new layout id, a field
   * and a lookup in the constructor.
   */
  @NonNull public final TextView tvYiKeyword1;
  @NonNull public final TextView tvYiKeyword2;
  @NonNull public final TextView tvYiKeyword3;
  @NonNull public final TextView tvYiKeyword4;
  @NonNull public final TextView tvYiKeyword5;
  /**
   * The binding sets no adapter or layout manager on this RecyclerView or on rvCalendarQuery, so
   * neither shows rows until its user supplies both.
   */
  @NonNull public final RecyclerView rvCalendarLinji;
  @NonNull public final View lyCalendarQuery;
  @NonNull public final RecyclerView rvCalendarQuery;
  @NonNull public final View lyQueryExtra;
  @NonNull public final ImageView ivQueryExtra;
  @NonNull public final TextView tvQueryExtra;
  @NonNull public final TextView tvGoodDayQuery;
  @NonNull public final TextView tvDream;
  @NonNull public final TextView tvQueryMore;
  /**
   * Four festival slots follow, five views each (day, month, name, date, countdown), numbered 1 to
   * 4 in both field names and ids; slot N uses only the ids ending in N.
   */
  @NonNull public final TextView tvFestivalDay1;
  @NonNull public final TextView tvFestivalMonth1;
  @NonNull public final TextView tvFestivalName1;
  @NonNull public final TextView tvFestivalDate1;
  @NonNull public final TextView tvFestivalCountdown1;
  @NonNull public final TextView tvFestivalDay2;
  @NonNull public final TextView tvFestivalMonth2;
  @NonNull public final TextView tvFestivalName2;
  @NonNull public final TextView tvFestivalDate2;
  @NonNull public final TextView tvFestivalCountdown2;
  @NonNull public final TextView tvFestivalDay3;
  @NonNull public final TextView tvFestivalMonth3;
  @NonNull public final TextView tvFestivalName3;
  @NonNull public final TextView tvFestivalDate3;
  @NonNull public final TextView tvFestivalCountdown3;
  @NonNull public final TextView tvFestivalDay4;
  @NonNull public final TextView tvFestivalMonth4;
  @NonNull public final TextView tvFestivalName4;
  @NonNull public final TextView tvFestivalDate4;
  @NonNull public final TextView tvFestivalCountdown4;
  /**
   * An image and a text grouped under one container view; the same pattern repeats for
   * lyConstellationAd, lyQueryExtra and lyFloatAd.
   */
  @NonNull public final View lyCalendarConstellationAd;
  @NonNull public final ImageView ivCalendarConstellationAd;
  @NonNull public final TextView tvCalendarConstellationAd;
  @NonNull public final View lyConstellation;
  @NonNull public final TextView mConstellationTv;
  @NonNull public final TextView tvConstellationTime;
  /**
   * A platform RatingBar; mRatingBar below is typed as the lib_base MyProgressBar, not as a
   * RatingBar.
   */
  @NonNull public final RatingBar ratingConstellation;
  @NonNull public final TextView tvConstellationSummary;
  @NonNull public final TextView tvQFriend;
  @NonNull public final TextView tvLuckyColor;
  @NonNull public final TextView tvLuckyNumber;
  @NonNull public final TextView tvFortuneLevel;
  @NonNull public final MyProgressBar mRatingBar;
  @NonNull public final ImageView mFortuneIv;
  /**
   * Five score rows follow, all, money, health, work and love, each a score text and a trend
   * image; every row except all also has a label text, and the health row's label is mLifeTv.
   */
  @NonNull public final TextView tvAllScore;
  @NonNull public final ImageView ivAllTrend;
  @NonNull public final TextView tvMoneyScore;
  @NonNull public final ImageView ivMoneyTrend;
  @NonNull public final TextView mMoneyTv;
  @NonNull public final TextView tvHealthScore;
  @NonNull public final ImageView ivHealthTrend;
  @NonNull public final TextView mLifeTv;
  @NonNull public final TextView tvWorkScore;
  @NonNull public final ImageView ivWorkTrend;
  @NonNull public final TextView mWorkTv;
  @NonNull public final TextView tvLoveScore;
  @NonNull public final ImageView ivLoveTrend;
  @NonNull public final TextView mLoveTv;
  @NonNull public final View lyConstellationAd;
  @NonNull public final ImageView ivConstellationAd;
  @NonNull public final TextView tvConstellationAd;
  /**
   * Tabs and pager for news; this binding does not link them to each other.
   */
  @NonNull public final TabLayout tabNews;
  @NonNull public final ViewPager2 vpNews;
  /**
   * The views from here on form the top bar: ads on both sides, the current date and two today
   * icons.
   */
  @NonNull public final View mStatusBarHolderView;
  @NonNull public final ImageView ivLeftAd;
  @NonNull public final TextView tvCurrentDate;
  @NonNull public final ImageView ivToday;
  @NonNull public final ImageView mToTodayIv;
  @NonNull public final ImageView ivRightAd;
  @NonNull public final View lyFloatAd;
  @NonNull public final ImageView imgFloat;
  @NonNull public final ImageView ivFloatClose;

  @Bindable
  protected CalendarViewModel mViewModel;

  public Calendar2FragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // localFieldCount is 0, so ViewDataBinding observes no fields and onFieldChange below is never
    // called.
    super(bindingComponent, root, 0);
    // Each lookup runs once here; if an id is absent from the layout, findViewById returns null
    // and that field stays null despite @NonNull, failing only when first used.
    mAppBarHolderView = root.findViewById(R.id.m_app_bar_holder_view);
    mCalendarView = root.findViewById(R.id.m_calendar_view);
    tvLunarDate = root.findViewById(R.id.tv_lunar_date);
    tvLunarDetail = root.findViewById(R.id.tv_lunar_detail);
    tvFestivalInfo = root.findViewById(R.id.tv_festival_info);
    frameLunarAd = root.findViewById(R.id.frame_lunar_ad);
    lyYiJi = root.findViewById(R.id.ly_yi_ji);
    tvYi = root.findViewById(R.id.tv_yi);
    tvJi = root.findViewById(R.id.tv_ji);
    tvChooseGoodDay = root.findViewById(R.id.tv_choose_good_day);
    tvYiKeyword1 = root.findViewById(R.id.tv_yi_keyword1);
    tvYiKeyword2 = root.findViewById(R.id.tv_yi_keyword2);
    tvYiKeyword3 = root.findViewById(R.id.tv_yi_keyword3);
    tvYiKeyword4 = root.findViewById(R.id.tv_yi_keyword4);
    tvYiKeyword5 = root.findViewById(R.id.tv_yi_keyword5);
    rvCalendarLinji = root.findViewById(R.id.rv_calendar_linji);
    lyCalendarQuery = root.findViewById(R.id.ly_calendar_query);
    rvCalendarQuery = root.findViewById(R.id.rv_calendar_query);
    lyQueryExtra = root.findViewById(R.id.ly_query_extra);
    ivQueryExtra = root.findViewById(R.id.iv_query_extra);
    tvQueryExtra = root.findViewById(R.id.tv_query_extra);
    tvGoodDayQuery = root.findViewById(R.id.tv_good_day_query);
    tvDream = root.findViewById(R.id.tv_dream);
    tvQueryMore = root.findViewById(R.id.tv_query_more);
    tvFestivalDay1 = root.findViewById(R.id.tv_festival_day1);
    tvFestivalMonth1 = root.findViewById(R.id.tv_festival_month1);
    tvFestivalName1 = root.findViewById(R.id.tv_festival_name1);
    tvFestivalDate1 = root.findViewById(R.id.tv_festival_date1);
    tvFestivalCountdown1 = root.findViewById(R.id.tv_festival_countdown1);
    tvFestivalDay2 = root.findViewById(R.id.tv_festival_day2);
    tvFestivalMonth2 = root.findViewById(R.id.tv_festival_month2);
    tvFestivalName2 = root.findViewById(R.id.tv_festival_name2);
    tvFestivalDate2 = root.findViewById(R.id.tv_festival_date2);
    tvFestivalCountdown2 = root.findViewById(R.id.tv_festival_countdown2);
    tvFestivalDay3 = root.findViewById(R.id.tv_festival_day3);
    tvFestivalMonth3 = root.findViewById(R.id.tv_festival_month3);
    tvFestivalName3 = root.findViewById(R.id.tv_festival_name3);
    tvFestivalDate3 = root.findViewById(R.id.tv_festival_date3);
    tvFestivalCountdown3 = root.findViewById(R.id.tv_festival_countdown3);
    tvFestivalDay4 = root.findViewById(R.id.tv_festival_day4);
    tvFestivalMonth4 = root.findViewById(R.id.tv_festival_month4);
    tvFestivalName4 = root.findViewById(R.id.tv_festival_name4);
    tvFestivalDate4 = root.findViewById(R.id.tv_festival_date4);
    tvFestivalCountdown4 = root.findViewById(R.id.tv_festival_countdown4);
    lyCalendarConstellationAd = root.findViewById(R.id.ly_calendar_constellation_ad);
    ivCalendarConstellationAd = root.findViewById(R.id.iv_calendar_constellation_ad);
    tvCalendarConstellationAd = root.findViewById(R.id.tv_calendar_constellation_ad);
    lyConstellation = root.findViewById(R.id.ly_constellation);
    mConstellationTv = root.findViewById(R.id.m_constellation_tv);
    tvConstellationTime = root.findViewById(R.id.tv_constellation_time);
    ratingConstellation = root.findViewById(R.id.rating_constellation);
    tvConstellationSummary = root.findViewById(R.id.tv_constellation_summary);
    tvQFriend = root.findViewById(R.id.tv_q_friend);
    tvLuckyColor = root.findViewById(R.id.tv_lucky_color);
    tvLuckyNumber = root.findViewById(R.id.tv_lucky_number);
    tvFortuneLevel = root.findViewById(R.id.tv_fortune_level);
    mRatingBar = root.findViewById(R.id.m_rating_bar);
    mFortuneIv = root.findViewById(R.id.m_fortune_iv);
    tvAllScore = root.findViewById(R.id.tv_all_score);
    ivAllTrend = root.findViewById(R.id.iv_all_trend);
    tvMoneyScore = root.findViewById(R.id.tv_money_score);
    ivMoneyTrend = root.findViewById(R.id.iv_money_trend);
    mMoneyTv = root.findViewById(R.id.m_money_tv);
    tvHealthScore = root.findViewById(R.id.tv_health_score);
    ivHealthTrend = root.findViewById(R.id.iv_health_trend);
    mLifeTv = root.findViewById(R.id.m_life_tv);
    tvWorkScore = root.findViewById(R.id.tv_work_score);
    ivWorkTrend = root.findViewById(R.id.iv_work_trend);
    mWorkTv = root.findViewById(R.id.m_work_tv);
    tvLoveScore = root.findViewById(R.id.tv_love_score);
    ivLoveTrend = root.findViewById(R.id.iv_love_trend);
    mLoveTv = root.findViewById(R.id.m_love_tv);
    lyConstellationAd = root.findViewById(R.id.ly_constellation_ad);
    ivConstellationAd = root.findViewById(R.id.iv_constellation_ad);
    tvConstellationAd = root.findViewById(R.id.tv_constellation_ad);
    tabNews = root.findViewById(R.id.tab_news);
    vpNews = root.findViewById(R.id.vp_news);
    mStatusBarHolderView = root.findViewById(R.id.m_status_bar_holder_view);
    ivLeftAd = root.findViewById(R.id.iv_left_ad);
    tvCurrentDate = root.findViewById(R.id.tv_current_date);
    ivToday = root.findViewById(R.id.iv_today);
    mToTodayIv = root.findViewById(R.id.m_to_today_iv);
    ivRightAd = root.findViewById(R.id.iv_right_ad);
    lyFloatAd = root.findViewById(R.id.ly_float_ad);
    imgFloat = root.findViewById(R.id.img_float);
    ivFloatClose = root.findViewById(R.id.iv_float_close);
    // The lambda reads mViewModel on every tap rather than capturing it now, so a view model set
    // after construction is used, and a tap before one is set, or after it is set to null, does
    // nothing.
    tvCurrentDate.setOnClickListener(v -> {
      CalendarViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.sendEvent(UiEvent.ShowDatePicker.INSTANCE);
      }
    });
    // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it later.
    setRootTag(root);
  }

  public void setViewModel(@Nullable CalendarViewModel viewModel) {
    // Only stores the reference; since no expression reads it, no rebind is requested, and the new
    // value takes effect on the next tap.
    this.mViewModel = viewModel;
  }

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Under BR.viewModel a value of another type throws ClassCastException from the cast; any
    // other id returns false, telling the caller the variable was not consumed.
    if (BR.viewModel == variableId) {
      setViewModel((CalendarViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, so a pending-bindings pass finds nothing to do and does not reach
    // executeBindings.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, meaning no rebind; with zero local fields it is not reached anyway.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static Calendar2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the ViewBinding classes in this package, this passes the parent to inflation and lets
    // attachToParent decide whether the root is added to it, using the default
    // DataBindingComponent from DataBindingUtil.
    return ViewDataBinding.<Calendar2FragmentBinding>inflateInternal(inflater, R.layout.calendar2_fragment, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
