/*
 * Binds one reward step. Only the first step shows the left line and its 1-based index, later
 * steps show the select icon, and only the last step shows the right line. With three items,
 * position 0 shows the left line and "1", and position 2 shows the icon and the right line. A
 * single item shows the left line, the index and the right line. The title is the item's message.
 */
package com.meltara.speech.adapter;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

// 红包
public class RedPacketProgressItem extends BaseAdapter2 {

    public RedPacketProgressItem() {
        super(R.layout.xlx_voice_redpacket_landing_progress_item);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        OverPageRewardList item = (OverPageRewardList) itemData;
        boolean isFirst = holder.getAdapterPosition() == 0;
        boolean isLast = holder.getAdapterPosition() == items.size() - 1;
        holder.setVisible(R.id.xlx_voice_vv_left_line,isFirst)
                .setVisible(R.id.xlx_voice_tv_index, isFirst)
                .setVisible(R.id.xlx_voice_iv_select,!isFirst)
                .setVisible(R.id.xlx_voice_vv_right_line, isLast)
                .setText2(R.id.xlx_voice_tv_index, String.valueOf(holder.getAdapterPosition() + 1))
                .setText2(R.id.xlx_voice_tv_progress_title, item.getMessage());
    }
}
