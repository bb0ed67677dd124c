/*
 * Reads and reports the resume-visibility setting for a privacy screen. A get_resume_state success
 * sets hideResumeCtrl to "no" or "yes" and moves the switch to match. A hideResume success shows
 * the server message. Only a failed get_resume_state shows anything on error.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PrivacySettingsActivity;

import org.json.JSONException;
import org.json.JSONObject;

// Callback class for handling responses from privacy settings activity
public class PrivacySettingsCallback extends BaseModel<PrivacySettingsActivity> {


    /**
     * Binds the callback to the privacy screen whose hideResumeCtrl field and switch it updates.
     */
    public PrivacySettingsCallback(PrivacySettingsActivity act) {
        super(act);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) throws JSONException {
        // Handle resume state response
        if ("api/v1/setup/get_resume_state".equals(apiEndpoint) && response.cscode == 0) {
            try {
                JSONObject jsonData = new JSONObject(jsonUtils.toJson(response.data));
                int resumeState = jsonData.optInt("resume_state");
                // resume_state 0, which is also the value when the key is missing, turns the
                // switch off. 1 turns it on, and any other value leaves both the switch and
                // hideResumeCtrl unchanged.
                if (resumeState == 0) {
                    activityRef.get().hideResumeCtrl = "no";
                    activityRef.get().privacySwitch.setChecked(false);
                } else if (resumeState == 1) {
                    activityRef.get().hideResumeCtrl = "yes";
                    activityRef.get().privacySwitch.setChecked(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Handle response for hiding resume
        if ("api/v1/setup/hideResume".equals(apiEndpoint) && response.cscode == 0) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, response.msg, 1000);
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        // A read failure shows the error both in a tip dialog and as a toast. Errors from
        // hideResume produce no feedback.
        if ("api/v1/setup/get_resume_state".equals(apiEndpoint)) {
            TipDialogHelper.showTipDialog(activityRef.get(), error.getMessage());
            ToastUtil.showToastAndLogDuration(MyApplication.instance, error.getMessage(), 1000);
        }
    }
}
