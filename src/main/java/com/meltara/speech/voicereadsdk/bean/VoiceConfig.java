package com.meltara.speech.voicereadsdk.bean;

/** The host's credentials for the voice ad SDK, and its debug and toast switches. */
public class VoiceConfig {
    private final String appId;
    private final String appSecret;
    private final boolean debug;
    private final boolean showToast;

    private VoiceConfig(Builder builder) {
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.debug = builder.debug;
        this.showToast = builder.showToast;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Whether the SDK may show its own toasts (on unless the host turns them off). */
    public boolean isShowToast() {
        return showToast;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private boolean debug;
        private boolean showToast = true;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder showToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
