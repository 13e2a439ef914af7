package com.meltara.speech.voicereadsdk.bean;

/** The SDK server's answer envelope: a code (200 is success), a message and the data. */
public class HttpResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
