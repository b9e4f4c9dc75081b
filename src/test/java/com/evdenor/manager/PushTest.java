/*
 * Sets up every push SDK test class. One PushService is started per class and its base URL is put
 * in a system property. After each test, newProcess closes the database and empties the SDK's
 * static singletons, the collections held by its enum singletons and PushRegistrationManager's
 * receiver. Helpers let tests run due looper work and read the requests the service recorded for a
 * path. Two shadows make enqueued jobs run on the caller's thread and make Play services report
 * itself available.
 */
package com.evdenor.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.push.PushService;

/**
 * The push SDK's tests run in the app (RHApp starts the SDK) on a device with Google Play
 * services, with the SDK pointed at the push service stand-in. Robolectric's JobScheduler only
 * records work, so an enqueued job runs at once, as the system would run it; after each test the
 * SDK's singletons are emptied and its registered receiver forgotten, as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PushTest.Jobs.class, PushTest.PlayServices.class})
public abstract class PushTest {

    // Static and shared by all tests of a class, so its record of requests grows across those
    // tests.
    static PushService service;
    static String url;

    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startService() throws Exception {
        service = new PushService();
        url = service.start(0);
        // EndpointProvider builds its endpoint URLs from this property while it is set.
        System.setProperty("evdenor.push.url", url);
    }

    @AfterClass
    public static void stopService() {
        System.clearProperty("evdenor.push.url");
        service.stop();
    }

    @After
    public void newProcess() throws Exception {
        // The database is closed before its singleton is nulled, so the next getInstance opens a
        // new connection.
        PushDatabase.getInstance(app).close();
        for (Class<?> type : new Class<?>[] {EvdeNorManager.class, CrashReporter.class, CrashRequestManager.class,
                MessageCenterFetcher.class, EventActionHandler.class, PushDatabase.class, RequestManager.class,
                RegistrationRequestManager.class, WebLinkRequestManager.class, BatchRequestManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose declared type is exactly the class are nulled. Fields
                // declared as a supertype or an interface are left as they are.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        for (Enum<?> singleton : new Enum<?>[] {EventManager.INSTANCE, NetworkMonitor.INSTANCE,
                PushMessageHandler.INSTANCE, EngagementManager.INSTANCE, PushRegistrationManager.INSTANCE,
                DeepLinkHandler.INSTANCE}) {
            for (Field field : singleton.getDeclaringClass().getDeclaredFields()) {
                // An enum constant cannot be replaced, so each field whose type is a Collection is
                // emptied in place and null ones are skipped. Maps are not Collections and keep
                // their entries.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Collection<?> items = (Collection<?>) field.get(singleton);
                    if (items != null) {
                        items.clear();
                    }
                }
            }
        }
        Field receiver = PushRegistrationManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(PushRegistrationManager.INSTANCE, null);
    }

    /** Runs what is due on the main looper: answers, and the batch sync posted 1 ms ahead. */
    static void settle() {
        // Advances the paused main looper by 100 ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The requests that reached the path, oldest first. */
    static List<PushService.Request> received(String path) {
        List<PushService.Request> requests = new ArrayList<>();
        for (PushService.Request request : service.requests()) {
            if (request.path.equals(path)) {
                requests.add(request);
            }
        }
        return requests;
    }

    static PushService.Request last(String path) {
        List<PushService.Request> requests = received(path);
        // With no request for the path, get(-1) throws IndexOutOfBoundsException.
        return requests.get(requests.size() - 1);
    }

    @Implements(JobIntentService.class)
    public static class Jobs {
        @Implementation
        protected static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) throws Throwable {
            // The job runs synchronously on the calling thread: the service is created with the
            // work intent, and then its onHandleWork is called directly.
            Object job = Robolectric.buildService(cls.asSubclass(JobIntentService.class), work).create().get();
            // getDeclaredMethod finds only a method declared on cls itself. A job class that
            // inherits onHandleWork would throw NoSuchMethodException here.
            Method handle = cls.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            try {
                handle.invoke(job, work);
            } catch (InvocationTargetException e) {
                // Rethrows the job's own exception, so the test sees it rather than the reflection
                // wrapper.
                throw e.getCause();
            }
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Play services is always reported available, whatever the context.
            return ConnectionResult.SUCCESS;
        }
    }
}
