/*
 * Measures the soft keyboard's height with an invisible popup that is zero pixels wide and full
 * height, shown over parentView in adjust-resize mode. When the keyboard opens, the popup's window
 * shrinks, and onGlobalLayout compares its visible height with the screen height. The listener is
 * told the visible and keyboard heights only when the visible height changes. Call start() once
 * parentView is attached and release() when done. After release, onGlobalLayout returns at once
 * because mRect is null.
 */
package com.brimelin.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brimelin.common.interfaces.KeyBoardHeightChangeListener;

import java.lang.ref.WeakReference;

/**
 * 键盘弹起高度监听
 */

public class KeyBoardHeightUtil extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "KeyBoardHeightUtil";
    private View mContentView;//当前PopupWindow显示的View
    private View mParentView;//显示PopupWindow的父View
    private Rect mRect;
    private KeyBoardHeightChangeListener mKeyBoardChangeListener;
    private int mScreenHeight;//屏幕高度
    private int mScreenStatusHeight;//状态栏高度
    private int mLastHeight;//上一次布局可视区域高度
    private boolean mSoftInputShowed;//键盘是否弹出


    public KeyBoardHeightUtil(Context context, View parentView, KeyBoardHeightChangeListener keyBoardChangeListener) {
        super(context);
        mParentView = parentView;
        mContentView = new View(context);
        setContentView(mContentView);
        // Adjust-resize makes the popup's window shrink by the keyboard's height, which is what
        // the measurement reads.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        //尺寸
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        mRect = new Rect();
        ScreenDimenUtil dimenUtil = ScreenDimenUtil.getInstance();
        mScreenHeight = dimenUtil.getScreenHeight();
        mScreenStatusHeight = dimenUtil.getStatusBarHeight();
        L.e(TAG,"---屏幕高度--->"+mScreenHeight);
        L.e(TAG,"---状态栏高度--->"+ mScreenStatusHeight);
        mKeyBoardChangeListener = new WeakReference<>(keyBoardChangeListener).get();
    }

    @Override
    public void onGlobalLayout() {
        //已被释放
        if (mContentView == null || mRect == null) return;
        //获取布局的可视区域
        mContentView.getWindowVisibleDisplayFrame(mRect);
        //Rect.height()方法会忽略状态栏高度
        int currentHeight = mRect.height() + mScreenStatusHeight;
        // Raises the baseline when the measured height exceeds it, so a taller real area does not
        // report a keyboard.
        if (currentHeight > mScreenHeight) {
            mScreenHeight = currentHeight;
        }

        if (mLastHeight != currentHeight) {
            mLastHeight = currentHeight;
            if (mKeyBoardChangeListener != null) {
                int keyboardHeight = mScreenHeight - currentHeight;
                if (keyboardHeight < 0) {
                    keyboardHeight = 0;
                }
                L.e(TAG, "-------可视区域高度----->" + currentHeight);
                L.e(TAG, "-------键盘高度----->" + keyboardHeight);
                mSoftInputShowed = keyboardHeight > 0;
                mKeyBoardChangeListener.onKeyBoardHeightChanged(currentHeight, keyboardHeight);
            }
        }
    }

    public void start() {
        if (mContentView == null) return;
        // showAtLocation needs a window token. If parentView is not attached yet, the popup is not
        // shown but the listener is still added.
        if (!this.isShowing() && mParentView.getWindowToken() != null) {
            showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
        }
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        L.e(TAG, "-------添加键盘监听--->");
    }

    public void release(){
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        this.dismiss();
        mParentView = null;
        mRect = null;
        mKeyBoardChangeListener = null;
        L.e(TAG, "-------移除键盘监听--->");
    }

    /**
     * Reflects the last reported change, and stays false until one is seen.
     */
    public boolean isSoftInputShowed() {
        return mSoftInputShowed;
    }
}
