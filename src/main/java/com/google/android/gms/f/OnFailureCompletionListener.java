/*
 * Passes a failed task on to an OnFailureListener. A task counts as failed only when it is neither
 * successful nor canceled, so a canceled task is left to OnCanceledCompletionListener. When a
 * listener is set, an OnFailureRunnable is posted to the executor.
 */
package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class OnFailureCompletionListener<TResult> implements CompletionListener<TResult> {

    private final Executor mExecutor;

    @GuardedBy("mLock")
    OnFailureListener mOnFailureListener;

    final Object mLock = new Object();

    public OnFailureCompletionListener(Executor executor, OnFailureListener listener) {
        this.mExecutor = executor;
        this.mOnFailureListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (mLock) {
                if (this.mOnFailureListener == null) {
                    return;
                }
            }
            mExecutor.execute(new OnFailureRunnable(this, task));
        }
    }
}
