/*
 * Keeps one shared registry of uncaught-exception handlers and captures the JVM default handler
 * when the registry is created. notifyHandlers calls each registered handler on a snapshot copy
 * and swallows any failures. invokeDefaultHandler forwards to the captured default, if one
 * existed.
 */
package com.flurry.sdk;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ExceptionHandlerRegistry {

    private static ExceptionHandlerRegistry instance;
    /**
     * Weak keys let a handler drop out once nothing else references it; the map serves as a set
     * with null values.
     */
    private final Map<Thread.UncaughtExceptionHandler, Void> handlers = new WeakHashMap<>();
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private ExceptionHandlerRegistry() {
        // Captured once, so later changes to the default are not seen here.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        new HandlerRegistrar(this);
    }

    public synchronized static ExceptionHandlerRegistry getInstance() {
        if (instance == null) {
            instance = new ExceptionHandlerRegistry();
        }
        return instance;
    }

    final void notifyHandlers(Thread thread, Throwable throwable) {
        // Iterating a locked copy lets handlers register during callbacks without disturbing this
        // loop.
        Iterator<Thread.UncaughtExceptionHandler> i = getHandlerSet().iterator();
        while (i.hasNext()) {
            Thread.UncaughtExceptionHandler handler = i.next();
            try {
                handler.uncaughtException(thread, throwable);
            } catch (Throwable e) {
                // don't rethrow
            }
        }
    }

    private Set<Thread.UncaughtExceptionHandler> getHandlerSet() {
        synchronized (this.handlers) {
            return new HashSet<>(this.handlers.keySet());
        }
    }

    final void invokeDefaultHandler(Thread thread, Throwable throwable) {
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void registerHandler(Thread.UncaughtExceptionHandler handler) {
        synchronized (this.handlers) {
            this.handlers.put(handler, null);
        }
    }
}
