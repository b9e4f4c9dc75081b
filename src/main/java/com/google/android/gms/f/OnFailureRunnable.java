/*
 * Calls the failure listener with the task's exception, on the executor's thread and under the
 * listener's mLock. mTask is kept so that the exception is read only when the runnable runs.
 */
package com.google.android.gms.f;

final class OnFailureRunnable implements Runnable {

    private final OnFailureCompletionListener<?> mCompletionListener;

    private final Task<?> mTask;

    OnFailureRunnable(OnFailureCompletionListener<?> callback, Task<?> task) {
        mCompletionListener = callback;
        this.mTask = task;
    }

    @Override
    public final void run() {
        synchronized (mCompletionListener.mLock) {
            if (mCompletionListener.mOnFailureListener != null) {
                mCompletionListener.mOnFailureListener.onFailure(mTask.getException());
            }
        }
    }
}
