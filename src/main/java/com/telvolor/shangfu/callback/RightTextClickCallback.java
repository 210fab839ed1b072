package com.telvolor.shangfu.callback;

/**
 * Called when the text on the right of the title bar is tapped.
 */
public interface RightTextClickCallback {
    void rightTextClickCallBack();
}
