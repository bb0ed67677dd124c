/*
 * Requests the storage and camera permissions that photo capture needs, then launches the system
 * camera to write a photo into a new file. When all three permissions are already granted,
 * requestCameraPermissions calls the activity's onRequestPermissionsResult itself with three
 * grants, so the caller handles both cases in one place. openCamera takes a path from
 * PhotoPathUtil and records it in the caller's map under the request code. It then starts
 * ACTION_IMAGE_CAPTURE with that code, so the result handler can look up which file the camera
 * wrote.
 */
package com.test;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.io.File;
import java.util.HashMap;

/**
 * 相机拍照工具
 */

public class CameraHelper {

    /**
     * 请求相机拍照权限
     */
    public static void requestCameraPermissions(BaseActivity mActivity, int requestCode) {
        // Android 6.0 需要动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            boolean mRead = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean mWrite = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean mCamera = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // If any one of the three is missing, all three are requested together with the same
            // requestCode, and the answer comes back through the activity's
            // onRequestPermissionsResult.
            if (!mRead || !mWrite || !mCamera) {
                // 权限未授权，请求权限
                mActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        requestCode);
            } else {
                // 权限已授权
                mActivity.onRequestPermissionsResult(requestCode,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED,PackageManager.PERMISSION_GRANTED,PackageManager.PERMISSION_GRANTED});
            }
        }
    }

    /**
     * 打开相机
     */
    public static void openCamera(BaseActivity mActivity, int requestCode,HashMap<Integer,String> imageFiles) {
        // 检查存储卡是否可用
        String status = Environment.getExternalStorageState();
        // Only the mounted storage state goes on to the camera; any other state shows a long toast
        // and starts no activity.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1 );
            String nextPath = PhotoPathUtil.nextPhotoPath();
            if(null == imageFiles){
                return;
            }
            // The request code is the map key, so a second call with the same code replaces the
            // earlier path.
            imageFiles.put(requestCode, nextPath);
            // 定义Uri
            File file = new File(nextPath);
            // From API 24 a file URI handed to another app is rejected, so a FileProvider content
            // URI is used, and the read and write grants let the camera app write to it; the
            // authority must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = FileProvider.getUriForFile(MyApplication.instance, "com.caltador.yuecai.file_provider", file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            mActivity.startActivityForResult(openCameraIntent, requestCode);
        } else {
            Toast.makeText(MyApplication.instance,"内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }
}
