/*
 * Declares image-loading operations. Each takes a resource id or a URL string and loads into a
 * view, with variants for a placeholder, a blur radius, GIF playback, a background on any View,
 * and a URL with no target.
 */
package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** How the SDK loads its pictures (the default is speech.util.GlideImageLoader). */
public interface IVoiceImageLoad {
    void loadBackgroundImage(Context context, int drawable, View view);

    void loadBlurImage(Context context, int url, float radius, ImageView view);

    void loadBlurImage(Context context, String url, float radius, ImageView view);

    void loadGifImage(Context context, int gifImage, ImageView view);

    void loadImage(Context context, int url, ImageView imageView);

    void loadImage(Context context, String url);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, int placeId);
}
