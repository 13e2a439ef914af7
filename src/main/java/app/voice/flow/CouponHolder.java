package app.voice.flow;

import android.content.Context;
import android.view.View;

/**
 * Views of the coupon flip: frontView turns away, flipView turns in, hiddenView is hidden while
 * it runs and coverView shows once it is done.
 */
public class CouponHolder {
    public Context context;
    public View flipView;
    public View frontView;
    public View hiddenView;
    public View coverView;
}
