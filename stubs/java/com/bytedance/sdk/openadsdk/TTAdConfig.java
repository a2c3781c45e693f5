package com.bytedance.sdk.openadsdk;

/** Plain stand-in for Pangle's SDK settings: the builder accepts the app id, the blank ads need none. */
public class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
