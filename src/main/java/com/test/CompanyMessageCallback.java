/*
 * Handles the result of submitting company information and prepares the staff-size picker for that
 * screen. onSuccess and onError dismiss the loading dialog for every apiPath, then act only on
 * addcompanyinformation. A successful submission moves on to UploadLicenseActivity; any other
 * outcome shows a toast. showScalePicker builds the picker once and caches it in the activity's
 * pickerView. A selection writes the chosen label to peopleText and a numeric id to scaleId.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.UploadLicenseActivity;

public class CompanyMessageCallback extends BaseModel<CompanyMessageActivity> {


    public CompanyMessageCallback(CompanyMessageActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) {
        // Dismissing before the path check closes the dialog for any response this callback
        // receives.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/companyinformation/addcompanyinformation".equals(apiPath)) {
            if (bean.cscode == 0) {
                // Starting the next screen before finish() replaces this one, so going back from
                // UploadLicenseActivity does not return to the submitted form.
                Intent intent = new Intent(activityRef.get(), UploadLicenseActivity.class);
                activityRef.get().startActivity(intent);
                activityRef.get().finish();
            } else {
                // A non-zero cscode keeps the form open and shows the server's msg for 1000 ms.
                ToastUtil.showToastForDuration(activityRef.get(), bean.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/companyinformation/addcompanyinformation".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }


    public void showScalePicker() {
        // The picker is built only while pickerView is null; later calls keep the first instance,
        // and nothing here shows it.
        if (activityRef.get().pickerView == null) {
            activityRef.get().pickerView = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), (options1, options2, options3, v) ->
                    onScaleSelected(options1, options2, options3, v))
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setTitleSize(15)
                    .setContentTextSize(14)
                    .setContentTextSize(17)
                    .setTitleText("人员规模")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }
    private void onScaleSelected(int options1, int options2, int options3, View v) {
        // options1 indexes scaleOptions. The branches compare peopleText against options 0 to 5
        // and set scaleId to the one-based index of the first match, so option 4 gives "5". If
        // nothing matches, scaleId is left unchanged.
        activityRef.get().peopleText.setText(activityRef.get().scaleOptions.get(options1));
        if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(0)) {
            activityRef.get().scaleId = "1";
        } else if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(1)) {
            activityRef.get().scaleId = "2";
        } else if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(2)) {
            activityRef.get().scaleId = "3";
        } else if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(3)) {
            activityRef.get().scaleId = "4";
        } else if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(4)) {
            activityRef.get().scaleId = "5";
        } else if (activityRef.get().peopleText.getText() == activityRef.get().scaleOptions.get(5)) {
            activityRef.get().scaleId = "6";
        }
    }

}
