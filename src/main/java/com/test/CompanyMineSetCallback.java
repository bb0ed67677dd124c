/*
 * Loads, edits and saves the company user's personal home page, and can switch the account's
 * identity. A company_personalhomepage response goes through fillProfile, which caches every
 * profile value in this object's public fields and shows it in the activity's views. An appupload
 * response replaces headPhoto with the uploaded image URL, and an update response finishes the
 * screen with result code 1. A switch_company response starts IdentityActivity in a cleared task.
 * Every handled error dismisses the loading dialog and toasts the throwable's message.
 */
package com.test;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyMineSetActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMineSetCallback extends BaseModel<CompanyMineSetActivity> {

    /**
     * These fields hold the last profile values received. fillProfile sets all of them, and an
     * appupload response overwrites headPhoto.
     */
    public String username;
    public String nickname;
    public String sex;                             //性别
    public String companyName;                     //公司名称
    public String jobName;                         //个人职位名称
    public String jobId;                           //职位名称id
    public String headPhoto;                       //头像
    public String phone;//手机号
    public String wechat;
    public String mailbox;

    public CompanyMineSetCallback(CompanyMineSetActivity activity) {
        super(activity);
    }


    @Override
    public void onStart() {

    }

    /**
     * Every field is overwritten without checks, and a missing key becomes "" through optString. A
     * parsing error is printed and leaves the fields set so far.
     */
    public void fillProfile(BaseCallBackBean bean) {
        try {
            //json数据
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
            //头像
            headPhoto = jsonObject.optString("head_photo");
            Glide.with(activityRef.get()).load(headPhoto).into(activityRef.get().myPhotoImage);
            //用户名字
            username = jsonObject.optString("username");
            activityRef.get().nameText.setText(username);
            //性别
            sex = String.valueOf(jsonObject.optInt("sex"));
            if (sex.equals("0")) {
                activityRef.get().sexText.setText("男");
            } else {
                activityRef.get().sexText.setText("女");
            }
            //昵称
            nickname = jsonObject.optString("nickname");
            activityRef.get().nicknameText.setText(nickname);
            //职位
            jobName = jsonObject.optString("job_name");
            activityRef.get().companyPeopleText.setText(jobName);
            jobId = jsonObject.optString("job_id");


            //手机号码
            phone = jsonObject.optString("phone");
            activityRef.get().phoneText.setText(phone);
            // 微信
            wechat = jsonObject.optString("wechat");
            activityRef.get().wxText.setText(wechat);

            //邮箱
            mailbox = jsonObject.optString("mailbox");
            activityRef.get().emailText.setText(mailbox);

            //公司名称
            companyName = jsonObject.optString("company_name");
            activityRef.get().companyText.setText(companyName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        // cscode is not checked on this path. The dialog is dismissed and the content shown after
        // fillProfile returns, even if it stopped on a parse error.
        if ("api/v1/companyinformation/company_personalhomepage".equals(apiPath)) {
            fillProfile(bean);
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }

        if ("api/v1/companyinformation/update_companypersonalhomepage".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            Intent intent = new Intent();
            // The caller receives result code 1 with an empty intent.
            activityRef.get().setResult(1, intent);
            activityRef.get().finish();
        }

        if ("api/v1/file/appupload".equals(apiPath)) {
            try {
                activityRef.get().loadingDialog.dismiss();
                String data = jsonUtils.toJson(bean.data);
                JSONObject jsonObject = new JSONObject(data);
                // The upload URL replaces headPhoto and is shown in myPhotoView, not the
                // myPhotoImage that fillProfile uses.
                headPhoto = jsonObject.optString("oss_url");
                Glide.with(activityRef.get()).load(headPhoto).into(activityRef.get().myPhotoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("api/v1/setup/switch_company".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            // The application object only supplies the package for the component; startActivity is
            // still called on the activity. CLEAR_TASK with NEW_TASK empties the task
            // IdentityActivity starts in, so earlier screens there are not left behind it.
            Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activityRef.get().startActivity(intent);
        }

    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/companyinformation/company_personalhomepage".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();

        }
        if ("api/v1/companyinformation/update_companypersonalhomepage".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/file/appupload".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);

        }
        // Each error path closes the dialog and shows the throwable's message for 1000 ms; a
        // failed switch keeps the user on this screen.
        if ("api/v1/setup/switch_company".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }

    }

    //调起系统相册
    public void openImagePicker() {
        // ACTION_OPEN_DOCUMENT was added in API 19, so earlier devices use ACTION_GET_CONTENT.
        // Either way, the activity receives the chosen image under request code 300.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activityRef.get().startActivityForResult(intent, 300);

        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activityRef.get().startActivityForResult(intent, 300);

        }
    }

}
