package recording;

/** Passes what the recorder reports to the reading page's record controller. */
public class RecordListener {

    private final RecordController controller;

    public RecordListener(RecordController controller) {
        this.controller = controller;
    }

    public void onStart() {
        controller.onRecordStart();
    }

    public void onRecorded(byte[] pcm, long durationMillis, int peak) {
        controller.onRecorded(pcm, durationMillis, peak);
    }
}
