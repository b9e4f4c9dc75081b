/*
 * Passes a canceled task on to an OnCanceledListener. onComplete ignores every other outcome,
 * checks under mLock that a listener is set, then posts an OnCanceledRunnable to the executor, and
 * that runnable calls the listener.
 */
package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class OnCanceledCompletionListener<TResult> implements CompletionListener<TResult> {

    private final Executor mExecutor;

    @GuardedBy("mLock")
    OnCanceledListener mOnCanceledListener;

    final Object mLock = new Object();

    public OnCanceledCompletionListener(Executor executor, OnCanceledListener listener) {
        this.mExecutor = executor;
        this.mOnCanceledListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            synchronized (mLock) {
                if (this.mOnCanceledListener == null) {
                    return;
                }
            }
            // The post happens outside the lock, so the runnable checks the field again under the
            // same lock when it runs.
            mExecutor.execute(new OnCanceledRunnable(this));
        }
    }
}
