/*
 * Handles server responses for the company information editing screen and prepares its staff-size
 * picker and image chooser. Results arrive through onSuccess and onError, keyed by apiPath. An
 * upload response stores and shows the new logo URL, and a companyinfo response closes the screen
 * or shows the server message. showScalePicker builds the picker once and caches it on the
 * activity; a selection then writes the label and scaleId back to it. openImagePicker starts the
 * system image chooser, whose result reaches the activity under request code 300.
 */
package com.test;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.CompanyInformationSetActivity;

import org.json.JSONObject;

public class CompanyInfoSetCallback extends BaseModel<CompanyInformationSetActivity> {


    public CompanyInfoSetCallback(CompanyInformationSetActivity activity) {
        super(activity);
    }


    @Override
    public void onStart() {

    }


    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        // The upload branch ignores cscode. It re-serialises bean.data with jsonUtils, reads
        // oss_url, stores it in logoUrl, and then has Glide show it in logoImage.
        if ("api/v1/file/appupload".equals(apiPath)) {
            try {
                // Dismissing first means the dialog closes even when the parsing below throws and
                // the exception is only printed.
                activityRef.get().loadingDialog.dismiss();
                String data = jsonUtils.toJson(bean.data);
                JSONObject jsonObject = new JSONObject(data);
                activityRef.get().logoUrl = jsonObject.optString("oss_url");
                Glide.with(activityRef.get()).load(activityRef.get().logoUrl).into(activityRef.get().logoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/companyhomepage/companyinfo".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            // Only a zero cscode closes the screen; any other code leaves the form open and shows
            // the server's msg for 1000 ms.
            if (bean.cscode == 0) {
                activityRef.get().finish();
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            }
        }

    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/file/appupload".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
        if ("api/v1/companyhomepage/companyinfo".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);

        }
    }


    //公司规模选择器
    public void showScalePicker() {
        // The builder runs only while optionPicker is null, so later calls reuse the first picker.
        // This method builds the picker but never displays it.
        if (activityRef.get().optionPicker == null) {
            activityRef.get().optionPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, v) -> onScaleSelected(options1, options2, options3, v))
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setTitleSize(15)
                    .setContentTextSize(14)
                    .setContentTextSize(17)
                    .setTitleText("人员规模")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("~", "", "")
                    .build();
        }
    }

    //公司规模选择器
    private void onScaleSelected(int options1, int options2, int options3, View v) {
        // options1 indexes scaleOptions to pick the shown label. Each branch then checks the shown
        // text against options 0 to 5 in turn, and a match at index i sets scaleId to i + 1, so
        // index 2 gives "3". With no match, scaleId keeps its old value.
        activityRef.get().nameText.setText(activityRef.get().scaleOptions.get(options1));
        if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(0)) {
            activityRef.get().scaleId = "1";
        } else if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(1)) {
            activityRef.get().scaleId = "2";
        } else if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(2)) {
            activityRef.get().scaleId = "3";
        } else if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(3)) {
            activityRef.get().scaleId = "4";
        } else if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(4)) {
            activityRef.get().scaleId = "5";
        } else if (activityRef.get().nameText.getText() == activityRef.get().scaleOptions.get(5)) {
            activityRef.get().scaleId = "6";
        }
    }


    //调起系统相册
    public void openImagePicker() {
        // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
        // ACTION_GET_CONTENT. Both ask for any image type and report back under request code 300.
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




    public void onFinish() {

    }



}
