/*
 * Loads the profile summary screen. A personal_information response is parsed by fillPersonalInfo,
 * which copies each field into a public string and its view; the loading dialog then closes and
 * the content is shown. An update_personalinformation response closes the dialog and the screen.
 * Failures on either path toast the message and close the dialog. Two pickers are built once and
 * cached on the activity, and their selections write the chosen year-month or work time back to
 * its text views.
 */
package com.test;

import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonMineSetActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMineSetCallback extends BaseModel<PersonMineSetActivity> {

    public String headPhoto; //头像
    public String username; //姓名
    public String workStart; //工作开始时间
    public String workExperience; //工作经验
    public String birthDate; //出生日期
    public String sex; //性别
    public String maritalStatus; //婚姻状态
    public String phone; //手机号
    public String nickname; //昵称
    public String mailbox; //邮箱
    public String wechat; //微信号
    public String advantage; //个人优势

    public PersonMineSetCallback(PersonMineSetActivity activity) {
        super(activity);
    }

    /**
     * A missing "wechat" value gives an empty string, so mailbox and advantage are still filled.
     */
    public void fillPersonalInfo(BaseCallBackBean response) {
        try {
            JSONObject dataObj = new JSONObject(jsonUtils.toJson(response.data));
            headPhoto = dataObj.optString("head_photo");
            // Glide loads the photo asynchronously, while the text fields below are set right
            // away.
            Glide.with(activityRef.get()).load(headPhoto).into(activityRef.get().myPhoto);

            username = dataObj.optString("username");
            activityRef.get().nameText.setText(username);

            // optInt gives 0 for a missing or non-numeric value, so such a response shows 男; every
            // nonzero value shows 女.
            sex = String.valueOf(dataObj.optInt("sex"));
            if(sex.equals("0")){
                activityRef.get().sexText.setText("男");
            }else {
                activityRef.get().sexText.setText("女");
            }

            // Values other than 0, 1 and 2 leave marriageText unchanged, though maritalStatus
            // still holds the number.
            maritalStatus = String.valueOf(dataObj.optInt("marital_status"));
            if(maritalStatus.equals("0")){
                activityRef.get().marriageText.setText("未婚");
            }else if(maritalStatus.equals("1")){
                activityRef.get().marriageText.setText("已婚");
            }else if(maritalStatus.equals("2")){
                activityRef.get().marriageText.setText("不公开");
            }

            nickname = dataObj.optString("nickname");
            activityRef.get().nicknameText.setText(nickname);

            phone = dataObj.optString("phone");
            activityRef.get().phoneText.setText(phone);

            wechat = dataObj.optString("wechat");
            activityRef.get().wxText.setText(wechat);

            mailbox = dataObj.optString("mailbox");
            activityRef.get().emailText.setText(mailbox);

            advantage = dataObj.optString("advantage");
            activityRef.get().advantageText.setText(advantage);
        } catch (JSONException e) {
            // A parse error here comes from the JSONObject constructor, so no field is updated;
            // the caller still shows the content.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) {
        if ("api/v1/myresume/personal_information".equals(apiPath)) {
            // Content is shown even when parsing failed, because fillPersonalInfo handles its own
            // errors; cscode is not read.
            fillPersonalInfo(response);
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/myresume/update_personalinformation".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            // Any update response that reaches onSuccess closes the screen, without reading
            // cscode.
            activityRef.get().finish();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        if ("api/v1/myresume/personal_information".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/myresume/update_personalinformation".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
    }

    public void showBirthdayPicker(){

        if (activityRef.get().birthPicker == null) {
            // Built once and cached in birthPicker; later calls reuse it without showing it.
            activityRef.get().birthPicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onBirthdayOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("出生日期")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onBirthdayOptionSelected(int options1, int option2, int options3, View v){
        // options1 indexes yearList and option2 monthList, giving "Y-M" text in birthText.
        String yearText = activityRef.get().yearList.get(options1);
        String monthText = activityRef.get().monthList.get(option2);
        activityRef.get().birthText.setText(yearText + "-" + monthText);
    }

    public void showWorkExperiencePicker(){

        if (activityRef.get().workTimePicker == null) {
            // Cached in workTimePicker; its selection writes the workTimeList entry for the first
            // column into workTimeText.
            activityRef.get().workTimePicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onWorkExperienceOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("工作经验")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onWorkExperienceOptionSelected(int options1, int option2, int options3, View v){
        activityRef.get().workTimeText.setText(activityRef.get().workTimeList.get(options1));
    }
}
