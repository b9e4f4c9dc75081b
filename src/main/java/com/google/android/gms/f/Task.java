package com.google.android.gms.f;

import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 *
 * @param <TResult> the type of the result of the {@link Task}.
 */
public abstract class Task<TResult> {

    /**
     * Returns true if the Task is complete; false otherwise.
     */
    public abstract boolean isComplete();

    /**
     * Returns true if the Task has completed successfully; false otherwise.
     */
    public abstract boolean isSuccessful();

    /**
     * Returns true if the task has been canceled.
     */
    public abstract boolean isCanceled();

    /**
     * Gets the result of the Task, if it has already completed.
     */
    public abstract TResult getResult();

    /**
     * Returns the exception that caused the Task to fail, or null if it has not failed.
     */
    public abstract Exception getException();

    /**
     * Adds a listener that is called through the executor if the Task completes successfully.
     */
    public abstract Task<TResult> addOnSuccessListener(Executor executor,
                                                       OnSuccessListener<? super TResult> listener);

    /**
     * Adds a listener that is called through the executor if the Task fails.
     */
    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * Adds a listener that is called through the executor if the Task is canceled.
     */
    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);
}
