/*
 * Read-only snapshot of a live room's feed: a list of chat messages, a polling interval and a
 * counter map holding the user count. Like the other response beans it has no setters, and a
 * missing list or map stays null.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class LiveVideoDataInfo {
    private List<ImListDTO> imList;
    /**
     * Milliseconds between polls; it is 0 when the server omits it, so it has to be checked before
     * being used as a delay.
     */
    private int imPollMilliseconds;
    private NumMap numMap;

    public List<ImListDTO> getImList() {
        return imList;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public NumMap getNumMap() {
        return numMap;
    }


    public static class ImListDTO {
        private String msgId;
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }

    }

    public static class NumMap {
        private int userNum;

        public int getUserNum() {
            return userNum;
        }

    }
}
