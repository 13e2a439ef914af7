/*
 * Binds one reward step of a progress strip. The first step shows its index in the highlight
 * color, and later steps show the select icon with a grey title. With animateEnabled set, each
 * step after the first swaps its title to the item's button text, then scales in the icon and
 * fades the title color from grey to the highlight color. isLast depends on the current size of
 * items, the list held by BaseAdapter2.
 */
package com.meltara.speech.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

// 打卡
public class ClockProgressItem extends BaseAdapter2 {

    public boolean animateEnabled = false;

    public ClockProgressItem() {
        super(R.layout.xlx_voice_clock_landing_progress_item);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        OverPageRewardList item = (OverPageRewardList) itemData;
        boolean isFirst = holder.getAdapterPosition() == 0;
        // With three items, position 0 is first and shows the left line, and position 2 is last
        // and shows the right line. A single item is both first and last.
        boolean isLast = holder.getAdapterPosition() == items.size() - 1;
        // The index stays visible on later rows only while animation is enabled, so animated rows
        // show both the number and the icon.
        BaseViewHolder2 bound = holder.setVisible(R.id.xlx_voice_vv_left_line,isFirst)
                .setVisible(R.id.xlx_voice_tv_index, isFirst || animateEnabled)
                .setVisible(R.id.xlx_voice_iv_select,!isFirst)
                .setVisible(R.id.xlx_voice_vv_right_line, isLast)
                .setText2(R.id.xlx_voice_tv_index, String.valueOf(holder.getAdapterPosition() + 1))
                .setText2(R.id.xlx_voice_tv_progress_title, item.getMessage());
        ((TextView) bound.findView(R.id.xlx_voice_tv_progress_title)).setTextColor(Color.parseColor(isFirst ?"#FF295B" :"#999999"));


        if (!animateEnabled || holder.getAdapterPosition() <= 0) {
            return;
        }
        // This overwrites the getMessage title set above, and only on animated rows after the
        // first.
        holder.setText2(R.id.xlx_voice_tv_progress_title, item.getButton());


        AccelerateInterpolator mAccelerateInterpolator = new AccelerateInterpolator();
        View view = holder.findView(R.id.xlx_voice_iv_select);
        view.setVisibility(View.VISIBLE);
        // The icon grows from half size to full while fading in, over 1000 ms with acceleration.
        PropertyValuesHolder aX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
        PropertyValuesHolder aY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f);
        PropertyValuesHolder aAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, aX, aY, aAlpha);
        objectAnimator.setInterpolator(mAccelerateInterpolator);
        objectAnimator.setDuration(1000L);
        objectAnimator.start();
        // The title moves from #999999 to #FF295B over the same 1000 ms, so an animated row ends
        // with the first row's title color.
        ValueAnimator colorAnim = ObjectAnimator.ofArgb(
                holder.findView(R.id.xlx_voice_tv_progress_title),
                "textColor",
                Color.parseColor("#999999"),
                Color.parseColor("#FF295B")
        );

        colorAnim.setDuration(1000);
        colorAnim.setInterpolator(mAccelerateInterpolator);
        colorAnim.start();
    }

    public static boolean setAnimateEnabled(ClockProgressItem item, boolean value) {
        item.animateEnabled = value;
        return value;
    }
}
