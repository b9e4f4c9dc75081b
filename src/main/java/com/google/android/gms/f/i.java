package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Cancel-only callback: completed tasks that were not canceled are ignored.
 */
final class i<TResult> implements o<TResult> {

    private final Executor a;

    @GuardedBy("mLock")
    OnCanceledListener c;

    final Object b = new Object();

    public i(Executor executor, OnCanceledListener listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(Task task) {
        if (task.isCanceled()) {
            synchronized (b) {
                // With no listener set, nothing is posted to the executor.
                if (this.c == null) {
                    return;
                }
            }
            // The listener is run through the executor, not on the thread that completed the task.
            a.execute(new j(this));
        }
    }
}
