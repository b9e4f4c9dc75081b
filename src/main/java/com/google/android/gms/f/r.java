package com.google.android.gms.f;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The task a {@link TaskCompletionSource} controls. It completes once, with a result or an
 * exception; nothing cancels it.
 */
final class r<TResult> extends Task<TResult> {

    private final Object a = new Object();

    private final p<TResult> b = new p<>();

    @GuardedBy("a")
    private boolean c;

    @GuardedBy("a")
    private TResult d;

    @GuardedBy("a")
    private Exception e;

    @Override
    public final boolean isComplete() {
        synchronized (a) {
            return c;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (a) {
            return c && e == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        return false;
    }

    @Override
    public final TResult getResult() {
        synchronized (a) {
            Preconditions.checkState(c, "Task is not yet complete");
            return d;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (a) {
            return e;
        }
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor,
                                                    OnSuccessListener<? super TResult> listener) {
        b.a(new m<>(executor, listener));
        f();
        return this;
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        b.a(new k<>(executor, listener));
        f();
        return this;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        b.a(new i<>(executor, listener));
        f();
        return this;
    }

    /**
     * Completes the task with the result; a task that is already complete throws.
     */
    public final void a(TResult result) {
        Preconditions.checkState(b(result), "Task is already complete");
    }

    /**
     * Completes the task with the result unless it is already complete.
     */
    public final boolean b(TResult result) {
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            d = result;
        }
        b.a(this);
        return true;
    }

    public final void a(Exception exception) {
        Preconditions.checkState(b(exception), "Task is already complete");
    }

    public final boolean b(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            e = exception;
        }
        b.a(this);
        return true;
    }

    /**
     * Runs the queued listeners when the task is already complete.
     */
    private void f() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        b.a(this);
    }
}
