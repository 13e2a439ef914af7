package experience;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import net.ApiCallback;
import net.ApiParams;
import net.EmptyCallback;
import speech.util.ActivityStack;

/**
 * Quits the "try the app" task: the server is told which tag was left from which page (its answer
 * goes to the callback, if any) and every SDK page closes.
 */
public class ExperienceManager {

    public static final class Holder {
        public static final ExperienceManager INSTANCE = new ExperienceManager();
    }

    public void quitExperience(Activity activity, String tagId, int pageType, ApiCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("pageType", pageType);
        ApiClient.ApiHolder.INSTANCE.service
                .quitExperience(ApiParams.build(params))
                .enqueue(callback != null ? callback : new EmptyCallback<>());
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
