/*
 * Uploads a resume file for Myresumefragment2 and opens the file picker only once storage
 * permissions allow it. uploadFile shows the fragment's loading dialog and starts the upload.
 * Progress callbacks rewrite the dialog text until the final one dismisses the dialog and records
 * fileSize and fileName.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.fragment.Myresumefragment2;

public class ResumeUploadPresenter extends BasePresenter<Myresumefragment2> {

    public double fileSize;
    public String fileName;  // 文件名，带后缀

    public ResumeUploadPresenter(Myresumefragment2 myresumefragment2) {
        super(myresumefragment2);
    }

    public void uploadFile(String filePth) {
        activityRef.get().loadingDialog.show();
        // Each progress callback is forwarded with the original path, which onUploadProgress needs
        // for size and name once done.
        uploadImage(filePth, "api/v1/file/appuploadresume", (bytesWritten, contentLength, done) -> {
            onUploadProgress(filePth, bytesWritten, contentLength, done);
        });
    }

    //------------------------上传进度回调，done 为上传完成-------------------------
    private void onUploadProgress(String filePath, long offset, long total, boolean done) {
        // Truncated percentage: 512 of 2048 bytes gives 25.
        int progress = (int) (offset * 100F / total);
        if (done) {
            activityRef.get().loadingDialog.dismiss();
            fileSize = FileUtil.getFileSize(filePath, 2);
            // The fragment's model must be a ResumeListPresenter or the cast throws; the name is
            // the base name, a dot, then the extension.
            fileName = ((ResumeListPresenter) activityRef.get().model).getFileName(filePath) + "." + ((ResumeListPresenter) activityRef.get().model).getFileExtension(filePath);
            // Restores the notice without a percentage, ready for the next upload.
            activityRef.get().loadingDialog.setNotice("上传文件中...");
        } else {
            activityRef.get().loadingDialog.setNotice("上传文件中" + progress + "%...");
        }
    }

    public void checkStoragePermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canRead = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean canWrite = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (canRead && canWrite) {
                activityRef.get().openFilePicker();
            } else {
                // The permission result returns to the fragment under request code 100, which its
                // result handling has to match.
                activityRef.get().requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            }
        } else {
            // Below Android 6.0 these permissions are granted at install, so the picker opens
            // directly.
            activityRef.get().openFilePicker();
        }
    }
}
