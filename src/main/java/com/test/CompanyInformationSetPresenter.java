/*
 * Lets the user pick an image and uploads it, showing progress in the activity's loading dialog.
 * pickImage requests storage read and write permissions on API 23 and above when either is
 * missing, and otherwise asks the model, as CompanyInfoSetCallback, to open the picker.
 * uploadImage refuses files over 15, compresses files over 2 and sends smaller ones to the upload
 * endpoint, routing progress to onUploadProgress.
 */
package com.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.inputactivity.CompanyInformationSetActivity;

import java.io.File;

public class CompanyInformationSetPresenter extends BasePresenter<CompanyInformationSetActivity> {

    public CompanyInformationSetPresenter(CompanyInformationSetActivity activity) {
        super(activity);
    }

    public void pickImage(){
        // Below API 23 these permissions come with installation, so the picker opens directly.
        if(Build.VERSION.SDK_INT>=23){
            boolean readPermissionGranted = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean writePermissionGranted = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!readPermissionGranted || !writePermissionGranted) {
                // Only asks for permissions with request code 100; the picker is not opened on
                // this path.
                activityRef.get().requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 100);
            } else {
                ((CompanyInfoSetCallback)activityRef.get().model).openImagePicker();
            }
        }else {
            ((CompanyInfoSetCallback)activityRef.get().model).openImagePicker();
        }
    }

    public void uploadImage(String src){
        double size=FileUtil.getFileSize(src,3);
        if(size>15){
            ToastUtil.showToastForDuration(MyApplication.instance,"上传图片不能大于15MB",1000);
        }else if(size>2){ //超过2MB，先压缩在上传
            // The compressed file re-enters uploadImage and is checked against the same limits, so
            // a result still over 2 is compressed again.
            ImageCompressor.with(MyApplication.instance)
                    .load(new File(src))
                    .setLevel(3)
                    .setListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) { //获取到压缩后的图片后
                            uploadImage(file.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a toast appears; the loading dialog was never shown on this
                            // path, so there is nothing to dismiss.
                            ToastUtil.showToastForDuration(MyApplication.instance,"图片压缩失败，上传未完成",1000);
                        }
                    }).start();
        }else{
            // Shown before the upload starts and dismissed by onUploadProgress once isDone
            // arrives.
            activityRef.get().loadingDialog.show();
            // Hands the path and endpoint to the inherited three-argument uploadImage, with
            // progress forwarded to onUploadProgress.
            uploadImage(src, "api/v1/file/appupload", (current, total, isDone) -> onUploadProgress(current,total,isDone));
        }
    }

    private void onUploadProgress(long current,long total,boolean isDone){
        // Truncated to a whole percent: 3 of 8 bytes gives 37.5, stored as 37.
        int percent= (int) (current*100f/total);
        if(isDone){
            // On completion the notice goes back to text with no percentage, ready for the next
            // upload.
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().loadingDialog.setNotice("上传图片中...");
        }else {
            activityRef.get().loadingDialog.setNotice("上传图片中"+percent+"%...");
        }
    }
}
