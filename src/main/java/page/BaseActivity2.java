/*
 * Base activity that gives the SDK voice manager the application context and locks portrait
 * orientation except on Android 8.0 (API 26). It keeps itself on ActivityStack from create to
 * destroy. It carries the event reporter's depend data through the saved-state bundle, and runs
 * tasks queued in pendingTasks at the next resume.
 */
package page;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.event.EventReporter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import speech.util.ActivityStack;

public class BaseActivity2 extends Activity {

    public LoadingDialog loadingDialog;
    public boolean resumed = true;
    /**
     * Runnables queued for the next onResume, run in insertion order. Each is removed before it
     * runs, so a task that throws is not run again.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();

    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechVoiceManager.getVoiceManager().ensureContext(getApplicationContext());

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ActivityStack.InstanceHolder.instance.activities.push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.InstanceHolder.instance.activities.remove(this);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Depend data is restored only when the reporter's in-memory value is null, for example
        // after the process was recreated; an existing value is kept.
        if (EventReporter.Holder.instance.dependData == null) {
            EventReporter.Holder.instance.dependData = savedInstanceState.getParcelable("STATE_EVENT_REPORT_DEPEND_DATA");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("STATE_EVENT_REPORT_DEPEND_DATA", EventReporter.Holder.instance.dependData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        Iterator<Runnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            Runnable runnable = iterator.next();
            iterator.remove();
            runnable.run();
        }
    }
}
