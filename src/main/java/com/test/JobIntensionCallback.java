/*
 * Handles responses for the job intention form and builds its pickers. Saving runs in two steps: a
 * successful jobstate response calls the activity's submitIntension, and a successful
 * addjobintension response opens the education experience screen and closes this one. The loading
 * dialog stays up across the first step and is dismissed on either failure. A resume upload stores
 * the returned URL in resumeUrl and shows the presenter's file name. Each picker builder creates
 * its picker once and caches it on the activity, and the selection handlers write the chosen text
 * back to it.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.EducationExperienceActivity;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JobIntensionCallback extends BaseModel<PersonJobIntensionActivity>{

    /**
     * oss_url from the last resume upload that parsed; empty string if the key was absent, null
     * before any upload.
     */
    public String resumeUrl;

    public JobIntensionCallback(PersonJobIntensionActivity activity) {
        super(activity);
    }

    /**
     * Shared by the success and error paths so a finished save request closes the loading dialog.
     */
    public void hideProgress() {
        activityRef.get().loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/jobintension/addjobintension".equals(apiPath)) {
            hideProgress();
            if (response.cscode == 0){
                Intent intent = new Intent(MyApplication.instance, EducationExperienceActivity.class);
                activityRef.get().startActivity(intent);
                // Finishing after starting the next screen removes this form from the back stack.
                activityRef.get().finish();
            }else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1000);
            }
        } else if ("api/v1/jobintension/jobstate".equals(apiPath)) {
            if (response.cscode == 0){
                // The loading dialog stays open here because the save continues through
                // submitIntension; it closes on the addjobintension response.
                activityRef.get().submitIntension();
            }else {
                hideProgress();
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1000);
            }
        } else if ("api/v1/file/appuploadresume".equals(apiPath)) {
            // This branch reads data without looking at cscode; any exception is logged and leaves
            // resumeText unchanged, but the upload dialog is already closed by then.
            try {
                activityRef.get().uploadDialog.dismiss();
                JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
                resumeUrl = data.optString("oss_url");
                // Casts the activity's presenter to read the file name it holds; a presenter of
                // another type throws ClassCastException, which the catch below logs.
                activityRef.get().resumeText.setText(((PersonJobIntensionPresenter)activityRef.get().presenter).fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int errorCode, String apiPath) {
        // Runs for every failing path, including the upload, which also closes its own upload
        // dialog.
        hideProgress();
        if ("api/v1/jobintension/addjobintension".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        } else if ("api/v1/jobintension/jobstate".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get(), throwable.getMessage());
        } else if ("api/v1/file/appuploadresume".equals(apiPath)) {
            activityRef.get().uploadDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1000);
        }
    }

    @Override
    public void onFinish() {

    }

    public void showSalaryPicker(){
        // Built only on the first call and cached on the activity, so later calls reuse it; this
        // method does not show the picker.
        if (activityRef.get().salaryPicker == null) {
            activityRef.get().salaryPicker = new OptionsPicker.OptionsPickerBuilder(
                    activityRef.get(), this::onSalaryOptionSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("期望薪资")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "").build();
        }

    }

    /**
     * options1 indexes the salary ranges and option2 an entry in that range's group. An entry of
     * 面议 is shown alone; otherwise range "A" and entry "B" give "A-B".
     */
    private void onSalaryOptionSelected(int options1, int option2, int options3, View v){

        if (SalaryRangeData.getSalaryRangeGroups().get(options1).get(option2).equals("面议")) {
            activityRef.get().salaryText.setText("面议");
        } else {
            activityRef.get().salaryText.setText(SalaryRangeData.getSalaryRanges().get(options1)
                    + "-"
                    + SalaryRangeData.getSalaryRangeGroups().get(options1).get(option2));
        }
    }


    public void showJobStatusPicker() {

        if (activityRef.get().jobStatusPicker == null) {
            activityRef.get().jobStatusPicker = new OptionsPicker.OptionsPickerBuilder(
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
        // Only the first column index is used, into the activity's jobStatusOptions.
        activityRef.get().jobStatusText.setText(activityRef.get().jobStatusOptions.get(options1));
    }

    /**
     * Returns the text after the last dot, e.g. "cv.pdf" gives "pdf". With no dot, a trailing dot,
     * or an empty or null name, the input itself is returned, so "cv." gives "cv.".
     */
    public String getFileExtension(String fileName) {
        String fileExtension = fileName;
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                fileExtension = fileName.substring(i + 1);
            }
        }
        return fileExtension;
    }

    /**
     * Returns the text between the last slash and the last dot, e.g. "/a/cv.pdf" gives "cv".
     * Returns null if either is missing or the last dot comes before the last slash, as in
     * "/a.b/cv", and throws on a null path.
     */
    public String getFileName(String filePath) {
        int i = filePath.lastIndexOf("/");
        int j = filePath.lastIndexOf(".");
        String fileName = null;
        if (i != -1 && j > i) {
            fileName = filePath.substring(i + 1, j);
        }

        return fileName;
    }
}
