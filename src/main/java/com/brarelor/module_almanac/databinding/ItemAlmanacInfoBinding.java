/*
 * Binds the almanac info block, a LinearLayout holding the day navigation row, the lunar date, yi
 * and ji lines, read-more and content containers, the detailed day fields, a WuXingView and a
 * DirectionView. The constructor resolves every view once by id from the root. The block is
 * created on its own through inflate or bind, and also nested inside ActivityAlmanacInfoBinding,
 * which calls bind on its include. setViewModel and getViewModel only keep an AlmanacViewModel
 * reference alongside the views.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brarelor.module_almanac.R;
import com.brarelor.module_almanac.ui.AlmanacViewModel;
import com.brarelor.module_almanac.weight.DirectionView;
import com.brarelor.module_almanac.weight.WuXingView;

/**
 * Binding for item_almanac_info (written by hand; nothing generates bindings here): the date bar,
 * the lunar date, yi/ji, the folded day details (with the day detail page's extra lines) and the
 * viewModel variable.
 */
public final class ItemAlmanacInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of the day navigation row: btnPrevDay, tvDate, btnPickDate and btnNextDay. This class
   * sets no listeners on them, so any click handling comes from the code using the binding.
   */
  @NonNull
  public final TextView btnPrevDay;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView btnPickDate;

  @NonNull
  public final TextView btnNextDay;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvLunarDetail;

  @NonNull
  public final TextView tvSuitable;

  @NonNull
  public final TextView tvUnsuitable;

  /**
   * linearReadMore and linearAlmanacContent are separate containers. This class never changes
   * their visibility, so showing or hiding the folded content is up to the code using the binding.
   */
  @NonNull
  public final LinearLayout linearReadMore;

  @NonNull
  public final LinearLayout linearAlmanacContent;

  @NonNull
  public final TextView tvYearGanZhi;

  @NonNull
  public final TextView tvMonthGanZhi;

  @NonNull
  public final TextView tvDayGanZhi;

  @NonNull
  public final TextView tvChong;

  @NonNull
  public final TextView tvPengZu;

  @NonNull
  public final TextView tvCaiShen;

  @NonNull
  public final TextView tvFuShen;

  @NonNull
  public final TextView tvXiShen;

  /**
   * Typed as WuXingView, so the view with id wuxing_view must be of that type, or the
   * constructor's cast throws.
   */
  @NonNull
  public final WuXingView wuxingView;

  @NonNull
  public final TextView tvJi;

  @NonNull
  public final TextView tvXiong;

  @NonNull
  public final TextView tvXingXiu;

  @NonNull
  public final TextView tvWuHang;

  @NonNull
  public final TextView tvTaiShen;

  /**
   * linearAlmanacInfo, linearAlmanacDate and the two date images are looked up like the rest, and
   * this class gives them no content or state.
   */
  @NonNull
  public final LinearLayout linearAlmanacInfo;

  @NonNull
  public final LinearLayout linearAlmanacDate;

  @NonNull
  public final ImageView imgDateLeft;

  @NonNull
  public final ImageView imgDateRight;

  /**
   * rlYiJiQuery is the only RelativeLayout field, and the cast requires rl_yi_ji_query to be a
   * RelativeLayout in the layout.
   */
  @NonNull
  public final RelativeLayout rlYiJiQuery;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvZhiShen;

  @NonNull
  public final TextView tvCollision;

  @NonNull
  public final TextView tvWuXing;

  @NonNull
  public final TextView tvXingSu;

  @NonNull
  public final TextView tvJianChu;

  @NonNull
  public final TextView tvJiuXing;

  /**
   * compassView is a DirectionView, so the view with id compass_view must be of that type or the
   * constructor throws ClassCastException.
   */
  @NonNull
  public final DirectionView compassView;

  @NonNull
  public final TextView tvJiXiongDescription;

  @NonNull
  public final TextView tvJiXiongSummary;

  @NonNull
  public final TextView tvNaYin;

  @NonNull
  public final TextView tvShiChen;

  @NonNull
  public final TextView tvYueXiang;

  @NonNull
  public final TextView tvXueJi;

  /**
   * Holds whatever AlmanacViewModel was last set, or null before any call. In this class only
   * getViewModel reads it.
   */
  @Nullable
  private AlmanacViewModel mViewModel;

  /**
   * Runs every lookup once, at construction. The fields are final, so a binding always points at
   * the views of the root it was built from, and a new root needs a new bind call.
   */
  private ItemAlmanacInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnPrevDay = (TextView) rootView.findViewById(R.id.btn_prev_day);
    this.tvDate = (TextView) rootView.findViewById(R.id.tv_date);
    this.btnPickDate = (TextView) rootView.findViewById(R.id.btn_pick_date);
    this.btnNextDay = (TextView) rootView.findViewById(R.id.btn_next_day);
    this.tvLunarDate = (TextView) rootView.findViewById(R.id.tv_lunar_date);
    this.tvLunarDetail = (TextView) rootView.findViewById(R.id.tv_lunar_detail);
    this.tvSuitable = (TextView) rootView.findViewById(R.id.tv_suitable);
    this.tvUnsuitable = (TextView) rootView.findViewById(R.id.tv_unsuitable);
    this.linearReadMore = (LinearLayout) rootView.findViewById(R.id.linear_read_more);
    this.linearAlmanacContent = (LinearLayout) rootView.findViewById(R.id.linear_almanac_content);
    this.tvYearGanZhi = (TextView) rootView.findViewById(R.id.tv_year_gan_zhi);
    this.tvMonthGanZhi = (TextView) rootView.findViewById(R.id.tv_month_gan_zhi);
    this.tvDayGanZhi = (TextView) rootView.findViewById(R.id.tv_day_gan_zhi);
    this.tvChong = (TextView) rootView.findViewById(R.id.tv_chong);
    this.tvPengZu = (TextView) rootView.findViewById(R.id.tv_peng_zu);
    this.tvCaiShen = (TextView) rootView.findViewById(R.id.tv_cai_shen);
    this.tvFuShen = (TextView) rootView.findViewById(R.id.tv_fu_shen);
    this.tvXiShen = (TextView) rootView.findViewById(R.id.tv_xi_shen);
    // Casting the custom views here means a type mismatch in the layout makes bind fail at once,
    // rather than when the field is first used.
    this.wuxingView = (WuXingView) rootView.findViewById(R.id.wuxing_view);
    this.tvJi = (TextView) rootView.findViewById(R.id.tv_ji);
    this.tvXiong = (TextView) rootView.findViewById(R.id.tv_xiong);
    this.tvXingXiu = (TextView) rootView.findViewById(R.id.tv_xing_xiu);
    this.tvWuHang = (TextView) rootView.findViewById(R.id.tv_wu_hang);
    this.tvTaiShen = (TextView) rootView.findViewById(R.id.tv_tai_shen);
    this.linearAlmanacInfo = (LinearLayout) rootView.findViewById(R.id.linear_almanac_info);
    this.linearAlmanacDate = (LinearLayout) rootView.findViewById(R.id.linear_almanac_date);
    this.imgDateLeft = (ImageView) rootView.findViewById(R.id.img_date_left);
    this.imgDateRight = (ImageView) rootView.findViewById(R.id.img_date_right);
    this.rlYiJiQuery = (RelativeLayout) rootView.findViewById(R.id.rl_yi_ji_query);
    this.tvHoliday = (TextView) rootView.findViewById(R.id.tv_holiday);
    this.tvDateInfo = (TextView) rootView.findViewById(R.id.tv_date_info);
    this.tvZhiShen = (TextView) rootView.findViewById(R.id.tv_zhi_shen);
    this.tvCollision = (TextView) rootView.findViewById(R.id.tv_collision);
    this.tvWuXing = (TextView) rootView.findViewById(R.id.tv_wu_xing);
    this.tvXingSu = (TextView) rootView.findViewById(R.id.tv_xing_su);
    this.tvJianChu = (TextView) rootView.findViewById(R.id.tv_jian_chu);
    this.tvJiuXing = (TextView) rootView.findViewById(R.id.tv_jiu_xing);
    this.compassView = (DirectionView) rootView.findViewById(R.id.compass_view);
    this.tvJiXiongDescription = (TextView) rootView.findViewById(R.id.tv_ji_xiong_description);
    this.tvJiXiongSummary = (TextView) rootView.findViewById(R.id.tv_ji_xiong_summary);
    this.tvNaYin = (TextView) rootView.findViewById(R.id.tv_na_yin);
    this.tvShiChen = (TextView) rootView.findViewById(R.id.tv_shi_chen);
    this.tvYueXiang = (TextView) rootView.findViewById(R.id.tv_yue_xiang);
    this.tvXueJi = (TextView) rootView.findViewById(R.id.tv_xue_ji);
  }

  /**
   * Returns null until setViewModel is called with a non-null model, and again after it is called
   * with null.
   */
  @Nullable
  public AlmanacViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Only stores the reference: no view is filled or refreshed here, so text still has to be set on
   * the fields directly.
   */
  public void setViewModel(@Nullable AlmanacViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no single-argument inflate, so callers give a parent or null and the attach
   * flag. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemAlmanacInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_almanac_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacInfoBinding bind(@NonNull View rootView) {
    // Used both for a freshly inflated root and for the include found by
    // ActivityAlmanacInfoBinding; either way the view must be a LinearLayout.
    return new ItemAlmanacInfoBinding((LinearLayout) rootView);
  }
}
