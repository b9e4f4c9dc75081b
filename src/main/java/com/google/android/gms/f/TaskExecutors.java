package com.google.android.gms.f;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners.
 */
final class TaskExecutors {

    /**
     * Runs each listener at once, on the thread that completes the task or adds the listener.
     */
    static final Executor IMMEDIATE = Runnable::run;

    private TaskExecutors() {
    }
}
