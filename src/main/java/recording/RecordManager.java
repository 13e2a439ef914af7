/*
 * Captures one hold of the microphone: start checks state and permission, opens an AudioRecord and
 * starts a worker thread that appends every read to a buffer and tracks the largest sample
 * magnitude. stop and release only clear the volatile recording flag. Once the worker sees the
 * flag cleared, it stops and frees the recorder, then posts the bytes, elapsed milliseconds and
 * peak to the listener on the main thread.
 */
package recording;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * Records the microphone as 16 kHz mono 16-bit PCM while the user holds the record button. The
 * recording, its length and its loudest sample go to the listener on the main thread. Without the
 * RECORD_AUDIO permission it asks for it (request code 1) instead of recording.
 */
public class RecordManager {

    public static final int SAMPLE_RATE = 16000;

    public RecordListener listener;

    private Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the main thread writes it and the worker loop reads it; it also makes a
     * second start a no-op.
     */
    private volatile boolean recording;
    private Thread worker;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public boolean isRecording() {
        return recording;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Ignored while recording or before attach; after a permission request it returns without
        // recording, so the user must press again once the permission is granted.
        if (recording || activity == null) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        recording = true;
        record.startRecording();
        long startedAt = System.currentTimeMillis();
        worker = new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buffer = new byte[Math.max(min, 4096)];
            int peak = 0;
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) continue;
                pcm.write(buffer, 0, n);
                for (int i = 0; i + 1 < n; i += 2) {
                    // Little-endian sample: the low byte is masked and the high byte keeps its
                    // sign, e.g. bytes 0x18, 0xFC give -1000, counted as 1000.
                    int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                    if (sample > peak) peak = sample;
                }
            }
            record.stop();
            record.release();
            long duration = System.currentTimeMillis() - startedAt;
            byte[] data = pcm.toByteArray();
            int loudest = peak;
            // The listener is read on the main thread, so a release before this runs drops the
            // result.
            main.post(() -> {
                if (listener != null) listener.onRecorded(data, duration, loudest);
            });
        }, "speech-record");
        worker.start();
        if (listener != null) listener.onStart();
    }

    /** Ends the recording; its result follows through the listener. */
    public void stop() {
        recording = false;
    }

    public void release() {
        listener = null;
        recording = false;
        activity = null;
    }
}
