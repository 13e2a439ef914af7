package app.web;

import net.SpeechRetrofit;

/** The address of the SDK's web landing page, on the SDK server's host. */
public final class WebUrlProvider {

    private WebUrlProvider() {
    }

    public static String getUrl() {
        return SpeechRetrofit.baseUrl() + "h5/landing";
    }
}
