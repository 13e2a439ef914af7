package adcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brarelor.lib_base.data.ADDataBean;

/**
 * One ad from one network (splash, in-feed template, full-screen "table" or banner), made by an {@link AdLoaderBase}
 * and driven by {@code adloader.AdLoader}. The ad classes were written against several spellings of this base; each
 * spelling is kept here and reaches the same place:
 * <ul>
 * <li>placement id: {@code mPlaceId}, {@code placeId}, {@code codeId};</li>
 * <li>container: {@code mAdContainer}, {@code container};</li>
 * <li>start: {@code loadAd}, {@code showAd}; teardown: {@code release}, {@code destroy}, {@code destroyAd};</li>
 * <li>ad view ready: {@code display}, {@code showView}, {@code notifyReady};</li>
 * <li>shown: {@code reportShow}, {@code reportExposure}, {@code notifyShow}; clicked: {@code reportClick},
 * {@code notifyClick}; closed: {@code reportClose}, {@code notifyClose};</li>
 * <li>failed: {@code failed}, {@code onLoadFailed}, {@code reportFailure}, {@code fallbackToNext},
 * {@code notifyFailed}.</li>
 * </ul>
 */
public abstract class AdViewBase {

    /** How an ad reports to the loader that runs it. */
    public interface Callback {
        void onReady(AdViewBase ad, View view);

        void onShow(AdViewBase ad, String source);

        void onClick(AdViewBase ad, String source);

        void onClose(AdViewBase ad, String source);

        void onFailed(AdViewBase ad);
    }

    protected final ADDataBean.ListAd adSource;
    protected String mPlaceId;
    protected String placeId;
    protected String codeId;
    protected ViewGroup mAdContainer;
    protected ViewGroup container;
    protected int width;
    protected int height;
    /** Whether the ad resizes its container to the requested size. */
    protected boolean fitLayout;
    /** The full-screen "table" ad is a full-screen video rather than an interaction ad. */
    protected boolean isNewTable;
    private Callback callback;

    public AdViewBase(ADDataBean.ListAd adSource) {
        this.adSource = adSource;
        String id = adSource == null ? null : adSource.getId();
        mPlaceId = id;
        placeId = id;
        codeId = id;
    }

    /** Gives the ad what the request holds, and where to report. */
    public void bind(ViewGroup container, int width, int height, boolean fullScreen, Callback callback) {
        this.mAdContainer = container;
        this.container = container;
        this.width = width;
        this.height = height;
        this.fitLayout = width > 0 && height > 0;
        this.isNewTable = fullScreen;
        this.callback = callback;
    }

    public ADDataBean.ListAd getAdSource() {
        return adSource;
    }

    public void loadAd(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
    }

    public void release() {
        destroy();
    }

    public void destroy() {
        destroyAd();
    }

    public void destroyAd() {
    }

    protected void display(View view) {
        if (callback != null) callback.onReady(this, view);
    }

    protected void showView(View view) {
        display(view);
    }

    protected void notifyReady(View view) {
        display(view);
    }

    protected void reportShow(String source) {
        if (callback != null) callback.onShow(this, source);
    }

    protected void reportExposure(String source) {
        reportShow(source);
    }

    protected void notifyShow(String source) {
        reportShow(source);
    }

    protected void reportClick(String source) {
        if (callback != null) callback.onClick(this, source);
    }

    protected void notifyClick(String source) {
        reportClick(source);
    }

    protected void reportClose(String source) {
        if (callback != null) callback.onClose(this, source);
    }

    protected void notifyClose(String source) {
        reportClose(source);
    }

    protected void failed() {
        if (callback != null) callback.onFailed(this);
    }

    protected void onLoadFailed() {
        failed();
    }

    protected void reportFailure() {
        failed();
    }

    protected void fallbackToNext() {
        failed();
    }

    protected void notifyFailed() {
        failed();
    }
}
