/*
 * Handles the personal information form. A successful addperson response opens the job intention
 * screen and closes this one, and an infos response prefills name, nickname, email and sex. Both
 * paths dismiss the loading dialog first, whether they succeed or fail. Failures show a tip dialog
 * for saving or a toast for loading. The picker builders create each picker once and cache it on
 * the activity, and the selection handlers copy the chosen entries into its text views and fields.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.activity.PersonMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessageCallback extends BaseModel<PersonMessageActivity> {
    public PersonMessageCallback(PersonMessageActivity activity) {
        super(activity);
    }

    public void hideProgress() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) {
        if ("api/v1/personalinformation/addperson".equals(apiPath)) {
            hideProgress();
            if (response.cscode == 0){
                Intent intent = new Intent(MyApplication.instance, PersonJobIntensionActivity.class);
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
            }else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1000);
            }
        }
        // A plain if rather than else-if; the two paths differ, so at most one branch runs per
        // call.
        if ("api/v1/login/infos".equals(apiPath)) {
            hideProgress();
            // A nonzero cscode on infos shows nothing and leaves the form as it was.
            if (response.cscode == 0){
                try {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(response.data));
                    String username = jsonObject.optString("username");
                    // optString turns a JSON null into the text "null", so that text is filtered
                    // along with empty values; a skipped field leaves both the view and the
                    // activity field unchanged.
                    if (username != null && !username.equals("") && !username.equals("null")) {
                        activityRef.get().userName = username;
                        activityRef.get().nameText.setText(username);
                    }
                    String nickname = jsonObject.optString("nickname");
                    if (nickname != null && !nickname.equals("") && !nickname.equals("null")) {
                        activityRef.get().nickname = nickname;
                        activityRef.get().nicknameText.setText(nickname);
                    }
                    String mailbox = jsonObject.optString("mailbox");
                    if (mailbox != null && !mailbox.equals("") && !mailbox.equals("null")) {
                        activityRef.get().email = mailbox;
                        activityRef.get().emailText.setText(mailbox);
                    }
                    String sex = jsonObject.optString("sex");
                    if (sex != null && !sex.equals("") && !sex.equals("null")) {
                        // The text check above only proves the key has a value; it is then read as
                        // a number, so 1 gives 女 with sex "1", and any other value, including a
                        // non-numeric one read as 0, gives 男 with sex "0".
                        if (jsonObject.optInt("sex") == 1) {
                            activityRef.get().sexText.setText("女");
                            activityRef.get().sex = "1";
                        } else {
                            activityRef.get().sexText.setText("男");
                            activityRef.get().sex = "0";
                        }
                    }
                } catch (JSONException e) {
                    // The failure is only logged; fields set before the error keep their new
                    // values.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        if ("api/v1/personalinformation/addperson".equals(apiPath)) {
            hideProgress();
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        }
        if ("api/v1/login/infos".equals(apiPath)) {
            hideProgress();
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1000);
        }
    }

    @Override
    public void onFinish() {

    }

    public void showBirthdayPicker(){

        if (activityRef.get().birthdayPicker == null) {
            // Built once and cached in birthdayPicker; later calls reuse it without showing it.
            activityRef.get().birthdayPicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onBirthdayOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("出生年月")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onBirthdayOptionSelected(int options1, int option2, int options3, View v){
        // options1 picks the year and option2 the month, joined with a dash, so "Y" and "M" give
        // "Y-M".
        String yearText = activityRef.get().yearList.get(options1);
        String monthText = activityRef.get().monthList.get(option2);
        activityRef.get().birthdayText.setText(yearText + "-" + monthText);
    }

    public void showWorkExperiencePicker(){

        if (activityRef.get().workExperiencePicker == null) {
            activityRef.get().workExperiencePicker = new OptionsPicker.OptionsPickerBuilder(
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
        // One index into two parallel lists: the label is shown and the value at the same position
        // is kept on the activity, so both lists must be the same length.
        activityRef.get().workExperienceText.setText(activityRef.get().workExperienceLabels.get(options1));
        activityRef.get().workExperience = activityRef.get().workExperienceValues.get(options1);
    }
}
