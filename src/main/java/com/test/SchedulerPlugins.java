package com.test;

import java.util.concurrent.Callable;

/**
 * Hooks applied when the main thread scheduler is created and returned.
 */
public final class SchedulerPlugins {

    /**
     * Hook to call when the main thread scheduler is initialized.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHook;

    /**
     * Hooks to call when a scheduler is requested.
     */
    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Initializes the main thread scheduler.
     *
     * @param scheduler the default main thread scheduler to return if no hook is set
     * @return the default main thread scheduler or the scheduler
     * returned by the initialization hook
     */
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        // Null is rejected even when a hook is set and might never call the Callable.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once, so a concurrent change cannot switch hooks between the
        // null check and the call.
        Function<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callScheduler(scheduler);
        }
        // With a hook set, the hook alone decides whether the Callable is ever called.
        return applyInitHook(f, scheduler);
    }

    /**
     * Modifies the main thread scheduler.
     *
     * @param scheduler the default main thread scheduler instance to use if no hook is set
     * @return the default main thread scheduler or the scheduler
     * returned by the scheduler hook
     */
    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }

    static Scheduler callScheduler(Callable<Scheduler> scheduler) {
        try {
            // The null check is inside the try, so its exception also passes through
            // ExceptionHelper.propagate.
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw ExceptionHelper.propagate(ex);
        }
    }

    static Scheduler applyInitHook(
            Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> defaultScheduler) {
        // A hook returning null is rejected just like a Callable returning null.
        Scheduler result = applyHook(f, defaultScheduler);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    /**
     * Any Throwable from the hook, checked ones included, goes through ExceptionHelper.propagate
     * and is thrown from there.
     */
    static <T, R> R applyHook(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.propagate(ex);
        }
    }


}
