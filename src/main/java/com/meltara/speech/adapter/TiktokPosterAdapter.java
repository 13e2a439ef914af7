/*
 * Fills a RecyclerView with poster images. BaseAdapter2 supplies the list, the inflation and the
 * view lookup, and this class only binds.
 */
package com.meltara.speech.adapter;

import android.widget.ImageView;

import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;

import speech.util.ImageLoaders;

public class TiktokPosterAdapter extends BaseAdapter2 {

    public TiktokPosterAdapter() {
        super(R.layout.xlx_voice_tiktok_poster_item);
    }

    @Override
    public void bindItem(BaseAdapter2.BaseViewHolder2 holder, Object item) {
        // Items must be strings holding the image path, or this cast fails.
        String filePath = (String)item;
        ImageView posView = holder.findView(R.id.xlx_voice_detail_ad_poster);
        ImageLoaders.getLoader().loadImage(posView.getContext(), filePath, posView);
    }
}
