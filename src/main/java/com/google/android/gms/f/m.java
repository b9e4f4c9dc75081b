package com.google.android.gms.f;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class m<TResult> implements o<TResult> {

    private final Executor a;

    @GuardedBy("mLock")
    OnSuccessListener<? super TResult> c;

    final Object b = new Object();

    public m(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(Task<TResult> task) {
        // Only successful tasks go on. Failed and canceled ones are ignored here.
        if (task.isSuccessful()) {
            synchronized (b) {
                // With no listener, nothing is posted. n checks the field again when it runs.
                if (this.c == null) {
                    return;
                }
            }
            a.execute(new n(this, task));
        }
    }
}
