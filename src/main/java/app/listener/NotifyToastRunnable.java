/*
 * Runnable that shows a long toast with the given styled message on the reward activity and posts
 * the prepared notification; all inputs are captured at construction, so the work happens whenever
 * run is invoked.
 */
package app.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

import com.meltara.speech.landing.BaseRewardActivity;

public class NotifyToastRunnable implements Runnable {

    public final BaseRewardActivity activity;
    public final Spanned message;
    public final NotificationManager notificationManager;
    public final Notification notification;

    public NotifyToastRunnable(BaseRewardActivity activity, Spanned message, NotificationManager notificationManager, Notification notification) {
        this.activity = activity;
        this.message = message;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
        // Because the id is fixed, each run replaces any notification already posted under 65532
        // instead of adding another one.
        notificationManager.notify(65532, notification);
    }
}
