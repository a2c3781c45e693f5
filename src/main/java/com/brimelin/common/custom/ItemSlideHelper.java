package com.brimelin.common.custom;

/**
 * 列表项滑动: what a slidable list offers its helpers (TouchScrollHelper keeps one).
 */
public class ItemSlideHelper {

    public interface Callback {
    }
}
