/*
 * Uploads a chosen file with a progress dialog and gates the file picker on storage permissions.
 * uploadFile shows the dialog and starts the upload. Each progress callback updates the dialog's
 * percentage, and the final one closes it and records the file's size and name in public fields.
 * pickFileWithPermission opens the picker at once on versions before Android 6.0 or when read and
 * write storage access are both granted; otherwise it requests them with code 100.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;

public class PersonJobIntensionPresenter extends BasePresenter<PersonJobIntensionActivity> {
    public double fileSize;//文件大小
    public String fileName;//文件名

    public PersonJobIntensionPresenter(PersonJobIntensionActivity view) {
        super(view);
    }

    public void uploadFile(final String filePath) {
        activityRef.get().uploadDialog.show();
        uploadImage(filePath, "api/v1/file/appuploadresume", (current, total, done) -> onUploadProgress(filePath, current, total, done));
    }

    private void onUploadProgress(String filePath, long current, long total, boolean done) {
        // Float division truncated: 512 of 2048 gives 25; a total of 0 raises no exception.
        int percent = (int) (current * 100.0f / total);
        if (done) {
            activityRef.get().uploadDialog.dismiss();

            // Size and name are kept in fields for later reads; the name rejoins base name and
            // extension with a dot.
            fileSize = FileUtil.getFileSize(filePath, 2);
            fileName = ((JobIntensionCallback) activityRef.get().model).getFileName(filePath) + "." + ((JobIntensionCallback) activityRef.get().model).getFileExtension(filePath);

            activityRef.get().uploadDialog.setNotice("上传文件中...");
        } else {
            activityRef.get().uploadDialog.setNotice("上传文件中" + percent + "%...");
        }
    }

    public void pickFileWithPermission() {
        // Runtime checks apply only from Android 6.0; earlier versions hold install-time grants,
        // so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE) {
                activityRef.get().openFilePicker();
            } else {
                String[] PERMISSION = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                activityRef.get().requestPermissions(PERMISSION, 100);
            }
        } else {
            activityRef.get().openFilePicker();
        }
    }
}
