package com.google.android.gms.f;

/**
 * Called by p with the completed task each time its queue is drained.
 */
interface o<TResult> {

    void a(Task<TResult> task);
}
