package com.google.android.gms.f;

final class l implements Runnable {

    private final k b;

    private final Task a;

    l(k callback, Task task) {
        b = callback;
        this.a = task;
    }

    @Override
    public final void run() {
        // Checks again under the same lock, since the field can change between posting and
        // running.
        synchronized (b.b) {
            if (b.c != null) {
                b.c.onFailure(a.getException());
            }
        }
    }
}
