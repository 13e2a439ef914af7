package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

/** The SDK's video player: plays a stream or file into a TextureView and can fetch a video ahead of time. */
public interface IVideoPlayer {
    void setVideoTextureView(TextureView textureView);

    /** The frame around the video view; its height is fitted to the video's aspect ratio. */
    void attachRatioFrameLayout(FrameLayout ratioFrameLayout);

    void setAudioListener(IAudioListener listener);

    void setMediaUrl(String url);

    void play();

    void prepare();

    void pause();

    void restart();

    void release();

    long getCurrentPosition();

    /** Downloads the video at url into the cache, so a later play needs no network. */
    void startDownload(String url);

    boolean isDownloadFinished(String url);

    /** The id that the download listener reports for url. */
    String getDownloadId(String url);

    void setDownloadListener(OnDownloadListener listener);

    interface OnDownloadListener {
        void onDownloadComplete(String id);

        void onDownloadFailed(String id);
    }
}
