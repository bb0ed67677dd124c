/*
 * Handles the editable profile screen. Loading personal_information passes the data to the
 * activity's fillPersonInfo and sets result code 11. Saving shows a success toast and closes the
 * screen, and an avatar upload stores the returned URL and loads the image. All success branches
 * run inside one catch-all that only logs, and every failure gives the same generic toast. The
 * class also builds the birthday and work start pickers once and opens the system image chooser
 * with request code 300.
 */
package com.test;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonMessageSetActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMessageSetCallback extends BaseModel<PersonMessageSetActivity>{
    /**
     * oss_url of the last upload, set whatever the mode; empty if the key is absent.
     */
    public String avatarUrl;

    public PersonMessageSetCallback(PersonMessageSetActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        // Catching Exception covers JSON errors and runtime failures alike, so nothing is thrown
        // from here despite the declared JSONException.
        try {
            if ("api/v1/myresume/personal_information".equals(apiPath)) {
                if (response.cscode == 0) {
                    JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
                    activityRef.get().fillPersonInfo(data);
                    Intent intent = new Intent();
                    // The result is set on load, not on save, so the caller receives 11 whenever
                    // the screen closes after a successful load.
                    activityRef.get().setResult(11, intent); // 设置 Activity 返回结果
                }
            }
            if ("api/v1/myresume/update_personalinformation".equals(apiPath)) {
                // A nonzero cscode on save does nothing; the screen stays open without a message.
                if (response.cscode == 0) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "保存成功！", 1000);
                    activityRef.get().finish();
                }
            }

            if ("api/v1/file/appupload".equals(apiPath)) {
                // Closed before parsing, so the upload dialog goes away even when data is
                // malformed.
                activityRef.get().uploadDialog.dismiss();
                JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
                avatarUrl = data.optString("oss_url");
                // Modes 0, 1 and 2 each store the URL in Url and load it into
                // headPhotoView. Any other mode stores only avatarUrl.
                if (activityRef.get().mode == 0) {
                    activityRef.get().Url = data.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().Url).into(activityRef.get().headPhotoView);
                } else if (activityRef.get().mode == 1) {
                    activityRef.get().Url = data.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().Url).into(activityRef.get().headPhotoView);
                } else if (activityRef.get().mode == 2) {
                    activityRef.get().Url = data.optString("oss_url");
                    Glide.with(activityRef.get()).load(activityRef.get().Url).into(activityRef.get().headPhotoView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * Failures are reported with a toast, and a failed upload dismisses the upload dialog.
     */
    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        if ("api/v1/file/appupload".equals(apiPath)) {
            activityRef.get().uploadDialog.dismiss();
        }
        ToastUtil.showToastAndLogDuration(MyApplication.instance, "请求失败，请稍后重试", 1000);
    }

    public void showBirthdayPicker(){

        if (activityRef.get().birPicker == null) {
            // Built once and cached in birPicker; later calls reuse it.
            activityRef.get().birPicker = new OptionsPicker.OptionsPickerBuilder(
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
        // options1 indexes the years and option2 the months, giving "Y-M" text in setBir.
        String yearText = activityRef.get().options1Items.get(options1);
        String monthText = activityRef.get().options2Items.get(option2);
        activityRef.get().setBir.setText(yearText + "-" + monthText);
    }

    public void showWorkStartPicker(){

        if (activityRef.get().workTimePicker == null) {
            activityRef.get().workTimePicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onWorkStartOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("参加工作时间")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    private void onWorkStartOptionSelected(int options1, int option2, int options3, View v){
        // Only the first column index is used, into workTime.
        activityRef.get().setWorkTime.setText(activityRef.get().workTime.get(options1));
    }

    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        // Below KitKat only ACTION_GET_CONTENT is used. From KitKat on, ACTION_OPEN_DOCUMENT with
        // CATEGORY_OPENABLE limits the chooser to images that can be opened as streams. Both use
        // request code 300, so the activity handles a single result code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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
