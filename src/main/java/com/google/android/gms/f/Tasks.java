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
            return b(task);
        }

        // One waiter is registered for success, failure and cancel, so whichever outcome happens
        // releases the latch.
        a_2 waiter = new a_2();
        a(task, waiter);
        waiter.b();
        // The outcome is read again from the task itself, not from the listener that released the
        // wait.
        return b(task);
    }

    /**
     * Success returns the result, cancel throws CancellationException, and anything else wraps the
     * task's exception in ExecutionException.
     */
    private static <TResult> TResult b(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    private static void a(Task<?> task, b_2 listener) {
        task.addOnSuccessListener(g.b, listener);
        task.addOnFailureListener(g.b, listener);
        task.addOnCanceledListener(g.b, listener);
    }

    private static final class a_2 implements b_2 {
        private final CountDownLatch a = new CountDownLatch(1);

        @Override
        public final void onSuccess(Object result) {
            a.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            a.countDown();
        }

        @Override
        public final void onCanceled() {
            a.countDown();
        }

        /**
         * Blocks the current thread until the completion listener is called.
         */
        public final void b() throws InterruptedException {
            a.await();
        }
    }

    /**
     * One type implements all three listener interfaces, so a single object can be passed to each
     * add call.
     */
    interface b_2 extends OnCanceledListener, OnFailureListener, OnSuccessListener<Object> {
    }

}
