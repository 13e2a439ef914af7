package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltara.speech.voicereadsdk.R;

import java.util.Random;

/**
 * Area above the live room's like button where hearts float up. The page adds each heart at the
 * bottom centre, pops it in and then runs createFloatAnimator: a curved climb to a random point at
 * the top while fading out.
 */
public class XlxVoiceLoveLayout extends RelativeLayout {
    public final int[] drawableIds = {R.drawable.xlx_voice_love_red, R.drawable.xlx_voice_love_pink, R.drawable.xlx_voice_love_yellow};
    public final Random random = new Random();

    public XlxVoiceLoveLayout(Context context) {
        super(context);
    }

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Animator createFloatAnimator(ImageView view) {
        float width = getWidth(), height = getHeight();
        float childWidth = view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicWidth();
        PointF start = new PointF((width - childWidth) / 2f, height - childWidth);
        PointF end = new PointF(random.nextFloat() * Math.max(0, width - childWidth), 0);
        PointF control1 = new PointF(random.nextFloat() * width, height * 3 / 4f);
        PointF control2 = new PointF(random.nextFloat() * width, height / 4f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.setDuration(2500);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            view.setX(point.x);
            view.setY(point.y);
            view.setAlpha(1f - animation.getAnimatedFraction());
        });
        return animator;
    }

    /** Cubic Bezier between the start and end points through two control points. */
    static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF control1;
        private final PointF control2;

        BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF p0, PointF p3) {
            float u = 1 - t;
            float x = u * u * u * p0.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * p3.x;
            float y = u * u * u * p0.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * p3.y;
            return new PointF(x, y);
        }
    }
}
