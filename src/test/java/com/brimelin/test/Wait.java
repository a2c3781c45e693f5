/*
 * Polls the condition, running the main looper's pending tasks and sleeping 10 ms between checks,
 * and counts the limit in wall-clock time.
 */
package com.brimelin.test;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Idles the main looper until a condition holds, for at most ten seconds. */
public final class Wait {
    private Wait() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
