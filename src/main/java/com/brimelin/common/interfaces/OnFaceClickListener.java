/*
 * Listener for a picked face, given as its text and image resource, or for a delete press.
 */
package com.brimelin.common.interfaces;

public interface OnFaceClickListener {
    void onFaceClick(String str, int faceImageRes);

    void onFaceDeleteClick();
}
