// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Playback options for a native ad's video; the stand-in ads carry pictures only, so they are only kept.
package com.qq.e.ads.cfg;

/** Playback options for a native video, made by {@link Builder}. */
public class VideoOption {

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
        this.autoPlayPolicy = builder.autoPlayPolicy;
    }

    @Override
    public String toString() {
        return "VideoOption(muted=" + autoPlayMuted + ", policy=" + autoPlayPolicy + ")";
    }

    /** When a video starts by itself. */
    public static final class AutoPlayPolicy {
        /** Always plays by itself, whatever the network. */
        public static final int ALWAYS = 1;

        private AutoPlayPolicy() {
        }
    }

    /** Builds a VideoOption. */
    public static class Builder {
        private boolean autoPlayMuted;
        private int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
