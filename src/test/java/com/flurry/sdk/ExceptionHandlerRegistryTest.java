/*
 * Checks that the registry passes a thread's uncaught exception to every registered handler before
 * the default that was installed earlier. It also checks that a handler which throws does not stop
 * the others, and that a handler which registers more handlers mid-dispatch does not stop it
 * either.
 */
package com.flurry.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExceptionHandlerRegistryTest {

    @Test
    public void uncaughtExceptionReachesEveryHandlerThenTheEarlierDefault() throws Exception {
        final List<String> heard = new ArrayList<>();
        // This is set before getInstance so that it is the earlier default the registry is
        // expected to call last.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> heard.add("default"));
        ExceptionHandlerRegistry registry = ExceptionHandlerRegistry.getInstance();
        Thread.UncaughtExceptionHandler failing = (t, e) -> {
            heard.add("failing");
            throw new IllegalStateException();
        };
        Thread.UncaughtExceptionHandler recording = (t, e) -> heard.add(e.getMessage());
        registry.registerHandler(failing);
        registry.registerHandler(recording);
        registry.registerHandler(recording);

        Thread thread = new Thread(() -> {
            throw new RuntimeException("crash");
        });
        thread.start();
        // The uncaught-exception dispatch runs on the dying thread before it ends, so after join
        // the list holds everything that dispatch added.
        thread.join();

        // Three entries, though recording was registered twice: "failing", "crash" and "default".
        // So a duplicate registration runs once, and the IllegalStateException thrown by failing
        // does not end the dispatch.
        assertEquals(3, heard.size());
        // containsAll leaves the order among the registered handlers unchecked. Only the default's
        // last place is asserted.
        assertTrue(heard.containsAll(Arrays.asList("failing", "crash")));
        assertEquals("default", heard.get(2));

        // Handlers registered while a crash is being dispatched must not stop the dispatch.
        heard.clear();
        Thread.UncaughtExceptionHandler registering = (t, e) -> {
            heard.add("registering");
            registry.registerHandler((t2, e2) -> { });
        };
        Thread.UncaughtExceptionHandler alsoRegistering = (t, e) -> {
            heard.add("alsoRegistering");
            registry.registerHandler((t2, e2) -> { });
        };
        registry.registerHandler(registering);
        registry.registerHandler(alsoRegistering);

        thread = new Thread(() -> {
            throw new RuntimeException("crash");
        });
        thread.start();
        thread.join();

        // Only membership is checked. The no-op handlers add nothing to heard, and whether they
        // run in this same dispatch is not asserted.
        assertTrue(heard.containsAll(Arrays.asList("registering", "alsoRegistering", "default")));
    }
}
