package com.google.android.gms.f;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Contains helper methods for working with {@link Task}s.
 */
public final class Tasks {

    /**
     * Blocks the current thread until the provided {@link Task} is complete. Returns the result, if present.
     *
     * @throws ExecutionException   if the {@link Task} is completed with an exception.
     * @throws InterruptedException if the current thread was interrupted while waiting.
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // Waiting blocks, so a main-thread call is rejected before anything else is checked.
        Preconditions.checkNotMainThread();
        Preconditions.checkNotNull(task, "Task must not be null");

        // A finished task is read at once, with no listeners registered and no latch created.
        if (task.isComplete()) {
            return getResultOrThrow(task);
        }

        // One waiter is registered for success, failure and cancel, so whichever outcome happens
        // releases the latch.
        AwaitListener waiter = new AwaitListener();
        addListener(task, waiter);
        waiter.await();
        // The outcome is read again from the task itself, not from the listener that released the
        // wait.
        return getResultOrThrow(task);
    }

    /**
     * Success returns the result, cancel throws CancellationException, and anything else wraps the
     * task's exception in ExecutionException.
     */
    private static <TResult> TResult getResultOrThrow(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    private static void addListener(Task<?> task, OutcomeListener listener) {
        task.addOnSuccessListener(TaskExecutors.IMMEDIATE, listener);
        task.addOnFailureListener(TaskExecutors.IMMEDIATE, listener);
        task.addOnCanceledListener(TaskExecutors.IMMEDIATE, listener);
    }

    private static final class AwaitListener implements OutcomeListener {
        private final CountDownLatch mLatch = new CountDownLatch(1);

        @Override
        public final void onSuccess(Object result) {
            mLatch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            mLatch.countDown();
        }

        @Override
        public final void onCanceled() {
            mLatch.countDown();
        }

        /**
         * Blocks the current thread until the completion listener is called.
         */
        public final void await() throws InterruptedException {
            mLatch.await();
        }
    }

    /**
     * One type implements all three listener interfaces, so a single object can be passed to each
     * add call.
     */
    interface OutcomeListener extends OnCanceledListener, OnFailureListener, OnSuccessListener<Object> {
    }

}
