/*
 * Handles the complaint screen's server replies. A complaint submission closes the submit dialog
 * and, on code 0, finishes the screen. An image upload puts the returned oss_url into one of three
 * photo slots, chosen by the activity's selectedSlot. The class also launches the system image
 * picker for the activity.
 */
package com.test;

import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.SuggestActivity;

import org.json.JSONObject;

public class SuggestCallback extends BaseModel<SuggestActivity> {
    public SuggestCallback(SuggestActivity target) {
        super(target);
    }

    /**
     * Address of the most recently uploaded image. It is overwritten on every upload, whichever
     * slot that upload went to.
     */
    public String ossUrl;



    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) {
        // Any exception in either branch, such as malformed JSON, is printed and swallowed.
        try {
            if ("api/v1/complaint/addcomplaint".equals(apiName)) {
                dismissLoading();
                // Code 0 shows a one-second toast and closes the screen. Any other code shows a
                // toast and keeps the form open.
                if (result.cscode == 0) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "提交成功", 1000);
                    activityRef.get().finish();
                } else {
                    ToastUtil.showToastForDuration(MyApplication.instance, "提交失败", 1000);
                }

            } else if ("api/v1/file/appupload".equals(apiName)) {
                activityRef.get().uploadingDialog.dismiss();
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(result.data));
                ossUrl = jsonObject.optString("oss_url");
                // selectedSlot 0, 1 or 2 picks the URL field and the ImageView that Glide loads
                // into. Any other value only updates ossUrl.
                if (activityRef.get().selectedSlot==0){
                    activityRef.get().firstPhotoUrl = jsonObject.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().firstPhotoUrl).into(activityRef.get().firstPhotoView);
                }else if (activityRef.get().selectedSlot==1) {
                    activityRef.get().secondPhotoUrl = jsonObject.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().secondPhotoUrl).into(activityRef.get().secondPhotoView);
                }else if (activityRef.get().selectedSlot==2) {
                    activityRef.get().thirdPhotoUrl = jsonObject.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().thirdPhotoUrl).into(activityRef.get().thirdPhotoView);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissLoading() {
        activityRef.get().submitDialog.dismiss();
    }

    /**
     * Each failure first closes the dialog its own request opened, then shows the exception
     * message in a tip dialog.
     */
    @Override
    public void onError(Throwable e, int error, String apiName) {
        if ("api/v1/complaint/addcomplaint".equals(apiName)) {
            dismissLoading();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/file/appupload".equals(apiName)) {
            activityRef.get().uploadingDialog.dismiss();
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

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
