/*
 * Handles three profile responses for PersonBottomMineFragment. A job_state success with cscode 0
 * shows the data as text and keeps it in jobState. select_invitationcode opens
 * InvitationCodeActivity with extras saying whether a code exists. An essential_information
 * success with cscode 0 fills the advantage and name views, keeps myCall and loads the head photo
 * with rounded corners through Glide, and errors toast the message.
 */
package com.test;

import android.content.Intent;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.InvitationCodeActivity;
import com.caltador.yuecai.ui.fragment.PersonBottomMineFragment;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;

public class MineInfoPresenter extends BaseModel<PersonBottomMineFragment> {
    /**
     * Code read from the latest select_invitationcode response; each response overwrites it.
     */
    private String invitationCode;
    /**
     * Filled from the myCall field of essential_information; null until that response has been
     * handled.
     */
    public String myCall;
    /**
     * Text of the latest successful job_state response; null before the first one.
     */
    public String jobState;

    public MineInfoPresenter(PersonBottomMineFragment context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        try {
            if ("api/v1/jobintension/job_state".equals(apiPath)) {
                if (baseCallBackBean.cscode == 0) {
                    jobState = baseCallBackBean.data.toString();
                    activityRef.get().jobIntensionText.setText(jobState);
                }
            } else if ("api/v1/invitationcode/select_invitationcode".equals(apiPath)) {
                // Dismissed before parsing and whatever the cscode, since this branch does not
                // check it.
                activityRef.get().loadingDialog.dismiss();
                try {
                    JSONObject data = new JSONObject(this.jsonUtils.toJson(baseCallBackBean.data));
                    invitationCode = data.optString("code");
                    // Empty text and the literal string "null" both count as no code, which sends
                    // free_code_is "0" with "0" as the code; otherwise free_code_is is "1" with
                    // the code itself.
                    if (invitationCode == null || invitationCode.equals("") || invitationCode.equals("null")) {
                        Intent intentCode = new Intent(activityRef.get().getActivity(), InvitationCodeActivity.class);
                        intentCode.putExtra("free_code_is", "0");
                        intentCode.putExtra("free_invitation_code", "0");
                        activityRef.get().startActivity(intentCode);
                    } else {
                        Intent intentCode2 = new Intent(activityRef.get().getActivity(), InvitationCodeActivity.class);
                        intentCode2.putExtra("free_code_is", "1");
                        intentCode2.putExtra("free_invitation_code", invitationCode);
                        activityRef.get().startActivity(intentCode2);
                    }
                } catch (JSONException e) {
                    // Unlike the outer catch, which only prints, a parse failure here is also
                    // shown as a toast.
                    e.printStackTrace();
                    ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
                }
            } else if ("api/v1/myresume/essential_information".equals(apiPath)) {
                if (baseCallBackBean.cscode == 0) {
                    JSONObject data = new JSONObject(this.jsonUtils.toJson(baseCallBackBean.data));
                    String advantage = data.optString("advantage");
                    // The name is read from the key "useranme" as written; a missing key gives an
                    // empty name.
                    String name = data.optString("useranme");
                    // A literal "null" advantage is shown as empty text instead of the word.
                    if (advantage == null || advantage.equals("null")) {
                        activityRef.get().advantageText.setText("");
                    } else {
                        activityRef.get().advantageText.setText(advantage);
                    }
                    activityRef.get().nameText.setText(name);
                    myCall = data.optString("myCall");

                    // 加载头像
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    Glide.with(activityRef.get()).load(data.optString("head_photo")).apply(options).into(activityRef.get().avatarImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {
        // Only the invitation path opened a loading dialog, so only that branch dismisses one.
        if ("api/v1/jobintension/job_state".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), throwable.getMessage(), 1000);
        } else if ("api/v1/myresume/essential_information".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), throwable.getMessage(), 1000);
        } else if ("api/v1/invitationcode/select_invitationcode".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), throwable.getMessage(), 1000);
        }
    }
}
