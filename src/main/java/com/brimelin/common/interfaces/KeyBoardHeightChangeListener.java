/*
 * Listener that receives a visible height and a keyboard height, both as ints.
 */
package com.brimelin.common.interfaces;

public interface KeyBoardHeightChangeListener {
    void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight);
}
