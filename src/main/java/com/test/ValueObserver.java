/*
 * Callback interface that receives a changed value, which may be null.
 */
package com.test;

import android.support.annotation.Nullable;

public interface ValueObserver<T> {
    void onChanged(@Nullable T t);
}
