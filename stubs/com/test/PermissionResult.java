package com.test;

/**
 * Stand-in for the per-permission result of the RxJava permission library this code was written
 * against (RxPermissions), which is not served on Maven Central. Only the members the app reads.
 */
public class PermissionResult {

    public final boolean granted;
    /** True when the permission was denied and the system would still show its rationale, i.e. not denied for good. */
    public final boolean shouldShowRationale;

    public PermissionResult(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
