/*
 * Opens the image picker through the activity's model once storage read and write access are both
 * available, requesting them otherwise.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.PersonMessageSetActivity;

public class PersonMessageSetPresenter extends BasePresenter<PersonMessageSetActivity>{
    public PersonMessageSetPresenter(PersonMessageSetActivity view) {
        super(view);
    }
    public void exportWithPermission() {
        // Runtime permission checks apply from Android 6.0; earlier versions grant at install, so
        // the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Both must be granted; one alone still triggers the request.
            if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                ((PersonMessageSetCallback) activityRef.get().model).openImagePicker();
            } else {
                // Both are asked for even if one is already granted; the result comes back to the
                // activity under request code 100.
                String[] PERMISSION = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                activityRef.get().requestPermissions(PERMISSION, 100);
            }
        } else {
            ((PersonMessageSetCallback) activityRef.get().model).openImagePicker();
        }
    }
}
