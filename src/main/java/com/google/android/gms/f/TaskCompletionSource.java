package com.google.android.gms.f;

/**
 * A {@link TaskCompletionSource} is the source to create and control a {@link Task}.
 *
 * @param <TResult> the result type of this {@link Task}.
 */
public class TaskCompletionSource<TResult> {
    /**
     * The task this source controls. Every setter forwards to it, and getTask returns this same
     * instance each time.
     */
    private final TaskImpl<TResult> mTask = new TaskImpl<>();

    /**
     * Sets the result of the corresponding Task to the given value.
     */
    public void setResult(TResult result) {
        mTask.setResult(result);
    }

    /**
     * Attempts to set the result of the corresponding Task to the given value.
     */
    public boolean trySetResult(TResult result) {
        // Returns what the task reports for the attempt, whereas setResult discards that outcome.
        return mTask.trySetResult(result);
    }

    /**
     * Sets the failure as the given exception for the corresponding Task.
     */
    public void setException(Exception exception) {
        mTask.setException(exception);
    }

    /**
     * Attempts to set the result of the corresponding Task to the given exception value.
     */
    public boolean trySetException(Exception exception) {
        return mTask.trySetException(exception);
    }

    /**
     * Returns the Task controlled by this TaskCompletionSource.
     */
    public Task<TResult> getTask() {
        return mTask;
    }
}
