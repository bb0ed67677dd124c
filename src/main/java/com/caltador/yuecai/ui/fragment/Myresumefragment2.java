/*
 * A fragment that lists the user's attached resume files and uploads new ones. refreshData asks
 * the presenter for the list. The upload button hands off to the presenter's storage permission
 * check, and a permission result with code 100 opens the system file picker only if both storage
 * permissions are held. The picked file comes back under request code 345; its URI is resolved to
 * a path and its extension checked against six allowed ones before the presenter uploads it.
 */
package com.caltador.yuecai.ui.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.test.ToastUtil;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ResumeUploadPresenter;
import com.test.ResumeListPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;

import java.util.HashMap;

//上传简历文件
public class Myresumefragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Created with its notice text in initData.
     */
    public LoadingDialog loadingDialog;
    private Button uploadButton;//上传按钮
    public LinearLayout resumeContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myresumefragment2;
    }

    @Override
    public BaseModel createModel() {
        return createModelInstance();
    }

    /**
     * refreshData, onClick and onActivityResult cast presenter to ResumeUploadPresenter, so this
     * type is required.
     */
    protected ResumeUploadPresenter createPresenter() {
        return new ResumeUploadPresenter(this);
    }

    /**
     * onActivityResult casts model to this type to call getFileExtension.
     */
    protected ResumeListPresenter createModelInstance() {
        return new ResumeListPresenter(this);
    }

    @Override
    public void initData() {
        resumeContainer = (LinearLayout) rootView.findViewById(R.id.ll_jianli);
        uploadButton = (Button) rootView.findViewById(R.id.uploading);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setNotice("\u4e0a\u4f20\u6587\u4ef6\u4e2d...");
    }

    @Override
    public void initView() {
        uploadButton.setOnClickListener(this);
    }

    @Override
    public void refreshData() {
        // Empty map: the list request carries only the endpoint path.
        final HashMap<String, String> params = new HashMap<>();
        ((ResumeUploadPresenter) presenter).request(params, "api/v1/annexresume/select_resume");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploading://上传按钮
                ((ResumeUploadPresenter) presenter).checkStoragePermissionAndOpen();
                break;
        }
    }

    /**
     * 打开文件中心，选择文件
     * 支持jpg png doc docx pdf格式
     */
    public void openFilePicker() {
        // Before API 19, EXTRA_MIME_TYPES and CATEGORY_OPENABLE don't exist, so the picker accepts
        // any type and only the extension check in onActivityResult filters the files.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 345);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"image/jpeg","application/pdf", "image/png","application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}; // 支持格式
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, 345);
        }
    }

    /**
     * 上传文件回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless all of these hold: the request code is 345, data is present and
        // the result is RESULT_OK.
        if (requestCode == 345 && data != null && resultCode == Activity.RESULT_OK) {
            if (data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String sdPath = null;
            sdPath = FilePathUtils.getPath(MyApplication.instance, uri);
            // A URI that FilePathUtils can't turn into a path ends the upload with no message.
            if (sdPath == null) {
                return;
            }

            String extension = ((ResumeListPresenter) model).getFileExtension(sdPath);
            // equals is case-sensitive, so an extension has to match these lowercase forms
            // exactly, or the user gets the format error toast.
            if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("doc") || extension.equals("docx") || extension.equals("pdf") || extension.equals("png")) {
                ((ResumeUploadPresenter) presenter).uploadFile(sdPath);
            } else {//格式错误
                ToastUtil.showToastForDuration(MyApplication.instance, "\u8bf7\u4e0a\u4f20\u683c\u5f0f\u6b63\u786e\u7684\u7b80\u5386", 1000);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permissions are read afresh instead of from grantResults, so the picker opens only
        // if both are held right now.
        boolean readStorage = ContextCompat.checkSelfPermission(MyApplication.instance, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeStorage = ContextCompat.checkSelfPermission(MyApplication.instance, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Only request code 100 is handled; any other code is ignored.
        if (requestCode == 100) {
            if (readStorage && writeStorage) {
                openFilePicker();
            } else {
                Toast.makeText(MyApplication.instance, "\u6253\u5f00\u6587\u4ef6\u7ba1\u7406\u9700\u8bbe\u7f6e\u5fc5\u8981\u6743\u9650", Toast.LENGTH_LONG).show();
            }
        }
    }
}
