package com.meltara.speech.voicereadsdk.bean;

/** A message posted on the SDK's event bus (EventBus). */
public class EventBusEntity {
    public static final int CLOSE_VOICE = 1;
    public static final int SHOW_WEB_UI = 2;

    public final int type;

    public EventBusEntity(int type) {
        this.type = type;
    }

    /** Asks the page that plays the ad's voice to stop it. */
    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }

    /** Asks the web landing page to show its own interface. */
    public static EventBusEntity createShowWebUi() {
        return new EventBusEntity(SHOW_WEB_UI);
    }
}
