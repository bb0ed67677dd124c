/*
 * Declares fragment-style lifecycle hooks, from attach and create through view creation, start,
 * resume, pause, stop and state saving to view destruction, destroy and detach; BasePowfullDialog
 * accepts an implementation through setLifecycleCallback.
 */
package com.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleCallback {


    void onCreate(@Nullable Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState);

    void onAttach(Context context);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

     void onStart();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onStop();

    void onDetach();
}
