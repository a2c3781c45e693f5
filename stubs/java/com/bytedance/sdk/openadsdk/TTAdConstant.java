package com.bytedance.sdk.openadsdk;

/** Plain stand-in for Pangle's constants the app names. */
public class TTAdConstant {

    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS, CUSTOMIZE_SCENES
    }
}
