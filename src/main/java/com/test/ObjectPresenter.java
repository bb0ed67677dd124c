package com.test;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

/**
 * Holds what every presenter needs: the page it works for and the Gson its requests share.
 */
public class ObjectPresenter<T> {
    /**
     * The page (activity or fragment) this presenter works for, held softly.
     */
    protected SoftReference<T> activityRef;
    /**
     * Created on the first request and shared by every subscriber of this presenter.
     */
    protected Gson gson;

    public ObjectPresenter(T view) {
        activityRef = new SoftReference<>(view);
    }
}
