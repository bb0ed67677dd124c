/*
 * Handles image attachment for SuggestActivity. checkStorageAndPickImage confirms that read
 * storage, write storage and camera permissions are held. It then asks the activity's model, cast
 * to SuggestCallback, to open the picker. uploadImageFile checks the chosen file's size. Sizes
 * over 20 are rejected with a toast. Sizes over 2 are compressed, and the result is fed back into
 * uploadImageFile. Anything else is uploaded while the activity's uploadingDialog shows percentage
 * progress, which updateUploadProgress updates.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.SuggestActivity;

import java.io.File;

public class SuggestPresenter extends BasePresenter<SuggestActivity> {

    public SuggestPresenter(SuggestActivity activity) {
        super(activity);
    }

    /**
     * 判断权限 选择图片
     */
    public void checkStorageAndPickImage() {
        // Below API 23, permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean read = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean write = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            boolean camera = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
            // All three permissions are needed; if any one is missing, all three are requested
            // again with request code 100.
            if (read && write && camera) {
                ((SuggestCallback) activityRef.get().model).openImagePicker();
            } else {
                activityRef.get().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        100);
            }
        } else {
            ((SuggestCallback) activityRef.get().model).openImagePicker();
        }
    }

    /**
     * 上传图片
     */
    public void uploadImageFile(String path) {
        // The size is in the unit chosen by the second argument; the thresholds 20 and 2 use that
        // same unit.
        double length = FileUtil.getFileSize(path, 3);
        if (length > 20) {
            ToastUtil.showToastForDuration(MyApplication.instance, "\u4e0a\u4f20\u56fe\u7247\u4e0d\u80fd\u5927\u4e8e20MB", 1000);
        } else if (length > 2) {
            ImageCompressor.with(MyApplication.instance)
                    .load(new File(path))
                    .setLevel(3)
                    .setListener(new CompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadImageFile(file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error, a toast is shown and nothing is uploaded.
                            ToastUtil.showToastForDuration(MyApplication.instance, "\u56fe\u7247\u538b\u7f29\u5931\u8d25\uff0c\u4e0a\u4f20\u672a\u5b8c\u6210", 1000);
                        }
                    }).start();
        } else {
            // The dialog is shown before the upload begins; updateUploadProgress dismisses it when
            // the upload reports done.
            activityRef.get().uploadingDialog.show();
            uploadImage(path, "api/v1/file/appupload", (long bytesWritten, long contentLength, boolean done)
                    -> updateUploadProgress(bytesWritten, contentLength, done));
        }
    }

    /**
     * 上传图片进度
     *
     * @param bytesWritten  已上传的字节
     * @param contentLength 需要上传的字节总数
     * @param done          是否上传完成
     */
    private void updateUploadProgress(long bytesWritten, long contentLength, boolean done) {
        // Percentage of bytes sent; 512 of 2048 bytes gives (int)(51200/2048) = 25.
        int progress = (int) (bytesWritten * 100.0F / contentLength);
        if (done) {
            activityRef.get().uploadingDialog.dismiss();
            // Puts back the notice without a percentage, so the next upload's dialog starts from
            // that text.
            activityRef.get().uploadingDialog.setNotice("\u4e0a\u4f20\u56fe\u7247\u4e2d...");
        } else {
            activityRef.get().uploadingDialog.setNotice("\u4e0a\u4f20\u56fe\u7247\u4e2d" + progress + "%...");
        }
    }
}
