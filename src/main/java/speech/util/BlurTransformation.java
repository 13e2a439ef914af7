/*
 * Glide transformation that center-crops the image to the target size and then blurs a much
 * smaller copy with RenderScript's intrinsic blur. equals, hashCode and the disk cache key all
 * depend only on blurRadius, so two instances with the same radius count as equal and share cached
 * results.
 */
package speech.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 模糊背景的Transform
 */
public class BlurTransformation extends CenterCrop {

    public final float blurRadius;
    public Context appContext;

    public BlurTransformation(Context context, float blurRadius) {
        // Only the application context is kept, so a transformation held by Glide never keeps an
        // Activity alive.
        this.appContext = context.getApplicationContext();
        this.blurRadius = blurRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);

        Context context = appContext;
        float radius = blurRadius;
        // Scale down input to reduce blur cost
        int width = (int) (outWidth * 0.15);
        int height = (int) (outHeight * 0.15);
        // For a 1000x600 target the blur runs on 150x90 and that small bitmap is returned, leaving
        // the view to scale it up; a target side under 7 px gives 0 here and createScaledBitmap
        // throws.
        Bitmap scaledInput = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // The output is a copy of the scaled input, so it has the same size and config as the
        // blur's input allocation.
        Bitmap output = Bitmap.createBitmap(scaledInput);
        @SuppressWarnings("deprecation")
        RenderScript rs = RenderScript.create(context);
        @SuppressWarnings("deprecation")
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, scaledInput);
        Allocation out = Allocation.createFromBitmap(rs, output);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25; ImageLoaders passes 25.
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(out);
        out.copyTo(output);

        // A RenderScript context and its allocations are created and destroyed on every call, so
        // nothing native outlives one transform.
        input.destroy();
        out.destroy();
        blur.destroy();
        rs.destroy();

        return output;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string plus radius has to stay in step with equals and hashCode, or Glide could
        // serve a cached image blurred with another radius.
        messageDigest.update(("speech.util.BlurTransformation" + blurRadius).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).blurRadius == blurRadius;
    }

    @Override
    public int hashCode() {
        return ("speech.util.BlurTransformation" + blurRadius).hashCode();
    }
}
