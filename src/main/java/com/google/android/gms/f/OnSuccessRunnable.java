/*
 * Calls the success listener with the task's result when the executor runs it, holding the
 * listener's mLock. getResult is read only at that point, and a listener found null then is not
 * called.
 */
package com.google.android.gms.f;

final class OnSuccessRunnable<TResult> implements Runnable {

    private final OnSuccessCompletionListener<TResult> mCompletionListener;

    private final Task<TResult> mTask;

    OnSuccessRunnable(OnSuccessCompletionListener<TResult> callback, Task<TResult> task) {
        mCompletionListener = callback;
        this.mTask = task;
    }

    @Override
    public final void run() {
        synchronized (mCompletionListener.mLock) {
            if (mCompletionListener.mOnSuccessListener != null) {
                mCompletionListener.mOnSuccessListener.onSuccess(mTask.getResult());
            }
        }
    }
}
