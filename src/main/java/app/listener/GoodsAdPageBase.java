/*
 * Abstract landing page that fills goods details from adResult.advertGoods into views it binds
 * itself. bindViews looks up the icon, subtitle and introduction views and loads the animated
 * button background. It must have run before loadAdvertGoods, which writes to those fields.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import speech.util.ImageLoaders;
import speech.util.ImmersiveHelper;

/**
 * 商品页基类: 填充商品名称、简介、图片与按钮文案.
 */
public abstract class GoodsAdPageBase extends LandingBaseActivity {

    /** 商品名称 */
    public TextView subtitleView;
    /** 商品简介 */
    public TextView introduceView;
    /** 商品图片 */
    public XzVoiceRoundImageView roundIcon;

    @Override
    public void loadAdvertGoods() {
        super.loadAdvertGoods();
        AdvertGoodsInfo g = adResult.advertGoods;
        String subtitle = g.getSubtitle();
        // Without a subtitle only the goods name is shown; otherwise both are joined, e.g. name
        // Tea and subtitle 500g give "Tea / 500g".
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(g.getGoodsName());
        } else {
            subtitleView.setText(g.getGoodsName() + " / " + subtitle);
        }
        introduceView.setText(g.getGoodsIntroduction());
        // goButton and replayView come from the superclass and take the buy and page button
        // labels.
        goButton.setText(g.getBuyButton());
        replayView.setText(g.getPageButton());
        String picUrl = g.getGoodPic();
        ImageLoaders.getLoader().loadImage(this, picUrl, roundIcon);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ImmersiveHelper.applyImmersive(this);
        roundIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        subtitleView = findViewById(R.id.xlx_voice_tv_subtitle);
        introduceView = findViewById(R.id.xlx_voice_tv_introduce);
        ImageView bgView = findViewById(R.id.xlx_voice_iv_bg);
        ImageView goBg = findViewById(R.id.xlx_voice_tv_go_tiktok_bg);
        ImageLoaders.getLoader().loadGifImage(this, R.drawable.xlx_voice_tiktok_mall_btn_bg, goBg);
    }
}
