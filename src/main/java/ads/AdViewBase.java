package ads;

import android.view.ViewGroup;

import com.brarelor.lib_base.data.ADDataBean;

/** The {@link adcore.AdViewBase} of the CSJ template ad, which reads the requested size as floats (dp). */
public abstract class AdViewBase extends adcore.AdViewBase {
    protected float width;
    protected float height;

    public AdViewBase(ADDataBean.ListAd adSource) {
        super(adSource);
    }

    @Override
    public void bind(ViewGroup container, int width, int height, boolean fullScreen, Callback callback) {
        super.bind(container, width, height, fullScreen, callback);
        this.width = width;
        this.height = height;
    }
}
