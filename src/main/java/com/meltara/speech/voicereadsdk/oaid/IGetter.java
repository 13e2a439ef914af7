package com.meltara.speech.voicereadsdk.oaid;

/** Receives the outcome of an OAID lookup. */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
