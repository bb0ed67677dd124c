/*
 * Handles network results for a personal-information screen and chooses what to do by comparing
 * the endpoint string. Loaded profile data is parsed and passed to the activity's
 * showPersonalInfo. A save dismisses the loading dialog, shows a toast, and on success sets result
 * 101 and finishes the screen. A file upload stores the returned URL and loads it into the head
 * photo view. The class also builds the birth-date and work-experience pickers on first use and
 * starts the system image picker with request code 300. It shares state with the activity only
 * through the activity's public fields.
 */
package com.test;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonalInformationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member reaches the screen through activityRef.get() from BaseModel, so each callback reads
 * and writes the activity's public views, dialogs, lists and pickers directly.
 */
public class PersonalInfoCallback extends BaseModel<PersonalInformationActivity> {
    /**
     * Holds the oss_url value from the last appupload response. It is written nowhere else, and
     * optString gives an empty string when the key is missing.
     */
    public String ossUrl;

    public PersonalInfoCallback(PersonalInformationActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) throws JSONException {
        // The catch takes every Exception, so JSON parse errors and failures inside activity calls
        // are printed and stop at this point. None of them reach the caller, even though the
        // method declares JSONException.
        try {
            // Handle personal information retrieval response
            if ("api/v1/myresume/personal_information".equals(apiEndpoint) && response.cscode == 0) {
                // response.data is serialized to JSON text through jsonUtils and parsed back so it
                // can be read as a JSONObject.
                activityRef.get().showPersonalInfo(new JSONObject(jsonUtils.toJson(response.data)));
                Intent resultIntent = new Intent();
                // Result code 11 is set as soon as the profile loads. A later save replaces it
                // with 101, because the last setResult before finish is the one delivered.
                activityRef.get().setResult(11, resultIntent);
            }

            // Handle information update response
            if ("api/v1/myresume/update_personalinformation".equals(apiEndpoint)) {
                // The dialog is dismissed before cscode is checked, so it closes on both success
                // and failure.
                activityRef.get().loadingDialog.dismiss();
                if (response.cscode == 0) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "保存成功！", 1000);
                    Intent resultIntent = new Intent();
                    activityRef.get().setResult(101, resultIntent);
                    activityRef.get().finish();
                } else {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, response.msg, 1000);
                }
            }
            // Handle file upload response
            else if ("api/v1/file/appupload".equals(apiEndpoint)) {
                activityRef.get().loadingDialog.dismiss();
                // The upload branch reads data without checking cscode. A missing oss_url key
                // gives an empty string for both stored copies.
                JSONObject jsonData = new JSONObject(jsonUtils.toJson(response.data));
                // The URL is kept both here and on the activity's headPhotoUrl.
                ossUrl = jsonData.optString("oss_url");
                activityRef.get().headPhotoUrl = jsonData.optString("oss_url");
                // Glide ties the request to the activity's lifecycle and shows the new head photo
                // in place without reloading the profile.
                Glide.with(activityRef.get()).load(activityRef.get().headPhotoUrl).into(activityRef.get().headPhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        // Both dialogs are dismissed for every failing endpoint, including ones this class does
        // not recognize. Only the three known endpoints also show the error message.
        activityRef.get().loadingDialog.dismiss();
        activityRef.get().uploadDialog.dismiss();
        if ("api/v1/myresume/personal_information".equals(apiEndpoint)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
        }
        if ("api/v1/file/appupload".equals(apiEndpoint)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
        }
        if ("api/v1/myresume/update_personalinformation".equals(apiEndpoint)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
        }
    }


    /**
     * Builds the picker once and stores it on the activity's birthPicker field, so later calls
     * reuse it. This method does not show the picker itself.
     */
    public void showBirthPicker() {
        if (activityRef.get().birthPicker == null) {
            activityRef.get().birthPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onBirthDateSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setButtonTextSize(15)
                    .setTitleSize(14)
                    .setContentTextSize(17)
                    .setTitleText("出生年月")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * Only the first two wheel positions are used. option1 indexes yearList and option2 indexes
     * monthList, so entries "1990" and "05" produce the text "1990-05".
     */
    private void onBirthDateSelected(int option1, int option2, int option3, View v) {
        activityRef.get().birthText.setText(activityRef.get().yearList.get(option1) + "-" + activityRef.get().monthList.get(option2));
    }

    /**
     * Follows the same pattern as the birth picker, cached in workTimePicker. Its selection fills
     * workTimeText.
     */
    public void showWorkExperiencePicker() {
        if (activityRef.get().workTimePicker == null) {
            activityRef.get().workTimePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onExperienceSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setButtonTextSize(15)
                    .setTitleSize(14)
                    .setContentTextSize(17)
                    .setTitleText("工作经验")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * Only the first column is read. The picked workYearList entry is copied into the text view as
     * is.
     */
    private void onExperienceSelected(int option1, int option2, int option3, View v) {
        activityRef.get().workTimeText.setText(activityRef.get().workYearList.get(option1));
    }

    /**
     * The activity must handle request code 300 in onActivityResult to receive the chosen image.
     */
    public void openImagePicker() {
        // Create intent for selecting images
        if (Build.VERSION.SDK_INT < 19) {
            // ACTION_OPEN_DOCUMENT only exists from API 19, so older devices fall back to
            // ACTION_GET_CONTENT.
            Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activityRef.get().startActivityForResult(pickImageIntent, 300);
        } else {
            Intent openDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // CATEGORY_OPENABLE limits the results to documents that can be opened as a stream.
            openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            openDocumentIntent.setType("image/*");
            activityRef.get().startActivityForResult(openDocumentIntent, 300);
        }
    }
}
