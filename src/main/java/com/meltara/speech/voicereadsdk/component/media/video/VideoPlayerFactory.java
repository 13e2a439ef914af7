/*
 * Builds the SDK's video player; every call returns a new ExoVideoPlayer for the given context.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

public class VideoPlayerFactory {

    public static IVideoPlayer newVideoPlayer(Context context) {
        return new ExoVideoPlayer(context);
    }
}
