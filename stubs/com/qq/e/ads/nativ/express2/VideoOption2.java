// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Playback options for express ads' videos; the stand-in's express ads carry no video, so they are only kept.
package com.qq.e.ads.nativ.express2;

/** Playback options for express ads, made by {@link Builder}. */
public class VideoOption2 {

    private final AutoPlayPolicy autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final int maxVideoDuration;
    private final int minVideoDuration;

    private VideoOption2(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
        this.detailPageMuted = builder.detailPageMuted;
        this.maxVideoDuration = builder.maxVideoDuration;
        this.minVideoDuration = builder.minVideoDuration;
    }

    @Override
    public String toString() {
        return "VideoOption2(policy=" + autoPlayPolicy + ", muted=" + autoPlayMuted + ", detailMuted="
                + detailPageMuted + ", duration=" + minVideoDuration + ".." + maxVideoDuration + ")";
    }

    /** When a video starts by itself. */
    public enum AutoPlayPolicy {
        /** Only on Wi-Fi. */
        WIFI
    }

    /** Builds a VideoOption2. */
    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy;
        private boolean autoPlayMuted;
        private boolean detailPageMuted;
        private int maxVideoDuration;
        private int minVideoDuration;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            this.detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            this.maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            this.minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
