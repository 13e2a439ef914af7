/*
 * Keeps the open activities in one shared stack so they can all be closed together, then tells the
 * ad listener, if one is set, through onAdClose.
 */
package speech.util;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.Stack;

public class ActivityStack {
    public Stack<Activity> activities = new Stack<>();
    
    /**
     * The holder class is initialised on first access to instance, which creates the single stack
     * lazily.
     */
    public static class InstanceHolder {
        public static final ActivityStack instance = new ActivityStack();
    }

    public void finishAll() {
        AutoSizeCanceler.restart();
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing after finishing means a second call finds nothing left to finish.
        activities.clear();
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdClose();
        }
    }
}
