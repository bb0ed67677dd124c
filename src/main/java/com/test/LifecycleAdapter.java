/*
 * Implements every LifecycleCallback method as a no-op, with onCreateView returning null, so a
 * subclass overrides only the hooks it needs; TitlePresenter's folder dialog overrides
 * onViewCreated, onDestroyView and onStart this way.
 */
package com.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LifecycleAdapter implements LifecycleCallback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns null unless a subclass overrides it to supply a view.
        return null;
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDetach() {

    }

}
