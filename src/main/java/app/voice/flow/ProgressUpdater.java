/*
 * Each run reads the audio strategy's current position once and passes it to the owner's
 * updateCountdown.
 */
package app.voice.flow;

/**
 * 播放进度更新Runnable，读取音频当前位置并交给 VoiceAdPage 更新。
 */
public class ProgressUpdater implements Runnable {

    public final VoiceAdPage owner;

    public ProgressUpdater(VoiceAdPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateCountdown(owner.audioStrategy.getCurrentPosition());
    }
}
