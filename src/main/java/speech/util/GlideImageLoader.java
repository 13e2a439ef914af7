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

import com.bumptech.glide.load.resource.gif.GifDrawable;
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
        n2.g_2 options = new n2.g_2()
                .p(v1.b_2.PREFER_ARGB_8888);

        com.bumptech.glide.b_2.s(context)
                .i(new n2.g_2().p(v1.b_2.PREFER_ARGB_8888))
                .m()
                .F0(drawable)
                .a(options)
                .y0(new o2.c_2() {

                    @Override
                    public void h(@NonNull Object resource, @Nullable p2.b_2 transition) {
                        // The cast assumes the resource arrives as a GifDrawable; any other type
                        // throws ClassCastException inside the callback.
                        GifDrawable drawable = ((GifDrawable) resource);
                        // The view is captured by the callback, so the background is set whenever
                        // the load completes, even after the caller has moved on.
                        view.setBackground(drawable);
                        // loop forever
                        drawable.n(-1);
                        drawable.start();
                    }

                    @Override
                    public void c(@Nullable Drawable drawable) {

                    }
                });

    }

    @Override
    public void loadBlurImage(Context context, int url, float radius, ImageView view) {
        if (!isContextValid(context)) return;
        n2.g_2 options = new n2.g_2()
                .o().a(n2.g_2.q0(new BlurTransformation(context, radius))).
                l();

        com.bumptech.glide.b_2.s(context).t(url).a(options).B0(view);
    }

    @Override
    public void loadBlurImage(Context context, String url, float radius, ImageView view) {
        if (!isContextValid(context)) return;
        if (TextUtils.isEmpty(url))
            return;
        n2.g_2 options = new n2.g_2()
                .o().a(n2.g_2.q0(new BlurTransformation(context, radius))).
                l();

        com.bumptech.glide.b_2.s(context).u(url).a(options).B0(view);
    }

    @Override
    public void loadGifImage(Context context, int gifImage, ImageView view) {
        if (!isContextValid(context)) return;
        n2.g_2 options = new n2.g_2()
                .p(v1.b_2.PREFER_ARGB_8888);

        com.bumptech.glide.b_2.s(context)
                .i(new n2.g_2().p(v1.b_2.PREFER_ARGB_8888))
                .m().F0(gifImage)
                .a(options)
                .B0(view);
    }

    @Override
    public void loadImage(Context context, int url, ImageView imageView) {
        if (!isContextValid(context)) return;

        n2.g_2 options = new n2.g_2().o()
                .l();

        com.bumptech.glide.b_2.s(context).t(url).a(options).B0(imageView);

    }

    @Override
    public void loadImage(Context context, String url) {
        if (!isContextValid(context)) return;

        if (TextUtils.isEmpty(url))
            return;
        // The loaded Bitmap is not stored or returned; this overload only passes url to H0 after
        // the same context and empty checks.
        com.bumptech.glide.b_2.s(context)
                .i(new n2.g_2().p(v1.b_2.PREFER_ARGB_8888))
                .k()
                .H0(url)
                .y0(new o2.g_2() {
                    @Override
                    public void h(@NonNull Object resource, @Nullable p2.b_2 transition) {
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

        n2.g_2 options = new n2.g_2().o().l();
        com.bumptech.glide.b_2.s(context).u(url).a(options).B0(imageView);

    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeId) {
        if (!isContextValid(context)) return;

        if (TextUtils.isEmpty(url))
            return;

        // placeId is passed to both a0 and n.
        n2.g_2 options = new n2.g_2().
                a0(placeId).
                n(placeId).
                o().
                l();
        com.bumptech.glide.b_2.s(context)
                .i(new n2.g_2()
                        .p(v1.b_2.PREFER_ARGB_8888))
                .u(url)
                .a(options)
                .B0(imageView);

    }

}
