/*
 * Holds no logic of its own. It declares public references to the goods reading layout's views, a
 * reward list with its adapter and backing list, and a video player handle. Because the fields are
 * public, code outside the class can fill and read them.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.RewardAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import page.AdPageActivity;

/**
 * The goods reading page. AdPageActivity finds these views in xlx_voice_activity_mall and builds
 * the step chain over them.
 */
public class SpeechVoiceMallActivity extends AdPageActivity {
    public ViewGroup rootLayout;
    public View packageView;
    public View mallRewardView;
    public View adInfoLayout;
    public View adTagView;
    public View readLayout;
    public ImageView bgImageView;
    public TextView detailAdContent;
    public TextView tvAdContent;
    public TextView detailAdTip;
    public View sloganLayout;
    public ImageView sloganLeftIcon;
    public ImageView sloganCenterIcon;
    public ImageView sloganRightIcon;
    public RecyclerView rewardList;
    public ImageView mallIcon;
    public TextView mallTitle;
    public TextView mallSubtitle;
    public TextView mallRewardTip;
    public RewardAdapter rewardAdapter;
    /**
     * Final and created empty, so code that fills the reward list must change its contents rather
     * than assign a new list.
     */
    public final List<AdvertGoodsInfo.RewardListDTO> rewardItems = new ArrayList<>();
    public IVideoPlayer videoPlayer;
}
