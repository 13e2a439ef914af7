package adcore;

import com.brarelor.lib_base.data.ADDataBean;

/** Makes the ad for one network of a slot; a factory overrides whichever of the two names it was written with. */
public abstract class AdLoaderBase {

    public AdViewBase createAd(ADDataBean.ListAd adSource) {
        return null;
    }

    public AdViewBase createView(ADDataBean.ListAd adSource) {
        return createAd(adSource);
    }
}
