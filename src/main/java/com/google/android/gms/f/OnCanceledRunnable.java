/*
 * Runs on the executor chosen by OnCanceledCompletionListener and calls its listener while holding
 * that object's mLock. If the listener is null by then, nothing is called.
 */
package com.google.android.gms.f;

final class OnCanceledRunnable implements Runnable {

    private final OnCanceledCompletionListener<?> mCompletionListener;

    OnCanceledRunnable(OnCanceledCompletionListener<?> callback) {
        this.mCompletionListener = callback;
    }

    @Override
    public final void run() {
        synchronized (mCompletionListener.mLock) {
            if (mCompletionListener.mOnCanceledListener != null) {
                mCompletionListener.mOnCanceledListener.onCanceled();
            }
        }
    }
}
