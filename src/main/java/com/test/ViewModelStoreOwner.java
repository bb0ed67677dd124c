/*
 * Declares one method that must return a non-null ViewModelStore.
 */
package com.test;

import android.support.annotation.NonNull;

public interface ViewModelStoreOwner {

    @NonNull
    ViewModelStore getViewModelStore();
}
