/*
 * Gets license images ready and uploads them. checkPermissionAndUpload makes sure storage
 * permissions are granted before the activity's model opens the image picker. uploadImage then
 * turns down files over 15, compresses files over 2 and feeds the result back into itself, and
 * uploads smaller files while updateUploadProgress shows the percentage in the activity's loading
 * dialog.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.UploadLicenseActivity;

import java.io.File;

public class UploadLicensePresenter extends BasePresenter<UploadLicenseActivity> {

    public UploadLicensePresenter(UploadLicenseActivity activity) {
        super(activity);
    }

    public void checkPermissionAndUpload() {
        // Runtime permission checks apply only from Android M upward; older versions go straight
        // to the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean readPermission = ContextCompat.checkSelfPermission(MyApplication.instance,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean writePermission = ContextCompat.checkSelfPermission(MyApplication.instance,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // If either permission is missing, both are requested with request code 100, and the
            // picker is not opened here.
            if (!readPermission || !writePermission) {
                activityRef.get().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                ((UploadLicenseCallback) activityRef.get().model).openImagePicker();
            }
        } else {
            ((UploadLicenseCallback) activityRef.get().model).openImagePicker();
        }
    }

    /**
     * The size from FileUtil.getFileSize is compared with 15 and 2; the toast calls the upper
     * limit 15MB.
     */
    public void uploadImage(String path) {
        //单图压缩
        double size = FileUtil.getFileSize(path, 3);
        if (size > 15) {
            ToastUtil.showToastForDuration(MyApplication.instance, "上传图片不能大于15MB", 1000);
            return;
        }
        // A compressed file re-enters uploadImage, so it passes the same checks again before
        // uploading.
        if (size > 2) {
            ImageCompressor.with(MyApplication.instance)
                    .load(new File(path))
                    .setLevel(3)
                    .setListener(new CompressListener() {
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToastForDuration(MyApplication.instance, "图片压缩失败，上传未完成", 1000);
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadImage(file.getPath());
                        }

                        @Override
                        public void onStart() {
                        }
                    }).start();
            return;
        }
        // The dialog is shown before the upload so that the progress callback has a dialog to
        // update.
        activityRef.get().loadingDialog.show();
        uploadImage(path, "api/v1/file/appupload", (bytesWritten, contentLength, done) -> updateUploadProgress(bytesWritten, contentLength, done));
    }

    private void updateUploadProgress(long bytesWritten, long contentLength, boolean done) {
        // For example, 512000 of 2048000 bytes gives (int)(25.0) = 25, shown as "上传图片中25%...".
        int progress = (int) (bytesWritten * 100.0F / contentLength);
        // When done, the dialog is dismissed and its text reset so the next upload starts without
        // a stale percentage.
        if (done) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().loadingDialog.setNotice("上传图片中...");
        } else
            activityRef.get().loadingDialog.setNotice("上传图片中" + progress + "%...");
    }
}
