package com.brimelin.common.activity;

/**
 * The web screen under the name some callers use: its openers are WebViewShopActivity's.
 */
public class WebViewActivity extends WebViewShopActivity {
}
