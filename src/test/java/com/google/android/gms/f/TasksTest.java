/*
 * Checks the Tasks.await contract. On the main thread it refuses at once with
 * IllegalStateException. On a pool thread it blocks until another thread sets the result or the
 * exception, and a failure surfaces wrapped inside another exception.
 */
package com.google.android.gms.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void awaitGivesTheOutcomeSetOnAnotherThreadAndRefusesTheMainThread() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            Tasks.await(source.getTask());
            fail("await ran on the main thread");
        } catch (IllegalStateException expected) {
            // refused before waiting
        }

        // Two threads, so one can block in await while the other completes the source; a single
        // thread would stay blocked in await forever.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<String> result = pool.submit(() -> Tasks.await(source.getTask()));
        pool.submit(() -> source.setResult("done"));
        assertEquals("done", result.get(5, TimeUnit.SECONDS));

        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        IOException cause = new IOException("down");
        Future<String> failed = pool.submit(() -> Tasks.await(failing.getTask()));
        pool.submit(() -> failing.setException(cause));
        try {
            failed.get(5, TimeUnit.SECONDS);
            fail("a failed task gave a result");
        } catch (ExecutionException e) {
            // The outer cause is what await threw. That exception in turn wraps the very
            // IOException that was set.
            assertSame(cause, e.getCause().getCause());
        }
        // Once the exception has been set, the source refuses any later result and reports false.
        assertFalse(failing.trySetResult("late"));
        pool.shutdown();
    }
}
