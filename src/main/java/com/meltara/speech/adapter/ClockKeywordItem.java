/*
 * Binds a keyword string into both text views of a row and, when animateEnabled is set, flips
 * every row after the first on its first child. The flag is read inside bindItem, so it must be
 * set before rows are bound or rebound for a change to show. The static setAnimateEnabled stores
 * the value on the given item and returns that same value.
 */
package com.meltara.speech.adapter;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.Rotate3DView;

import app.voice.anim.FlipAnimation;
import animation.FlipAnimationListener;

// 打卡
public class ClockKeywordItem extends BaseAdapter2 {

    public boolean animateEnabled = false;

    public ClockKeywordItem() {
        super(R.layout.xlx_voice_clock_landing_keyword_item);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        String item = (String) itemData;
        // Position 0 gets the normal background and every later position gets the select
        // background.
        holder.setText2(R.id.xlx_voice_tv_keyword, item)
                .setText2(R.id.xlx_voice_tv_keyword2, item)
                .findView(R.id.xlx_voice_root_layout)
                .setBackgroundResource(holder.getAdapterPosition() == 0 ? R.drawable.xlx_voice_landing_clock_keyword_normal : R.drawable.xlx_voice_landing_clock_keyword_select);

        // Position 0 and RecyclerView's -1 (no adapter position) never animate, and nothing
        // animates while the flag is off.
        if (holder.getAdapterPosition() <= 0 || !animateEnabled) {
            return;
        }
        Rotate3DView container = (Rotate3DView) holder.itemView;
        View front = container.getChildAt(0);
        View side = container.getChildAt(1);
        // Before the front child has been measured these are 0, so the flip is centered on its
        // top-left corner.
        float centerX = front.getMeasuredWidth() / 2.0f;
        float centerY = front.getMeasuredHeight() / 2.0f;
        FlipAnimation anim = new FlipAnimation(container.getContext(), 0, 90, centerX, centerY, 1.0f, true);
        anim.setDuration(600);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new FlipAnimationListener(container, front, side));
        front.startAnimation(anim);
    }

    public static boolean setAnimateEnabled(ClockKeywordItem item, boolean value) {
        item.animateEnabled = value;
        return value;
    }
}
