/*
 * Holds typed references to the seventeen required views of activity_get_money. Both inflate
 * overloads end in bind, which looks up every view by ID in a fixed order. bind either builds the
 * binding or throws a NullPointerException carrying the resource name of the first missing ID.
 * Unlike the account and sign bindings, the root is stored only once, as rootView, and no field
 * stands for the root's own ID.
 */
package com.brarelor.module_reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarelor.module_reward.R;

/**
 * View references for the activity_get_money layout: balances, the seven withdrawal tiers, the voice red packet and task entries, and the banner container.
 */
public final class ActivityGetMoneyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvVoiceRedPacket;

  @NonNull
  public final TextView tvTask;

  /**
   * These seven fields, tvInstant through tvFiveHundred, are looked up one after another in bind
   * and passed in the same order to the constructor.
   */
  @NonNull
  public final TextView tvInstant;

  @NonNull
  public final TextView tvPointThree;

  @NonNull
  public final TextView tvPointFive;

  @NonNull
  public final TextView tvFifty;

  @NonNull
  public final TextView tvHundred;

  @NonNull
  public final TextView tvTwoHundred;

  @NonNull
  public final TextView tvFiveHundred;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvPrizeBalance;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTaskDesc;

  /**
   * Argument order must match the order bind passes; every argument is non-null because bind
   * checks each one before calling.
   */
  public ActivityGetMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvWithdraw, @NonNull TextView tvVoiceRedPacket, @NonNull TextView tvTask, @NonNull TextView tvInstant, @NonNull TextView tvPointThree, @NonNull TextView tvPointFive, @NonNull TextView tvFifty, @NonNull TextView tvHundred, @NonNull TextView tvTwoHundred, @NonNull TextView tvFiveHundred, @NonNull TextView tvTotalAmount, @NonNull TextView tvPrizeBalance, @NonNull TextView tvAmountTitle, @NonNull TextView tvAmount, @NonNull TextView tvNum, @NonNull TextView tvTaskDesc) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvWithdraw = tvWithdraw;
    this.tvVoiceRedPacket = tvVoiceRedPacket;
    this.tvTask = tvTask;
    this.tvInstant = tvInstant;
    this.tvPointThree = tvPointThree;
    this.tvPointFive = tvPointFive;
    this.tvFifty = tvFifty;
    this.tvHundred = tvHundred;
    this.tvTwoHundred = tvTwoHundred;
    this.tvFiveHundred = tvFiveHundred;
    this.tvTotalAmount = tvTotalAmount;
    this.tvPrizeBalance = tvPrizeBalance;
    this.tvAmountTitle = tvAmountTitle;
    this.tvAmount = tvAmount;
    this.tvNum = tvNum;
    this.tvTaskDesc = tvTaskDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view bind received.
    return rootView;
  }

  @NonNull
  public static ActivityGetMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root have no container to apply to and are not
    // kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned root is the layout's own view,
    // not the parent. addView below attaches it, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_get_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetMoneyBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // id is set before each lookup, so after a break it holds the ID of the first missing view,
    // which the code after the block turns into a message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }
      id = R.id.tv_voice_red_packet;
      TextView tvVoiceRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceRedPacket == null) {
        break missingId;
      }
      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }
      // The tier IDs are checked in the same order as the fields; if several are missing, only the
      // first is reported.
      id = R.id.tv_instant;
      TextView tvInstant = ViewBindings.findChildViewById(rootView, id);
      if (tvInstant == null) {
        break missingId;
      }
      id = R.id.tv_point_three;
      TextView tvPointThree = ViewBindings.findChildViewById(rootView, id);
      if (tvPointThree == null) {
        break missingId;
      }
      id = R.id.tv_point_five;
      TextView tvPointFive = ViewBindings.findChildViewById(rootView, id);
      if (tvPointFive == null) {
        break missingId;
      }
      id = R.id.tv_fifty;
      TextView tvFifty = ViewBindings.findChildViewById(rootView, id);
      if (tvFifty == null) {
        break missingId;
      }
      id = R.id.tv_hundred;
      TextView tvHundred = ViewBindings.findChildViewById(rootView, id);
      if (tvHundred == null) {
        break missingId;
      }
      id = R.id.tv_two_hundred;
      TextView tvTwoHundred = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoHundred == null) {
        break missingId;
      }
      id = R.id.tv_five_hundred;
      TextView tvFiveHundred = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveHundred == null) {
        break missingId;
      }
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }
      id = R.id.tv_prize_balance;
      TextView tvPrizeBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeBalance == null) {
        break missingId;
      }
      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      // tvNum and tvTaskDesc are the last checks; reaching the return means all seventeen lookups
      // succeeded.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }
      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityGetMoneyBinding((ConstraintLayout) rootView, ivBack, tvWithdraw, tvVoiceRedPacket, tvTask, tvInstant, tvPointThree, tvPointFive, tvFifty, tvHundred, tvTwoHundred, tvFiveHundred, tvTotalAmount, tvPrizeBalance, tvAmountTitle, tvAmount, tvNum, tvTaskDesc);
    }
    // Runs only after a break; getResourceName turns the numeric id into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
