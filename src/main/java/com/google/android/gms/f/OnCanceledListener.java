package com.google.android.gms.f;

/**
 * Listener called when a {@link Task} is canceled.
 */
public interface OnCanceledListener {

    void onCanceled();
}
