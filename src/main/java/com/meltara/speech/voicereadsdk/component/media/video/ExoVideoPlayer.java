/*
 * Wraps one ExoPlayer, built on the application context, behind IVideoPlayer and adds a file
 * cache. startDownload copies a URL on a background thread into a .part file and renames it to an
 * .mp4 in the cache folder, named by getDownloadId. setMediaUrl then prefers that file over the
 * network, and isDownloadFinished checks the same path. Video size events resize an attached frame
 * to the video's shape, and download results are posted to the main thread.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import speech.util.Md5Utils;

/** IVideoPlayer over ExoPlayer; downloads go to the app's cache folder, one file per URL. */
public class ExoVideoPlayer implements IVideoPlayer {
    private final Context context;
    private final ExoPlayer player;
    /**
     * Download threads post their results here, so the download listener always runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExoVideoPlayerListener listener;
    private FrameLayout ratioFrameLayout;
    private OnDownloadListener downloadListener;

    public ExoVideoPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.player = new ExoPlayer.Builder(this.context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                fitRatio(videoSize);
            }
        });
    }

    private void fitRatio(VideoSize videoSize) {
        // Zero sizes occur before layout or before the first frame is known; skipping them avoids
        // dividing by zero.
        if (ratioFrameLayout == null || videoSize.width == 0 || videoSize.height == 0) {
            return;
        }
        int width = ratioFrameLayout.getWidth();
        if (width == 0) {
            return;
        }
        ViewGroup.LayoutParams params = ratioFrameLayout.getLayoutParams();
        // The frame's width is multiplied by the video's display shape: a 1080-wide frame and a
        // 1920x1080 video with square pixels give 1080*1080/(1920*1.0) = 607.
        params.height = (int) (width * videoSize.height / (videoSize.width * videoSize.pixelWidthHeightRatio));
        ratioFrameLayout.setLayoutParams(params);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    @Override
    public void attachRatioFrameLayout(FrameLayout ratioFrameLayout) {
        this.ratioFrameLayout = ratioFrameLayout;
    }

    @Override
    public void setAudioListener(IAudioListener audioListener) {
        // The old wrapper is removed first so events are not delivered twice; passing null only
        // detaches it.
        if (listener != null) {
            player.removeListener(listener);
        }
        listener = audioListener == null ? null : new ExoVideoPlayerListener(audioListener);
        if (listener != null) {
            player.addListener(listener);
        }
    }

    /** A video downloaded before plays from its file. */
    @Override
    public void setMediaUrl(String url) {
        File file = cacheFile(url);
        // The path is derived from the URL the same way as in startDownload, so the same URL finds
        // its finished file; a .part file is never chosen.
        player.setMediaItem(MediaItem.fromUri(file.exists() ? Uri.fromFile(file) : Uri.parse(url)));
    }

    @Override
    public void play() {
        // prepare runs each time, so a play after setMediaUrl loads the new item; restart only
        // resumes.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void restart() {
        player.play();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private File cacheFile(String url) {
        return new File(new File(context.getCacheDir(), "xlx_voice_video"), getDownloadId(url) + ".mp4");
    }

    @Override
    public void startDownload(String url) {
        String id = getDownloadId(url);
        File target = cacheFile(url);
        // A finished file means there is nothing to do, and no listener callback is made in that
        // case.
        if (target.exists()) {
            return;
        }
        new Thread(() -> {
            boolean ok = false;
            // Writing to a side file and renaming it at the end keeps a partial download from ever
            // having the final name, so setMediaUrl and isDownloadFinished never see half a video.
            File part = new File(target.getPath() + ".part");
            try {
                target.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    connection.disconnect();
                }
                ok = part.renameTo(target);
            } catch (Exception e) {
                part.delete();
            }
            // A final copy of ok for the lambda, which cannot capture a variable that is
            // reassigned.
            boolean done = ok;
            mainHandler.post(() -> {
                // The listener is read when the post runs, so a listener set or cleared after the
                // download starts still decides who hears the result.
                if (downloadListener == null) {
                    return;
                }
                if (done) {
                    downloadListener.onDownloadComplete(id);
                } else {
                    downloadListener.onDownloadFailed(id);
                }
            });
        }).start();
    }

    @Override
    public boolean isDownloadFinished(String url) {
        return cacheFile(url).exists();
    }

    @Override
    public String getDownloadId(String url) {
        return Md5Utils.md5(url);
    }

    @Override
    public void setDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }
}
