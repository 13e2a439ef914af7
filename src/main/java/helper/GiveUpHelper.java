package helper;

import android.app.Activity;
import android.widget.Toast;

import java.util.Collections;

import api.ApiClient;
import net.ApiCallback;
import net.ApiError;
import net.ApiParams;

/**
 * Gives up the reward task of a tag on the SDK server; once the server agrees the user sees the
 * tip and the page's listener (a Runnable) takes over (the page goes on to a new ad).
 */
public class GiveUpHelper {

    public static final class Holder {
        public static final GiveUpHelper instance = new GiveUpHelper();
    }

    public void giveUp(Activity activity, String tagId, String tip, Runnable listener) {
        ApiClient.ApiHolder.INSTANCE.service
                .giveUpMission(ApiParams.build(Collections.singletonMap("tagId", tagId)))
                .enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (!activity.isFinishing()) Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                        if (listener != null) listener.run();
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                        if (!activity.isFinishing()) Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
