package com.google.android.gms.f;

/**
 * Listener called when a {@link Task} completes successfully.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
