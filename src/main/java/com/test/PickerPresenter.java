/*
 * Base class for the PickerPhotoActivity presenters: the constructor stores the activity and
 * settings, gets the InputMethodManager, then calls initViews, initData and initListeners in that
 * order, and setCurrentAlbum forwards an album to the activity's media-grid presenter.
 */
package com.test;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;

public abstract class PickerPresenter {

    protected PickerPhotoActivity activity;
    protected PickerSettings picker;
    protected InputMethodManager inputMethodManager;

    public PickerPresenter(PickerPhotoActivity activity, PickerSettings picker) {
        this.activity = activity;
        this.picker = picker;
        inputMethodManager = ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // These run inside the base constructor, before subclass field initializers, so a subclass
        // field with an initializer would overwrite what these methods assign.
        initViews();
        initData();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Does nothing if the activity is finishing or has no media grid.
     */
    public void setCurrentAlbum(Album album) {
        if (activity != null && !activity.isFinishing()) {
            if (activity.mediaGridPresenter != null) {
                activity.mediaGridPresenter.setCurrentAlbum(album);
            }
        }
    }
}
