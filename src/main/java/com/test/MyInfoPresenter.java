/*
 * Loads the profile fragment, ComPanyFragmentFour, from two paths. select_info fills the name,
 * photo, job, company and counters through fillUserInfo, and only then reveals contentLayout.
 * select_invitationcode closes loadingDialog and opens InvitationCodeActivity, using extras to
 * tell it whether a code exists. myCall keeps the last myCall value from select_info, and
 * positionCount is stored on the application object.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InvitationCodeActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentFour;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoPresenter extends BaseModel<ComPanyFragmentFour> {

    /**
     * Set by fillUserInfo from each select_info response. It stays null until the first successful
     * one.
     */
    public String myCall;

    /**
     * Holds the last code read from select_invitationcode and is used only within that branch.
     */
    private String invitationCode;

    public MyInfoPresenter(ComPanyFragmentFour view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {
        if ("api/v1/my/select_info".equals(path)) {
            fillUserInfo(bean);
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        } else if ("api/v1/invitationcode/select_invitationcode".equals(path)) {
            activityRef.get().loadingDialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
                invitationCode = jsonObject.optString("code");
                // An empty code and the literal text null both count as no code. With a code the
                // extras are "1" and the code; without one they are "0" and "0".
                if (invitationCode != null && !invitationCode.equals("") && !invitationCode.equals("null")) {
                    Intent intent = new Intent(activityRef.get().getActivity(), InvitationCodeActivity.class);
                    intent.putExtra("free_code_is", "1");
                    intent.putExtra("free_invitation_code", invitationCode);
                    activityRef.get().startActivity(intent);
                } else {
                    Intent intent = new Intent(activityRef.get().getActivity(), InvitationCodeActivity.class);
                    intent.putExtra("free_code_is", "0");
                    intent.putExtra("free_invitation_code", "0");
                    activityRef.get().startActivity(intent);
                }
            } catch (JSONException e) {
                // loadingDialog was already dismissed above. A parse failure shows the exception
                // message instead of opening the screen.
                e.printStackTrace();
                ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
            }
        }
    }

    @Override
    public void onError(Throwable error, int type, String path) {
        // On a select_info failure, contentLayout is not made visible and no dialog is dismissed,
        // unlike the invitation branch.
        if ("api/v1/my/select_info".equals(path)) {
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), error.getMessage(), 1000);
        } else if ("api/v1/invitationcode/select_invitationcode".equals(path)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), error.getMessage(), 1000);
        }
    }

    /**
     * Missing keys fall back to defaults: text fields become "" and counters become 0, so a
     * missing chat_count shows "0". username and headPhotoUrl are also kept on the fragment, and
     * Glide loads the photo tied to the fragment's lifecycle. A JSONException is logged, and every
     * field set before it keeps its new value.
     */
    public void fillUserInfo(BaseCallBackBean bean) {

        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));

            activityRef.get().username = jsonObject.optString("username");
            activityRef.get().usernameText.setText(activityRef.get().username);

            activityRef.get().headPhotoUrl = jsonObject.optString("head_photo");
            Glide.with(activityRef.get()).load(activityRef.get().headPhotoUrl).into(activityRef.get().photoImage);

            String jobName = jsonObject.optString("job_name");
            activityRef.get().jobNameText.setText(jobName);

            String companyAbbr = jsonObject.optString("company_abbreviation_name");
            activityRef.get().companyNameText.setText(companyAbbr);

            jsonObject.optString("advantage");

            String chatCount = String.valueOf(jsonObject.optInt("chat_count"));
            activityRef.get().chatCountText.setText(chatCount);

            myCall = jsonObject.optString("myCall");

            String meetCount = String.valueOf(jsonObject.optInt("meet_count"));
            activityRef.get().meetCountText.setText(meetCount);

            // positionCount is set from pos_count and then shown with a suffix. For example, pos_count 3
            // gives "3个在线职位".
            MyApplication.instance.positionCount = String.valueOf(jsonObject.optInt("pos_count"));
            activityRef.get().jobCountText.setText(MyApplication.instance.positionCount + "个在线职位");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
