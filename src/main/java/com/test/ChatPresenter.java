/*
 * Drives the chat screen's file sending and history paging. It checks storage permissions before
 * opening the file chooser, then uploads a chosen file while showing percentage progress in the
 * view's dialog. Once the upload reports done, it records the file's size and name. Chat history
 * is requested page by page, with the page counter kept in this presenter.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.ChatActivity;

import java.util.HashMap;

public class ChatPresenter extends BasePresenter<ChatActivity> {

    /**
     * Ten messages per page; pageIndex counts pages already requested, starting from 0.
     */
    private int pageSize=10;
    private int pageIndex=0;

    /**
     * fileSize and fileName are set only when an upload reports done.
     */
    public double fileSize;
    public String fileName;
    public ChatPresenter(ChatActivity activity) {
        super(activity);
    }

    public void uploadFile(final String filePath) {
        activityRef.get().uploadDialog.show();
        // Progress callbacks are forwarded with the path, so the done branch can read the file's
        // size and name.
        uploadImage(filePath, "api/v1/file/appuploadresume", (progressSize, totalSize, done) -> {
            ChatPresenter.this.onUploadProgress(filePath, progressSize, totalSize, done);
        });
    }

    private void onUploadProgress(String filePath, long progress, long total, boolean done) {
        // Float math gives the percentage, e.g. 512 of 2048 bytes gives 25; a total of 0 makes the
        // division infinite or NaN before the cast.
        int percent = (int) (progress * 100.0f / total);
        if (done) {
            activityRef.get().uploadDialog.dismiss();
            fileSize = FileUtil.getFileSize(filePath,2);
            fileName = ((ChatCallBack) activityRef.get().model).getFileName(filePath)+"."+((ChatCallBack) activityRef.get().model).getFileExtension(filePath);
            // Restores the dialog's base text for the next upload.
            activityRef.get().uploadDialog.setNotice("上传文件中...");
        } else {
            activityRef.get().uploadDialog.setNotice("上传文件中"+percent+"%...");
        }
    }

    public void checkStoragePermission() {

        // Runtime permissions exist from API 23; on older versions they are granted at install, so
        // the chooser opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean read = ContextCompat.checkSelfPermission(MyApplication.instance,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            boolean write = ContextCompat.checkSelfPermission(MyApplication.instance,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (read && write) {
                activityRef.get().openFileChooser();
            } else {
                // Request code 100 comes back with the user's answer in the view's
                // permission-result callback.
                activityRef.get().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
            }
        }else {
            activityRef.get().openFileChooser();
        }

    }

    public void loadChatDetails(int recruiter_id,String job_seeker_id) {
        ((ChatCallBack) activityRef.get().model).loading = true;
        // Pre-increment then assign leaves pageIndex one higher, so the first call asks for page
        // 1. Nothing here resets it, so each call fetches the next page.
        pageIndex=++pageIndex;

        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+pageIndex);
        params.put("pagenum",""+pageSize);
        params.put("recruiter_id",String.valueOf(recruiter_id));
        params.put("job_seeker_id",job_seeker_id);

        request(params,"api/v1/chat/chatdetails");
    }
}
