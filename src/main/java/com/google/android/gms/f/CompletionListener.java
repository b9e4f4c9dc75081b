package com.google.android.gms.f;

/**
 * Called by CompletionListenerQueue with the completed task each time its queue is drained.
 */
interface CompletionListener<TResult> {

    void onComplete(Task<TResult> task);
}
