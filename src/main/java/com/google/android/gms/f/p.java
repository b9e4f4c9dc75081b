package com.google.android.gms.f;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

/**
 * Callback queue drained by whichever thread notifies first. Others return and leave the work to
 * that thread.
 */
final class p<TResult> {
    private final Object a = new Object();

    @GuardedBy("mLock")
    private Queue<o<TResult>> b;

    /**
     * Whether a thread is currently dispatching callbacks. A concurrent notification returns early and leaves
     * the queued callbacks to the dispatching thread.
     */
    @GuardedBy("mLock")
    private boolean c;

    public final void a(o<TResult> callback) {
        synchronized (a) {
            if (b == null) {
                b = new ArrayDeque<>();
            }
            b.add(callback);
        }
    }

    public final void a(Task<TResult> task) {
        synchronized (a) {
            // Returns if nothing was ever queued or another thread is already draining.
            if (b == null || c) {
                return;
            }

            c = true;
        }

        while (true) {
            o<TResult> callback;
            // The lock is held only to poll. Callbacks run outside it, so they can queue more
            // callbacks.
            synchronized (a) {
                callback = b.poll();

                if (callback == null) {
                    // Cleared under the same lock as the empty check, so a later add is drained by
                    // the next notification.
                    c = false;
                    return;
                }
            }

            callback.a(task);
        }
    }
}
