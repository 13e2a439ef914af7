/*
 * Animation end hook for the live room that passes the animated view and its fadeIn flag to
 * host.hideViewDelayed, so the host decides what follows each fade; all three fields are fixed at
 * construction.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.landing.LiveRoomActivity;

public class ViewFadeAnimListener extends AnimatorListenerAdapter {
    public final LiveRoomActivity host;
    public final View target;
    public final boolean fadeIn;

    public ViewFadeAnimListener(LiveRoomActivity host, View target, boolean fadeIn) {
        this.host = host;
        this.target = target;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.hideViewDelayed(target, fadeIn);
    }
}
