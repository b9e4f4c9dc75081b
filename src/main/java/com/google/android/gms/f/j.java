package com.google.android.gms.f;

final class j implements Runnable {

    private final i a;

    j(i callback) {
        this.a = callback;
    }

    @Override
    public final void run() {
        // Checks again under the same lock, since the field can change between posting and
        // running.
        synchronized (a.b) {
            if (a.c != null) {
                a.c.onCanceled();
            }
        }
    }
}
