/*
 * Abstract contract: run a Runnable asynchronously, post one to the main thread, and report
 * whether the current thread is the main one.
 */
package com.test;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AbstractTaskExecutor {
    public abstract void executeAsync(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();
}
