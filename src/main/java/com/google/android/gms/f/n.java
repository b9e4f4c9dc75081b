package com.google.android.gms.f;

final class n implements Runnable {

    private final m b;

    private final Task a;

    n(m callback, Task task) {
        b = callback;
        this.a = task;
    }

    @Override
    public final void run() {
        // The lock is held during onSuccess, so the field cannot change while the call is in
        // progress.
        synchronized (b.b) {
            if (b.c != null) {
                b.c.onSuccess(a.getResult());
            }
        }
    }
}
