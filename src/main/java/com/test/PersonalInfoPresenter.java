/*
 * Backs the personal information screen with two flows: getting read storage, write storage and
 * camera permission before opening an image picker, and uploading a chosen image. uploadImage
 * measures the file and then takes one of three paths. It rejects the file, or compresses it and
 * feeds the result back into itself, or starts the upload behind a dialog. Upload progress then
 * arrives in updateUploadProgress, which drives that dialog until the upload reports completion.
 * All screen access goes through activityRef from the base presenter.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.PersonalInformationActivity;

import java.io.File;

public class PersonalInfoPresenter extends BasePresenter<PersonalInformationActivity> {
    public PersonalInfoPresenter(PersonalInformationActivity rxActivity)  {
        super(rxActivity);
    }

    /**
     * 申请相机及选择图片的权限
     */
    public void requestPhotoPermission() {
        // Runtime permission checks only exist from API 23 (M); on older versions permissions are
        // granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isStoragePermissionOK = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
            boolean isWritePermissionOK = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
            boolean isCameraPermissionOK = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED;
            // If any one of the three is missing, all three are requested again; request code 100
            // marks this request when the result returns to the activity.
            if (isStoragePermissionOK && isWritePermissionOK && isCameraPermissionOK) {
                ((PersonalInfoCallback) activityRef.get().model).openImagePicker();
            } else {
                activityRef.get().requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        100);
            }
        } else {
            ((PersonalInfoCallback) activityRef.get().model).openImagePicker();
        }
    }

    /**
     * 上传图片，大于2MB时先压缩
     */
    public void uploadImage(String path) {
        double fileSize = FileUtil.getFileSize(path, 3);
        // The limits match the toast's 20 MB and the 2 MB compression threshold: 25 is rejected, 5
        // is compressed and 1.5 uploads as is; exactly 20 is compressed and exactly 2 uploads
        // directly.
        if (fileSize > 20) {
            ToastUtil.showToastForDuration(MyApplication.instance, "上传图片不能大于20MB", 1000);
        } else if (fileSize > 2) {
            ImageCompressor
                    .with(MyApplication.instance)
                    .load(new File(path))
                    .setLevel(3)
                    .setListener(new CompressListener() {
                        @Override
                        public void onStart() {
                            // start compressing
                        }

                        // The compressed file re-enters uploadImage, so it passes the same size
                        // checks again before anything is uploaded.
                        @Override
                        public void onSuccess(File imgFile) {
                            // compress success
                            uploadImage(imgFile.getPath());
                        }

                        // If compression fails, nothing is uploaded and a toast says so.
                        @Override
                        public void onError(Throwable e) {
                            // compress fail
                            ToastUtil.showToastForDuration(MyApplication.instance, "图片压缩失败，上传未完成", 1000);
                        }
                    })
                    .start();
        } else {
            // The dialog is shown here and is only dismissed by updateUploadProgress, once the
            // upload reports a true result.
            activityRef.get().uploadDialog.show();
            //upload
            uploadImage(path
                    , "api/v1/file/appupload"
                    , (soFarBytes, totalBytes, result) -> updateUploadProgress(soFarBytes, totalBytes, result));
        }
    }

    private void updateUploadProgress(long soFarBytes, long totalBytes, boolean result) {
        // Multiplying by 100f makes this a float division before the cast truncates: 512 of 2048
        // bytes gives 25, and 2047 of 2048 gives 99.
        int percent = (int) (soFarBytes * 100f / totalBytes);
        if (result) {
            activityRef.get().uploadDialog.dismiss();
            // Putting back the notice without a percentage means the next showing of the dialog
            // does not start with the last upload's figure.
            activityRef.get().uploadDialog.setNotice("上传图片中...");
        } else {
            activityRef.get().uploadDialog.setNotice("上传图片中" + percent + "%...");
        }
    }
}
