/*
 * Routes image loading through one lazily created IVoiceImageLoad, a GlideImageLoader unless the
 * public field was set first; the static methods only delegate.
 */
package speech.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

/**
 * 图片加载管理
 */
public class ImageLoaders {
    /**
     * Set before the first getLoader call, this loader is used instead of a GlideImageLoader being
     * created.
     */
    public static IVoiceImageLoad loader;

    public static IVoiceImageLoad getLoader() {
        // 双重检查加锁实现单例
        if (loader == null) {
            synchronized (IVoiceImageLoad.class) {
                if (loader == null) {
                    loader = new GlideImageLoader();
                }
            }
        }
        return loader;
    }

    public static void loadBackground(Context context, @DrawableRes int backgroundImageRes, View bgImageView) {
        getLoader().loadBackgroundImage(context, backgroundImageRes, bgImageView);
    }

    public static void loadGif(Context context, @DrawableRes int retainImageRes, ImageView voiceImage) {
        getLoader().loadGifImage(context, retainImageRes, voiceImage);
    }

    public static void loadBlur(Context context, String icon, ImageView xlx_voice_iv_bg) {
        // The blur radius is fixed at 25 for every caller.
        getLoader().loadBlurImage(context, icon, 25, xlx_voice_iv_bg);
    }

    public static void loadImage(Context context, String icon, ImageView imageView) {
        getLoader().loadImage(context, icon, imageView);
    }
}
