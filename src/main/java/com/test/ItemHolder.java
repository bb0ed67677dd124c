/*
 * Inflates the given layout resource once, with no parent and not attached, and keeps the
 * resulting root view for callers to read through rootView or getRootView.
 */
package com.test;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public class ItemHolder {

    private final SparseArray<View> viewCache;
    public View rootView;

    public ItemHolder(Context context, int contentViewResId) {
        viewCache = new SparseArray<>();
        this.rootView = LayoutInflater.from(context).inflate(contentViewResId, null, false);
    }

    public View getRootView() {
        return rootView;
    }

}
