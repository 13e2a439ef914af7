package adapi;

import android.view.View;

/**
 * What an {@code adloader.AdLoader} reports. The callers were written with two sets of names (onShow / onClick /
 * onDismiss / onAdViewCreated, and onAdShow / onAdClick / onAdDismiss or onAdClose / onAdLoaded); the loader calls
 * the first set and each of those, unless overridden, passes on to its twin in the second, so a listener overrides
 * whichever it uses. Java, so that overrides with and without nullable parameters both match.
 */
public interface AdListener2 {

    default void onShow(String source) {
        onAdShow(source);
    }

    default void onAdShow(String source) {
    }

    default void onClick(String source) {
        onAdClick(source);
    }

    default void onAdClick(String source) {
    }

    default void onDismiss(String source) {
        onAdDismiss(source);
    }

    default void onAdDismiss(String source) {
        onAdClose(source);
    }

    default void onAdClose(String source) {
    }

    default void onAdViewCreated(View view) {
        onAdLoaded(view);
    }

    default void onAdLoaded(View view) {
    }

    /** No network of the slot gave an ad. */
    void onError();
}
