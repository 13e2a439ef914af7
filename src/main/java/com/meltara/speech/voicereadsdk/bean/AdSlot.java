/*
 * Immutable request description built through its Builder. Each builder setter stores one value
 * and returns the builder for chaining, and build copies the three values into a new AdSlot. Any
 * value never set stays null.
 */
package com.meltara.speech.voicereadsdk.bean;

/** Which voice ad to load (the host's resource id) and for whom. */
public class AdSlot {
    private final String resourceId;
    private final String userId;
    private final String nickname;

    /**
     * Copies the builder's current values, so later changes to the same builder don't reach a slot
     * that was already built.
     */
    private AdSlot(Builder builder) {
        this.resourceId = builder.resourceId;
        this.userId = builder.userId;
        this.nickname = builder.nickname;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    /** The user's name shown in the live room; may be null. */
    public String getNickname() {
        return nickname;
    }

    public static class Builder {
        private String resourceId;
        private String userId;
        private String nickname;

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
