package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK's video options, not its code. Nothing plays, so the options are not
 * kept.
 */
public final class VideoOption {
    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
