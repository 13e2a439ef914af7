package net;

import android.util.Log;

/** Answer of one SDK server call, delivered on the main thread with the envelope's data. */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T t);

    public void onError(ApiError error) {
        Log.w("ApiCallback", "speech sdk request failed: " + error.code + " " + error.message, error.getCause());
    }
}
