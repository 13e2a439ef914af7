package speech.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class GlideImageLoader implements IVoiceImageLoad {

    /**
     * Walks the ContextWrapper chain to the first Activity and rejects it if destroyed or
     * finishing; null gives false, and a chain with no Activity, such as the application context,
     * gives true.
     */
    public final boolean isContextValid(Context context) {
        if (context == null) return false;
        while (context != null) {
            if (context instanceof Activity) {
                return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
            }
            if (!(context instanceof ContextWrapper)) break;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return true;
    }

    @Override
    public void loadBackgroundImage(Context context, @DrawableRes int drawable, View view) {
        if (!isContextValid(context)) return;

        // A drawable resource id needs no empty check, unlike the String url overloads.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asGif()
                .load(drawable)
                .apply(options)
                .into(new CustomTarget<GifDrawable>() {

                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // The cast assumes the resource arrives as a GifDrawable; any other type
                        // throws ClassCastException inside the callback.
                        GifDrawable drawable = ((GifDrawable) resource);
                        // The view is captured by the callback, so the background is set whenever
                        // the load completes, even after the caller has moved on.
                        view.setBackground(drawable);
                        // loop forever
                        drawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                        drawable.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }
                });

    }

    @Override
    public void loadBlurImage(Context context, int url, float radius, ImageView view) {
        if (!isContextValid(context)) return;
        RequestOptions options = new RequestOptions()
                .centerCrop().apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius))).
                dontAnimate();

        Glide.with(context).load(url).apply(options).into(view);
    }

    @Override
    public void loadBlurImage(Context context, String url, float radius, ImageView view) {
        if (!isContextValid(context)) return;
        if (TextUtils.isEmpty(url))
            return;
        RequestOptions options = new RequestOptions()
                .centerCrop().apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius))).
                dontAnimate();

        Glide.with(context).load(url).apply(options).into(view);
    }

    @Override
    public void loadGifImage(Context context, int gifImage, ImageView view) {
        if (!isContextValid(context)) return;
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asGif().load(gifImage)
                .apply(options)
                .into(view);
    }

    @Override
    public void loadImage(Context context, int url, ImageView imageView) {
        if (!isContextValid(context)) return;

        RequestOptions options = new RequestOptions().centerCrop()
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(imageView);

    }

    @Override
    public void loadImage(Context context, String url) {
        if (!isContextValid(context)) return;

        if (TextUtils.isEmpty(url))
            return;
        // The loaded Bitmap is not stored or returned; this overload only passes url to H0 after
        // the same context and empty checks.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = (Bitmap) resource;
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) return;

        // Null or empty urls return before any request is made, so the ImageView keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(url))
            return;

        RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);

    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeId) {
        if (!isContextValid(context)) return;

        if (TextUtils.isEmpty(url))
            return;

        // placeId is passed to both placeholder and error.
        RequestOptions options = new RequestOptions().
                placeholder(placeId).
                error(placeId).
                centerCrop().
                dontAnimate();
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888))
                .load(url)
                .apply(options)
                .into(imageView);

    }

}
