/*
 * Waits for two conditions before opening the mall landing page: the ad video's download must end,
 * whether it succeeds or fails, and layerCloseTime seconds must pass. A CountDownLatch of two ties
 * them together, with one count from DelayCountDownTask and one from the download listener or an
 * already finished download. MallJumpTask waits on the latch on a pool thread for at most max(8,
 * layerCloseTime) seconds. It then starts the mall page, finishes the activity and completes the
 * step, whether or not both counts arrived.
 */
package app.voice.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import app.voice.step.BasePageStep;
import app.voice.step.PageStep;
import app.voice.step.PageStepController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 视频预下载步骤：等待广告视频下载结束且停留时间到达，或等待超时后，跳转到商城落地页。
 */
public class VideoPreloadStep extends BasePageStep {

    /**
     * Shared by all instances; each start uses two pool threads, one sleeping and one waiting.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The default of 2 is replaced in the constructor by the goods' layer close time.
     */
    public int layerCloseTime = 2;
    public IVideoPlayer videoPlayer;
    public String videoPath;
    public Activity activity;
    public SingleAdDetailResult adDetail;

    public VideoPreloadStep(Activity activity, SingleAdDetailResult adDetail, IVideoPlayer videoPlayer) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.videoPlayer = videoPlayer;
        this.videoPath = adDetail.advertGoods.getVideoPath();
        this.layerCloseTime = adDetail.advertGoods.getLayerCloseTime();
    }

    @Override
    public void start(PageStep.PageStepCallback callback) {
        CountDownLatch latch = new CountDownLatch(2);
        executor.execute(new MallJumpTask(this.activity,
                this.adDetail,
                latch,
                Math.max(8, layerCloseTime) ,
                callback));
        executor.execute(new DelayCountDownTask(latch, layerCloseTime));
        // If the video is already downloaded, it counts down at once, leaving only the delay.
        if (videoPlayer.isDownloadFinished(videoPath)) {
            latch.countDown();
        } else {
            String downloadId = videoPlayer.getDownloadId(videoPath);
            videoPlayer.setDownloadListener(new IVideoPlayer.OnDownloadListener() {
                @Override
                public void onDownloadComplete(String id) {
                    // Only events for this video's download id count, so other downloads reported
                    // through the same player do not release the latch.
                    if (TextUtils.equals(downloadId, id)) {
                        latch.countDown();
                    }
                }

                @Override
                public void onDownloadFailed(String id) {
                    // A failed download also counts down, so failure releases the wait just like
                    // success instead of holding it until the cap.
                    if (TextUtils.equals(downloadId, id)) {
                        latch.countDown();
                    }
                }
            });
        }
    }

    /**
     * 延迟倒计时任务，指定秒数后减少计数。
     */
    public static class DelayCountDownTask implements Runnable {
        public CountDownLatch latch;
        public int delaySeconds;

        public DelayCountDownTask(CountDownLatch latch, int delaySeconds) {
            this.latch = latch;
            this.delaySeconds = delaySeconds;
        }

        @Override
        public void run() {
            try {
                // An interrupt, or a negative delay that makes sleep throw, ends the wait early;
                // finally still counts down.
                Thread.sleep(delaySeconds * 1_000L);
            } catch (Exception ignored) {
            } finally {
                latch.countDown();
            }
        }
    }

    /**
     * 商城跳转任务，等待视频下载完成或超时后跳转到商城落地页。
     */
    public static class MallJumpTask implements Runnable {
        public Activity activity;
        public SingleAdDetailResult adDetail;
        public CountDownLatch latch;
        public int timeoutSeconds;
        public PageStep.PageStepCallback callback;

        public MallJumpTask(Activity activity,
                            SingleAdDetailResult adDetail,
                            CountDownLatch latch,
                            int timeoutSeconds,
                            PageStep.PageStepCallback callback) {
            this.activity = activity;
            this.adDetail = adDetail;
            this.latch = latch;
            this.timeoutSeconds = timeoutSeconds;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // The boolean from await is ignored, so a timeout and a full countdown lead to the
                // same jump.
                latch.await(timeoutSeconds, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            } finally {
                // Because the launch sits in finally, even an interrupted wait still opens the
                // mall.
                launchMall();
            }
        }

        public final void launchMall() {
            Intent intent = new Intent(this.activity, SpeechVoiceMallLandingActivity.class);
            intent.putExtra("data", this.adDetail);
            this.activity.startActivity(intent);
            // This runs on the pool thread: it starts the page, finishes the activity and then
            // completes the step through the PageStepController cast.
            activity.finish();
            ((PageStepController) callback).complete();
        }
    }
}
