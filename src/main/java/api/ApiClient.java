/*
 * Holds one Retrofit service for the voice SDK's server and builds the request body for two of its
 * calls. Every Service method except uploadScreenshot takes an ApiParams body. loadExperiencePage
 * fills such a map for getExperiencePage. uploadScreenshot builds a RequestBody that reads and
 * encodes the picture only when OkHttp writes it.
 */
package api;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.ApiCall;
import net.ApiParams;
import net.SpeechRetrofit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The voice SDK's server (host from app.speechUrl, see {@link SpeechRetrofit}). */
public class ApiClient {

    /**
     * INSTANCE is created when ApiHolder is first used, and JVM class initialization makes that
     * happen once.
     */
    public static final class ApiHolder {
        public static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Created with each ApiClient, so building a client also builds the Retrofit service proxy.
     */
    public final Service service = SpeechRetrofit.create(Service.class);

    /** The experience landing page's content for a tag and the reward it shows. */
    public ApiCall<HttpResponse<ExperienceAdvertPageInfo>> loadExperiencePage(String tagId, String rewardInfo, int type) {
        // type is boxed into the map, and tagId and rewardInfo go in as given; a HashMap also
        // accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("rewardInfo", rewardInfo);
        params.put("type", type);
        return service.getExperiencePage(ApiParams.build(params));
    }

    /**
     * Sends a screenshot of the tag's task for checking. The picture is read from its Uri and sent,
     * Base64 in the JSON body, on the call's own thread; a picture that can't be read fails the call.
     */
    public ApiCall<HttpResponse<ScreenshotVerify>> uploadScreenshot(Context context, String tagId, Uri picture) {
        // Only the application context is kept, so the deferred body holds no Activity.
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                // The body is declared as JSON even though it carries an image, because the
                // picture travels inside a string field.
                return MediaType.get("application/json; charset=utf-8");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] bytes;
                // Each write opens the Uri again and reads it afresh. try-with-resources closes
                // the stream even when reading fails.
                try (InputStream in = resolver.openInputStream(picture)) {
                    if (in == null) throw new IOException("cannot open " + picture);
                    bytes = Okio.buffer(Okio.source(in)).readByteArray();
                }
                Map<String, Object> params = new HashMap<>();
                params.put("tagId", tagId);
                // NO_WRAP keeps line breaks out of the Base64 text, so it sits as one JSON string
                // value.
                params.put("picture", Base64.encodeToString(bytes, Base64.NO_WRAP));
                // The parameters are assembled only at write time, so a picture that cannot be
                // read never produces a body.
                ApiParams.build(params).writeTo(sink);
            }
        };
        // Nothing is read yet; the resolver work happens when the returned call runs and its body
        // is written.
        return service.uploadScreenshot(body);
    }

    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    public interface Service {

        /**
         * Takes a raw RequestBody, so the body built in uploadScreenshot is sent exactly as it
         * writes itself.
         */
        @POST("v1/experience/screenshot")
        ApiCall<HttpResponse<ScreenshotVerify>> uploadScreenshot(@Body RequestBody params);

        @POST("v1/ad/detail")
        ApiCall<HttpResponse<com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult>> getAdDetail(@Body ApiParams params);

        @POST("v1/page/config")
        ApiCall<HttpResponse<PageConfig>> getPageConfig(@Body ApiParams params);

        @POST("v1/ad/retry-install")
        ApiCall<HttpResponse<RetryInstallResult>> getRetryInstall(@Body ApiParams params);

        @POST("v1/ad/over-page")
        ApiCall<HttpResponse<OverPageResult>> getOverPage(@Body ApiParams params);

        /**
         * This method and the others typed HttpResponse<Object> leave the response data untyped.
         */
        @POST("v1/ad/installed")
        ApiCall<HttpResponse<Object>> reportInstalled(@Body ApiParams params);

        @POST("v1/ad/install")
        ApiCall<HttpResponse<Object>> reportInstall(@Body ApiParams params);

        @POST("v1/ad/exclude-click")
        ApiCall<HttpResponse<Object>> excludeScreenClick(@Body ApiParams params);

        @POST("v1/ad/purchase-failure")
        ApiCall<HttpResponse<Object>> reportFailure(@Body ApiParams params);

        @POST("v1/ad/app-infos")
        ApiCall<HttpResponse<Object>> uploadAppInfos(@Body ApiParams params);

        @POST("v1/ad/check-packages")
        ApiCall<HttpResponse<com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName>> getCheckPackageNames(@Body ApiParams params);

        @POST("v1/ad/reward-tag")
        ApiCall<HttpResponse<LandingSuccess>> checkRewardTag(@Body ApiParams params);

        /**
         * Reached through loadExperiencePage; the other methods have no wrapper in this class.
         */
        @POST("v1/experience/page")
        ApiCall<HttpResponse<ExperienceAdvertPageInfo>> getExperiencePage(@Body ApiParams params);

        @POST("v1/experience/start")
        ApiCall<HttpResponse<Object>> startExperience(@Body ApiParams params);

        @POST("v1/experience/stop")
        ApiCall<HttpResponse<Object>> stopExperience(@Body ApiParams params);

        @POST("v1/experience/check")
        ApiCall<HttpResponse<ExperienceCheckResult>> checkExperience(@Body ApiParams params);

        @POST("v1/experience/quit")
        ApiCall<HttpResponse<Object>> quitExperience(@Body ApiParams params);

        @POST("v1/mission/keep-quit")
        ApiCall<HttpResponse<Object>> reportKeepQuit(@Body ApiParams params);

        @POST("v1/mission/give-up")
        ApiCall<HttpResponse<Object>> giveUpMission(@Body ApiParams params);

        @POST("v1/mission/reserve")
        ApiCall<HttpResponse<Object>> reserveAd(@Body ApiParams params);

        @POST("v1/live/data")
        ApiCall<HttpResponse<LiveVideoDataInfo>> getLiveData(@Body ApiParams params);

        @POST("v1/live/message")
        ApiCall<HttpResponse<Object>> sendLiveMessage(@Body ApiParams params);

        @POST("v1/live/download-click")
        ApiCall<HttpResponse<Object>> reportDownloadClick(@Body ApiParams params);

        @POST("v1/live/reward-check")
        ApiCall<HttpResponse<LiveCheckResult>> checkLiveReward(@Body ApiParams params);

        /**
         * Declared with the same LiveCheckResult type as checkLiveReward above, although the paths
         * differ.
         */
        @POST("v1/live-ad/check")
        ApiCall<HttpResponse<LiveCheckResult>> checkLiveAd(@Body ApiParams params);

        @POST("v1/browse/check")
        ApiCall<HttpResponse<BrowseCheckResult>> checkBrowse(@Body ApiParams params);

        /**
         * Returns HttpResponse<Object>, whereas checkInteract below has typed InteractCheckResult
         * data.
         */
        @POST("v1/interact/keyword")
        ApiCall<HttpResponse<Object>> keywordCheck(@Body ApiParams params);

        @POST("v1/interact/check")
        ApiCall<HttpResponse<InteractCheckResult>> checkInteract(@Body ApiParams params);
    }
}
