/*
 * Queues completion callbacks under a lock and runs them against a task on flush. A flush claims
 * the flag, then polls one callback at a time and calls it outside the lock. Callbacks added
 * meanwhile are picked up by the same loop before the flag is cleared.
 */
package com.google.android.gms.f;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class CompletionListenerQueue<TResult> {
    private final Object mLock = new Object();

    @GuardedBy("mLock")
    private Queue<CompletionListener<TResult>> mQueue;

    /**
     * Whether a thread is currently dispatching callbacks. A concurrent notification returns early and leaves
     * the queued callbacks to the dispatching thread.
     */
    @GuardedBy("mLock")
    private boolean mFlushing;

    public final void add(CompletionListener<TResult> callback) {
        synchronized (mLock) {
            // Created lazily, so a flush before the first add does nothing.
            if (mQueue == null) {
                mQueue = new ArrayDeque<>();
            }
            mQueue.add(callback);
        }
    }

    public final void flush(Task<TResult> task) {
        synchronized (mLock) {
            // A flush called from inside a callback also returns here, because the flag is still
            // set.
            if (mQueue == null || mFlushing) {
                return;
            }

            mFlushing = true;
        }

        while (true) {
            CompletionListener<TResult> callback;
            synchronized (mLock) {
                callback = mQueue.poll();

                if (callback == null) {
                    mFlushing = false;
                    return;
                }
            }

            // Runs outside the lock, so a slow callback does not block add on other threads.
            callback.onComplete(task);
        }
    }
}
