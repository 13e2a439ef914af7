package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;

import com.meltara.speech.voicereadsdk.oaid.IGetter;

import oaid.OaidFetcher;

/** OAID lookups through the app's own identifier client (oaid.OaidFetcher over the MSA SDK). */
public class OAIDFactory {
    private final Context context;

    private OAIDFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OAIDFactory create(Context context) {
        return new OAIDFactory(context);
    }

    /** The getter is called once, on the main thread: with the OAID, or with the lookup's error. */
    public void doGet(IGetter getter) {
        new OaidFetcher(new OaidFetcher.OaidCallback() {
            @Override
            public void onSuccess(String oaid, String vaid, String aaid, boolean isLimited) {
                getter.onOAIDGetComplete(oaid);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getter.onOAIDGetError(new Exception(errorCode + ": " + errorMsg));
            }
        }).fetchOaid(context);
    }
}
