/*
 * Constructing one installs it as the process-wide default handler. Every later uncaught exception
 * then goes to the registry's handlers first and to the registry's saved default last, the order
 * the registry test expects.
 */
package com.flurry.sdk;

/**
 * The process default uncaught-exception handler: hands each crash to the registry's handlers,
 * then to the default handler the registry saved.
 */
final class HandlerRegistrar implements Thread.UncaughtExceptionHandler {

    private final ExceptionHandlerRegistry registry;

    HandlerRegistrar(ExceptionHandlerRegistry registry) {
        this.registry = registry;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        registry.notifyHandlers(thread, throwable);
        registry.invokeDefaultHandler(thread, throwable);
    }
}
