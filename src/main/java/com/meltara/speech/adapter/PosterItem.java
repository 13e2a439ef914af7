/*
 * Loads a poster image into each row. The item must be a String image source, which goes to the
 * shared ImageLoaders loader with xlx_voice_packet_default_bg as the placeholder resource.
 */
package com.meltara.speech.adapter;

import android.widget.ImageView;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;

import speech.util.ImageLoaders;

public class PosterItem extends BaseAdapter2 {

    public PosterItem() {
        super(R.layout.xlx_voice_poster_item);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        String item = (String) itemData;
        ImageView imgV = (ImageView) holder.findView(R.id.xlx_voice_detail_ad_poster);
        ImageLoaders.getLoader().loadImage(imgV.getContext(), item, imgV, R.drawable.xlx_voice_packet_default_bg);
    }
}
