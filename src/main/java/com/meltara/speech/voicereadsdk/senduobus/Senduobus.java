package com.meltara.speech.voicereadsdk.senduobus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's event bus: posted events reach every registered subscriber on the main thread. */
public class Senduobus {
    private static final Senduobus DEFAULT = new Senduobus();

    public interface Subscriber {
        void onEvent(Object event);
    }

    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Senduobus getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        subscribers.addIfAbsent(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        mainHandler.post(() -> {
            for (Subscriber subscriber : subscribers) {
                subscriber.onEvent(event);
            }
        });
    }
}
