/*
 * Empty marker interface whose use is restricted to its own library group.
 */
package com.test;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker {}
