/*
 * Passes a successful task on to an OnSuccessListener, which may accept the result type or a
 * supertype of it. The task and this listener go to an OnSuccessRunnable, and the executor runs
 * it, so the listener is called on the executor's thread.
 */
package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class OnSuccessCompletionListener<TResult> implements CompletionListener<TResult> {

    private final Executor mExecutor;

    @GuardedBy("mLock")
    OnSuccessListener<? super TResult> mOnSuccessListener;

    final Object mLock = new Object();

    public OnSuccessCompletionListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.mExecutor = executor;
        this.mOnSuccessListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Failed and canceled tasks are left to the other completion listeners.
        if (task.isSuccessful()) {
            synchronized (mLock) {
                // With no listener, nothing is posted. OnSuccessRunnable checks the field again
                // when it runs.
                if (this.mOnSuccessListener == null) {
                    return;
                }
            }
            mExecutor.execute(new OnSuccessRunnable<>(this, task));
        }
    }
}
