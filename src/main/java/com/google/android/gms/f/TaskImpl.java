/*
 * Holds a one-shot outcome behind a single lock and hands completion listeners to a queue.
 * Completing writes the state under mLock, then flushes the queue outside the lock. Adding a
 * listener enqueues it and flushes at once if the task is already complete, so a listener added
 * late still sees the outcome. Success and failure are told apart only by whether mException is
 * null.
 */
package com.google.android.gms.f;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The task a {@link TaskCompletionSource} controls. It completes once, with a result or an
 * exception; nothing cancels it.
 */
final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards the three completion fields; no shown method touches the listener queue while holding
     * it.
     */
    private final Object mLock = new Object();

    private final CompletionListenerQueue<TResult> mListenerQueue = new CompletionListenerQueue<>();

    @GuardedBy("mLock")
    private boolean mComplete;

    @GuardedBy("mLock")
    private TResult mResult;

    @GuardedBy("mLock")
    private Exception mException;

    @Override
    public final boolean isComplete() {
        synchronized (mLock) {
            return mComplete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (mLock) {
            // A completed task with no exception counts as successful, even when its result is
            // null.
            return mComplete && mException == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        return false;
    }

    @Override
    public final TResult getResult() {
        synchronized (mLock) {
            // Reading the result before completion fails this state check instead of returning
            // null.
            Preconditions.checkState(mComplete, "Task is not yet complete");
            return mResult;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (mLock) {
            return mException;
        }
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor,
                                                    OnSuccessListener<? super TResult> listener) {
        mListenerQueue.add(new OnSuccessCompletionListener<>(executor, listener));
        // Flushing here lets a listener added after completion still run; before completion the
        // queue waits for trySetResult or trySetException to flush it.
        flushIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        mListenerQueue.add(new OnFailureCompletionListener<>(executor, listener));
        flushIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        mListenerQueue.add(new OnCanceledCompletionListener<>(executor, listener));
        flushIfComplete();
        return this;
    }

    /**
     * Completes the task with the result; a task that is already complete throws.
     */
    public final void setResult(TResult result) {
        Preconditions.checkState(trySetResult(result), "Task is already complete");
    }

    /**
     * Completes the task with the result unless it is already complete.
     */
    public final boolean trySetResult(TResult result) {
        // The test and the set happen under one lock, so when two completions race only the first
        // returns true and the second changes nothing.
        synchronized (mLock) {
            if (mComplete) {
                return false;
            }
            mComplete = true;
            mResult = result;
        }
        // The flush runs after the lock is released, so mLock is not held while the queue is
        // flushed.
        mListenerQueue.flush(this);
        return true;
    }

    public final void setException(Exception exception) {
        Preconditions.checkState(trySetException(exception), "Task is already complete");
    }

    public final boolean trySetException(Exception exception) {
        // A null exception is refused up front, because a null mException would make a failed task
        // read as successful.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (mLock) {
            if (mComplete) {
                return false;
            }
            mComplete = true;
            mException = exception;
        }
        mListenerQueue.flush(this);
        return true;
    }

    /**
     * Runs the queued listeners when the task is already complete.
     */
    private void flushIfComplete() {
        synchronized (mLock) {
            // Before completion nothing is flushed; the call that completes the task flushes the
            // queue instead.
            if (!mComplete) {
                return;
            }
        }
        mListenerQueue.flush(this);
    }
}
