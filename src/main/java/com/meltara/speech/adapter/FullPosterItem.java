package com.meltara.speech.adapter;

import android.widget.ImageView;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;

import speech.util.ImageLoaders;

public class FullPosterItem extends BaseAdapter2 {

    public FullPosterItem() {
        super(R.layout.xlx_voice_picture_full_poster_item);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object itemData) {
        // itemData must be the image source string handed to the loader, with
        // xlx_voice_packet_default_bg shown until (or unless) it loads.
        String item = (String) itemData;
        ImageView imgV = (ImageView) holder.findView(R.id.xlx_voice_detail_ad_poster);
        ImageLoaders.getLoader().loadImage(imgV.getContext(), item, imgV, R.drawable.xlx_voice_packet_default_bg);
    }
}
