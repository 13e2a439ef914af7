/*
 * Binds a keyword string into a row. Position 0 gets the normal background, and every other
 * position, including RecyclerView's -1, gets the select background.
 */
package com.meltara.speech.adapter;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;

public class RedPacketKeywordItem extends BaseAdapter2 {

    public RedPacketKeywordItem() {
        super(R.layout.xlx_voice_item_read_first_keyword);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        String item = (String) itemData;
        holder.setText2(R.id.xlx_voice_tv_keyword, item)
                .findView(R.id.xlx_voice_root_layout)
                .setBackgroundResource(holder.getAdapterPosition() == 0 ? R.drawable.xlx_voice_landing_redpacket_keyword_normal : R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
