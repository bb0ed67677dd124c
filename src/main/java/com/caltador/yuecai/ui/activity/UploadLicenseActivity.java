/*
 * Lets the user pick a business licence image and a logo image from the gallery, have each one
 * uploaded, and then submit the two resulting URLs. A tap on either image sets isLogoUpload and
 * hands off to UploadLicensePresenter.checkPermissionAndUpload. The permission result and the
 * gallery result both come back to this activity, which passes control on to
 * UploadLicenseCallback.openImagePicker or to UploadLicensePresenter.uploadImage. The next button
 * submits only once licenseUrl and logoUrl on the UploadLicenseCallback model are both non-empty.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.UploadLicensePresenter;
import com.test.UploadLicenseCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class UploadLicenseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;

    public ImageView licenseImageView;
    public ImageView logoImageView;
    /**
     * Records which image the next pick is for: false for the licence and true for the logo. It is
     * written on every image tap, and this class never reads it back.
     */
    public boolean isLogoUpload = false;
    public LoadingDialog loadingDialog;

    private Button nextButton;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different UploadLicensePresenter.
        // onClick and the result handlers cast presenter to that type, so an override must still
        // return one.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        // Follows the same pattern as createPresenter. The model is cast to UploadLicenseCallback
        // to read licenseUrl and logoUrl and to open the picker, so an override must return that
        // type.
        return newModel();
    }

    protected UploadLicensePresenter newPresenter() {
        return new UploadLicensePresenter(this);
    }

    protected UploadLicenseCallback newModel() {
        return new UploadLicenseCallback(this);
    }

    @Override
    public void initView() {
        backView = (ImageView) findViewById(R.id.upload_license_back);
        fixTitlePadding(findViewById(R.id.upload_license_ll));
        licenseImageView = (ImageView) findViewById(R.id.upload_license_iv);
        // One dialog is created here and reused. Its notice text is swapped to the request message
        // when the submit is sent.
        loadingDialog  = new LoadingDialog(this);
        loadingDialog.setNotice("上传图片中...");
        nextButton = (Button) findViewById(R.id.up_next);
        logoImageView = (ImageView) findViewById(R.id.logo);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        licenseImageView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_license_back:
                finish();
                break;
            case R.id.upload_license_iv:
                isLogoUpload = false;
                ((UploadLicensePresenter) presenter).checkPermissionAndUpload();
                break;
            case R.id.logo:
                isLogoUpload = true;
                ((UploadLicensePresenter) presenter).checkPermissionAndUpload();
                break;
            case R.id.up_next:
                // licenseUrl is checked first, so when both are empty only the licence prompt
                // appears. Both must be non-null and non-empty before anything is sent.
                if (((UploadLicenseCallback) model).licenseUrl != null && !((UploadLicenseCallback) model).licenseUrl.equals("")) {
                    if (((UploadLicenseCallback) model).logoUrl != null && !((UploadLicenseCallback) model).logoUrl.equals("")) {
                        loadingDialog.setNotice("请求中...");
                        HashMap<String, String> paramsMap = new HashMap<>();
                        // licenseUrl goes out under the key "logo" and logoUrl under "thum".
                        paramsMap.put("logo", ((UploadLicenseCallback) model).licenseUrl);
                        paramsMap.put("thum", ((UploadLicenseCallback) model).logoUrl);
                        ((UploadLicenseCallback) model).showLoading();
                        ((UploadLicensePresenter) presenter).request(paramsMap, "api/v1/businesslicense/businesslicense");
                    } else {
                        Toast.makeText(MyApplication.instance, "请上传公司logo", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyApplication.instance, "请上传营业执照", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, meaning any result other than RESULT_OK, is ignored with no
        // message.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case 300://选择图片
                    if(data!=null){
                        // The returned content URI is turned into a file path. A null path ends
                        // the handling with no message, while a null Intent shows the
                        // damaged-image toast.
                        String filePath = FilePathUtils.getPath(MyApplication.instance, data.getData());
                        if(filePath == null){
                            return;
                        }
                        ((UploadLicensePresenter) presenter).uploadImage(filePath);
                    }else{
                        Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
        // grantResults is not consulted. Both storage permissions are checked again directly, so
        // the picker opens only when read and write are both granted at this moment, whatever the
        // dialog just decided.
        boolean hasReadPermissions = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermissions = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // Only request code 100 is handled; any other code leaves the screen unchanged.
        if (requestCode == 100) {
            if (hasReadPermissions&&hasWritePermissions) {
                //允许的情况
                ((UploadLicenseCallback) this.model).openImagePicker();
            } else {
                Toast.makeText(MyApplication.instance, "打开系统相册需设置必要权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_license;
    }
}
