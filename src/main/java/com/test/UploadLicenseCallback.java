/*
 * Handles the license upload screen. Image uploads put the returned oss_url into the license or
 * logo field and display it. Submitting the license moves to IsCompanyActivity when the code is 0.
 * The class also shows the loading dialog and opens the system image picker.
 */
package com.test;

import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.IsCompanyActivity;
import com.caltador.yuecai.ui.activity.UploadLicenseActivity;

import org.json.JSONObject;

public class UploadLicenseCallback extends BaseModel<UploadLicenseActivity> {
    public UploadLicenseCallback(UploadLicenseActivity target) {
        super(target);
    }

    /**
     * Both URLs start as empty strings, not null, and each holds the latest upload for its image.
     */
    public String licenseUrl = "";
    public String logoUrl = "";

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean result){
        if ("api/v1/file/appupload".equals(apiName)) {
          try {
              // The loading dialog is closed before parsing, so a parse failure still clears it.
              activityRef.get().loadingDialog.dismiss();
              JSONObject jsonObject = new JSONObject(jsonUtils.toJson(result.data));
              // The response does not say which image it belongs to. isLogoUpload must already be
              // set: false fills the license image (licenseUrl), true fills the logo (logoUrl).
              if (!activityRef.get().isLogoUpload){
                  //说明是请求的营业执照
                  licenseUrl = jsonObject.optString("oss_url");
                  Glide.with(activityRef.get()).load(licenseUrl).into(activityRef.get().licenseImageView);
              }else{
                  logoUrl = jsonObject.optString("oss_url");
                  Glide.with(activityRef.get()).load(logoUrl).into(activityRef.get().logoImageView);
              }
          }catch (Exception e){
              e.printStackTrace();
          }
        } else if ("api/v1/businesslicense/businesslicense".equals(apiName)) {
            // On code 0 the next screen opens and this one closes. Other codes leave the screen as
            // it is.
            if (result.cscode == 0) {
                Intent intent = new Intent(activityRef.get(), IsCompanyActivity.class);
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int error, String apiName) {
        // Both failures close the loading dialog and show the exception message for one second.
        if ("api/v1/file/appupload".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        } else if ("api/v1/businesslicense/businesslicense".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

    public void showLoading() {
        activityRef.get().loadingDialog.show();
    }

    /**
     * Launches the same picker as the complaint screen: ACTION_GET_CONTENT below API 19, otherwise
     * ACTION_OPEN_DOCUMENT for openable images, both under request code 300.
     */
    public void openImagePicker() {
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activityRef.get().startActivityForResult(intent, 300);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activityRef.get().startActivityForResult(intent, 300);//打开本地照片选择器

        }
    }

}
