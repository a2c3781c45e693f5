package cn.jpush.im.api;

/**
 * Part of the plain JPush IM stand-in (see JMessageClient): the answer to a call, code 0 for
 * success.
 */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
