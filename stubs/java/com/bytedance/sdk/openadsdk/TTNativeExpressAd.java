package com.bytedance.sdk.openadsdk;

/** Plain stand-in for Pangle's express ad (ads are not rebuilt): an ad that shows nothing. */
public interface TTNativeExpressAd {
    void destroy();
}
