/*
 * Marks a method with the Lifecycle.Event it belongs to, kept at runtime so reflection can read
 * it.
 */
package com.test;

import android.arch.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 捕获生命周期的注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnLifecycleEvent {
    /**
     * No default value, so every use must name an event.
     */
    Lifecycle.Event event();
}
