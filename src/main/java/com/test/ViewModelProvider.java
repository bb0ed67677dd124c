/*
 * A get looks the key up in the store. It returns the stored holder when that holder is an
 * instance of the requested class. Otherwise the factory builds a new holder, which is stored
 * under the same key.
 */
package com.test;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * Creates view models through a factory and caches them in a store by key.
 */

public class ViewModelProvider {
    private final Factory factory;
    private final ViewModelStore store;
    public interface Factory {
        @NonNull
        <T extends ClearableHolder> T create(@NonNull Class<T> modelClass);
    }
    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.factory = factory;
        this.store = store;
    }
    @SuppressWarnings("unchecked")
    @MainThread
    @NonNull
    public <T extends ClearableHolder> T get(@NonNull Class<T> modelClass) {
        // Local and anonymous classes have no canonical name, so no default key can be built for
        // them.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key depends only on the class, so asking twice with the same class returns the same
        // stored holder.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        return get(key, modelClass);
    }
    @SuppressWarnings("unchecked")
    @MainThread
    @NonNull
    public <T extends ClearableHolder> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        ClearableHolder viewModel = store.get(key);

        // isInstance is also false for null, so a missing entry and an entry of another class are
        // both replaced by a newly created holder.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }

        viewModel = factory.create(modelClass);
        store.put(key, viewModel);
        return (T) viewModel;
    }
}
