/*
 * Single-method callback that signals readiness through onReady.
 */
package com.test;

public interface ReadyListener {
    void onReady();
}
