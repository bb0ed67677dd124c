/*
 * Decides whether the add-credit page may open its photo picker right away. On Android 6.0 and
 * later, the picker opens only when storage read, storage write and camera permissions are all
 * granted. Otherwise the page is asked to request them.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.AddCreditActivity;

/**
 * Presenter for AddCreditActivity: checks the picker's permissions before the photo picker opens.
 */
public class AddCreditController extends BasePresenter<AddCreditActivity> {

    public AddCreditController(AddCreditActivity addCreditActivity) {
        super(addCreditActivity);
    }

    /**
     * 判断权限 选择图片
     */
    public void pickPhotos() {
        // Below Android 6.0, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean read = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean write = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean camera = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
            // If any one of the three permissions is missing, all three are requested together.
            if (read && write && camera) {
                activityRef.get().openPhotoPicker();
            } else {
                // The activity receives the result with request code 100.
                activityRef.get().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        100);
            }
        } else {
            activityRef.get().openPhotoPicker();
        }
    }
}
