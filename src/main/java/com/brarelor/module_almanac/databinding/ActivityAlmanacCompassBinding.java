/*
 * Gathers the views of activity_almanac_compass under its MotionLayout root. The inflate overloads
 * inflate the layout unattached, add the root to the parent when asked, and pass it to bind, which
 * only casts the root. The private constructor then looks up every child by ID. No lookup result
 * is checked, so a field is null whenever its ID is absent from the layout, and that shows only
 * when a caller touches the field.
 */
package com.brarelor.module_almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brarelor.module_almanac.R;
import com.brarelor.module_almanac.weight.CompassView;

/** View binding for activity_almanac_compass (written by hand; nothing generates bindings here). */
public final class ActivityAlmanacCompassBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * The same object as rootView, reachable by callers as a public field.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView tvWealth;

  @NonNull
  public final TextView tvHappiness;

  @NonNull
  public final TextView tvBlessing;

  @NonNull
  public final TextView tvYangNoble;

  @NonNull
  public final TextView tvYinNoble;

  @NonNull
  public final TextView tvDirectionIntro;

  @NonNull
  public final TextView tvTodayDirection;

  @NonNull
  public final RecyclerView rvCompass;

  @NonNull
  public final TextView btnLuckyDirection;

  @NonNull
  public final TextView btnCrossLine;

  @NonNull
  public final TextView btnCompassDetail;

  @NonNull
  public final LinearLayout advancedPanel;

  @NonNull
  public final CardView cvGodExplanation;

  @NonNull
  public final LinearLayout linearShen;

  @NonNull
  public final View vLineHorizontal;

  @NonNull
  public final View vLineVertical;

  /**
   * Private, so bindings come only from bind or inflate.
   */
  private ActivityAlmanacCompassBinding(@NonNull MotionLayout rootView) {
    this.rootView = rootView;
    this.motionLayout = rootView;
    // findViewById searches the root's whole subtree, and each result is cast to the field's type.
    // A view of another class throws ClassCastException here, while an absent ID gives null, which
    // the cast lets through.
    this.titleBar = (LinearLayout) rootView.findViewById(R.id.title_bar);
    this.ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
    this.compassView = (CompassView) rootView.findViewById(R.id.compass_view);
    this.tvWealth = (TextView) rootView.findViewById(R.id.tv_wealth);
    this.tvHappiness = (TextView) rootView.findViewById(R.id.tv_happiness);
    this.tvBlessing = (TextView) rootView.findViewById(R.id.tv_blessing);
    this.tvYangNoble = (TextView) rootView.findViewById(R.id.tv_yang_noble);
    this.tvYinNoble = (TextView) rootView.findViewById(R.id.tv_yin_noble);
    this.tvDirectionIntro = (TextView) rootView.findViewById(R.id.tv_direction_intro);
    this.tvTodayDirection = (TextView) rootView.findViewById(R.id.tv_today_direction);
    this.rvCompass = (RecyclerView) rootView.findViewById(R.id.rv_compass);
    this.btnLuckyDirection = (TextView) rootView.findViewById(R.id.btn_lucky_direction);
    this.btnCrossLine = (TextView) rootView.findViewById(R.id.btn_cross_line);
    this.btnCompassDetail = (TextView) rootView.findViewById(R.id.btn_compass_detail);
    this.advancedPanel = (LinearLayout) rootView.findViewById(R.id.advanced_panel);
    this.cvGodExplanation = (CardView) rootView.findViewById(R.id.cv_god_explanation);
    this.linearShen = (LinearLayout) rootView.findViewById(R.id.linear_shen);
    // The two line views are cast only to View, so a view of any class with these IDs is accepted.
    this.vLineHorizontal = (View) rootView.findViewById(R.id.v_line_horizontal);
    this.vLineVertical = (View) rootView.findViewById(R.id.v_line_vertical);
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlmanacCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlmanacCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the MotionLayout root, which bind's cast needs;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_almanac_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlmanacCompassBinding bind(@NonNull View rootView) {
    // Any root other than a MotionLayout throws ClassCastException here, before a single child is
    // looked up.
    return new ActivityAlmanacCompassBinding((MotionLayout) rootView);
  }
}
