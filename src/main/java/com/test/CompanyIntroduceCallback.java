/*
 * Handles the server responses for the company introduction screen. A selectcompanyintroduce
 * response fills the edit box with the stored introduction. A companyintroduce response finishes
 * the screen after a save. Each handled success or error dismisses the activity's loading dialog,
 * and errors toast the throwable's message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.CompanyIntroduceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIntroduceCallback extends BaseModel<CompanyIntroduceActivity> {


    public CompanyIntroduceCallback(CompanyIntroduceActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean bean) throws JSONException {
        // Saving closes the screen only when cscode is 0.
        if ("api/v1/companyhomepage/companyintroduce".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            if (bean.cscode == 0) {
                activityRef.get().finish();
            } else {
                // A failed save shows a fixed text rather than bean.msg.
                ToastUtil.showToastForDuration(activityRef.get(), "保存失败", 1000);
            }
        }
        if ("api/v1/companyhomepage/selectcompanyintroduce".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            try {
                if (bean.cscode==0) {
                    String data = jsonUtils.toJson(bean.data);
                    JSONObject jsonObject=new JSONObject(data);
                    // optString gives "" for a missing key and the text "null" for a JSON null,
                    // which is why the check below rejects both. In either case the edit box keeps
                    // its current text.
                    String companyintroduction = jsonObject.optString("companyintroduction");
                    //判断公司简介是否为空或者null字符串
                    if (companyintroduction != null && !companyintroduction.equals("") && !companyintroduction.equals("null")) {
                        activityRef.get().contentEdit.setText(companyintroduction);
                        activityRef.get().contentEdit.setSelection(companyintroduction.length());//改变光标位置
                    }
                }
            } catch (Exception e) {
                // Parse failures are only printed; the loading dialog was already dismissed above.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        if ("api/v1/companyhomepage/companyintroduce".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
        if ("api/v1/companyhomepage/selectcompanyintroduce".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
