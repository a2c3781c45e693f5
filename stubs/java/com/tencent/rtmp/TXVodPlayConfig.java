package com.tencent.rtmp;

/** Plain stand-in for the Tencent VOD player's settings: accepted, nothing is cached or timed. */
public class TXVodPlayConfig {

    public void setMaxCacheItems(int maxCacheItems) {
    }

    public void setProgressInterval(int intervalMs) {
    }
}
