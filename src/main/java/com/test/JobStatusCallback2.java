/*
 * Handles the job status screen. Any jobstate response that reaches onSuccess closes the loading
 * dialog, opens the job intention screen and finishes this one. A failed request closes the
 * dialog, shows the error in a tip dialog and leaves the user here. It also builds the status
 * picker once and writes the chosen status text back to the activity.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.activity.PersonJobStatus;

import org.json.JSONException;

public class JobStatusCallback2 extends BaseModel<PersonJobStatus> {
    public JobStatusCallback2(PersonJobStatus activity) {
        super(activity);
    }

    public void hideProgress() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        // This branch moves on without reading cscode, so any response delivered here advances the
        // flow.
        if ("api/v1/jobintension/jobstate".equals(apiPath)) {
            hideProgress();
            Intent intent = new Intent(MyApplication.instance, PersonJobIntensionActivity.class);
            activityRef.get().startActivity(intent);
            // Finishing removes the status screen from the back stack, so going back from the next
            // screen does not return here.
            activityRef.get().finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        if ("api/v1/jobintension/jobstate".equals(apiPath)) {
            hideProgress();
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }

    public void showJobStatusPicker() {

        // Built once and cached in statusPicker; later calls reuse it, and this method does not
        // show it.
        if (activityRef.get().statusPicker == null) {
            activityRef.get().statusPicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onJobStatusOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("求职状态")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }

    }

    private void onJobStatusOptionSelected(int options1, int option2, int options3, View v){
        // Only the first column index is used, into statusOptions.
        activityRef.get().jobStatusText.setText(activityRef.get().statusOptions.get(options1));
    }
}
