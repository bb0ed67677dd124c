/*
 * Drives the company audit screen from two network responses. An audit-status response is parsed
 * and turned into one of three screen states. An upload response opens the company details screen
 * and closes this one. onSuccess and onError pick their action by request path, and any other path
 * is ignored. For both paths the loading dialog is dismissed on success and on error, and the
 * content layout is made visible only after the audit state has been applied.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.IsCompanyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业审核结果
 */
public class CompanyAuditCallback extends BaseModel<IsCompanyActivity> {
    /**
     * State from the latest status response, kept public for other code to read; optInt gives 0
     * when "state" is missing, and 0 falls into the pending branch.
     */
    public int auditState;

    public CompanyAuditCallback(IsCompanyActivity mActivity) {
        super(mActivity);
    }

    /**
     * 企业认证审核情况
     */
    public void showAuditState(BaseCallBackBean response){
        try{
            // response.data is turned back into JSON text and parsed so its fields can be read
            // with optInt/optString; a JSONException is caught below and leaves the screen as it
            // was.
            JSONObject data = new JSONObject(jsonUtils.toJson(response.data));
            auditState=data.optInt("state");//1 审核通过，2未通过
            if(auditState==1){//审核通过
                activityRef.get().refreshButton.setVisibility(View.GONE);
                activityRef.get().titleName.setText("恭喜您通过审核，祝您使用愉快！");
                activityRef.get().causeText.setVisibility(View.GONE);
                activityRef.get().upNextButton.setVisibility(View.VISIBLE);
                activityRef.get().upNextButton.setText("下一步");

            }else if(auditState==2){//未通过
                activityRef.get().refreshButton.setVisibility(View.GONE);
                activityRef.get().titleName.setText("审核失败");
                // optString returns a default instead of throwing when "failure_cause" is missing,
                // so the reason line is still shown.
                String failureCause = data.optString("failure_cause");
                activityRef.get().causeText.setVisibility(View.VISIBLE);
                activityRef.get().causeText.setText("失败原因："+failureCause);
                activityRef.get().upNextButton.setVisibility(View.VISIBLE);
                activityRef.get().upNextButton.setText("重新上传");
            }else{//未审核
                activityRef.get().titleName.setText("审核中...");
                activityRef.get().refreshButton.setVisibility(View.VISIBLE);
                activityRef.get().upNextButton.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String urlPath, BaseCallBackBean response) {
        // The state is applied before the content is revealed, so the layout never appears with
        // stale buttons.
        if ("api/v1/companyinformation/auditstatus".equals(urlPath)) {
            showAuditState(response);
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/companyinformation/uploadinformation".equals(urlPath)) {
            activityRef.get().loadingDialog.dismiss();
            // The intent is built with the application instance as context; finish() removes this
            // screen so back does not return to it.
            Intent intent =new Intent(MyApplication.instance,CompanyMessageActivity.class);
            activityRef.get().startActivity(intent);
            activityRef.get().finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int statusCode, String urlPath) {
        if ("api/v1/companyinformation/auditstatus".equals(urlPath)) {
            activityRef.get().loadingDialog.dismiss();
            // Both paths show the throwable's message for 1500 ms after closing the dialog.
            ToastUtil.showToastForDuration(MyApplication.instance,throwable.getMessage(),1500);
        }
        if ("api/v1/companyinformation/uploadinformation".equals(urlPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(MyApplication.instance,throwable.getMessage(),1500);
        }
    }
}
