package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class k<TResult> implements o<TResult> {

    private final Executor a;

    @GuardedBy("mLock")
    OnFailureListener c;

    final Object b = new Object();

    public k(Executor executor, OnFailureListener listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(Task<TResult> task) {
        // Failure means neither successful nor canceled, so canceled tasks never reach this
        // listener.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (b) {
                // A null listener posts nothing. The runnable checks the field again before
                // calling it.
                if (this.c == null) {
                    return;
                }
            }
            a.execute(new l(this, task));
        }
    }
}
