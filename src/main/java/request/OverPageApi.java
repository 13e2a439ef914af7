package request;

import java.util.Collections;

import api.ApiClient;
import net.ApiParams;
import net.OverPageCallback;

/** Loads the landing ("over") page data of one ad view. */
public class OverPageApi {

    public void fetch(String logId, OverPageCallback callback) {
        ApiClient.ApiHolder.INSTANCE.service
                .getOverPage(ApiParams.build(Collections.singletonMap("logId", logId)))
                .enqueue(callback);
    }
}
