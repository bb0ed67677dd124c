/*
 * Fills the company details screen from the enterprise information response. When cscode is 0, it
 * reads the data object and maps coded fields to fixed labels, then writes work hours,
 * introduction, link and the nested registration fields into the screen's text views. After that
 * it closes the loading dialog and shows the scroll view, whatever the cscode. Any exception is
 * printed, leaving the dialog open and the content hidden. A failed request only closes the
 * dialog.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.EnterCompanyDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EnterpriseDetailCallback extends BaseModel<EnterCompanyDetailsActivity> {
    public EnterpriseDetailCallback(EnterCompanyDetailsActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) throws JSONException {
        JSONObject object = null;
        try {
            if("api/v1/joblist/enterpriseinformation".equals(flag)){
                // A non-zero cscode skips all view updates, but the dialog is still closed and the
                // scroll view is still shown below.
                if(bean.cscode == 0){
                    object = new JSONObject(jsonUtils.toJson(bean.data));
                    int company_id = object.optInt("company_id");
                    String work_start_time = object.optString("work_start_time");
                    String work_end_time = object.optString("work_end_time");
                    String rest_time = object.optString("rest_time");
                    // optString returns "" for a missing key. That case, like any code other than
                    // 0 to 3, matches no case and leaves the view's text unchanged.
                    switch (rest_time){
                        case "0":
                            activityRef.get().restTimeTv.setText("双休");
                            break;
                        case "1":
                            activityRef.get().restTimeTv.setText("单休");
                            break;
                        case "2":
                            activityRef.get().restTimeTv.setText("大小周");
                            break;
                        case "3":
                            activityRef.get().restTimeTv.setText("排班轮休");
                            break;
                    }
                    String over_time = object.optString("over_time");
                    // Only codes 0, 1 and 2 have labels here; any other value leaves overTimeTv
                    // unchanged.
                    switch (over_time){
                        case "0":
                            activityRef.get().overTimeTv.setText("不加班");
                            break;
                        case "1":
                            activityRef.get().overTimeTv.setText("偶尔加班");
                            break;
                        case "2":
                            activityRef.get().overTimeTv.setText("弹性工作");
                            break;
                    }
                    String welfareStr = object.optString("welfare");
                    String  companyintroduction = object.optString("companyintroduction");
                    String url = object.optString("url");
                    // Missing times come back as "", so the view then shows only "~".
                    activityRef.get().officeTimeTv.setText(work_start_time+"~"+work_end_time);
                    activityRef.get().introTv.setText(companyintroduction);
                    activityRef.get().urlTv.setText(url);

                    // optJSONObject gives null when "corporatename_info" is absent or not an
                    // object; an empty object is used then, so the fields below show blanks.
                    JSONObject companyObj = object.optJSONObject("corporatename_info");
                    if (companyObj == null) companyObj = new JSONObject();
                    String compName = companyObj.optString("name");
                    String legal_representative = companyObj.optString("legal_representative");
                    String credit_code = companyObj.optString("credit_code");
                    // establish_time is in seconds; 0 is unset, as on the company details screen.
                    long establishSeconds = companyObj.optLong("establish_time");
                    // For example, 86400 seconds becomes 86400000 ms before formatting with the
                    // device's default time zone; 0 shows the fixed placeholder instead of a date.
                    String establish_time = establishSeconds == 0 ? "无" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(establishSeconds * 1000L));
                    String registered_capital = companyObj.optString("registered_capital");
                    String business_scope = companyObj.optString("business_scope");
                    String  address = companyObj.optString("address");
                    String start_time = companyObj.optString("start_time");
                    String end_time = companyObj.optString("end_time");
                    activityRef.get().nameTv.setText(compName);
                    activityRef.get().legalRepTv.setText(legal_representative);
                    activityRef.get().creditCodeTv.setText(credit_code);
                    activityRef.get().establishTimeTv.setText(establish_time);
                    activityRef.get().capitalTv.setText(registered_capital);
                    activityRef.get().scopeTv.setText(business_scope);
                    activityRef.get().addressTv.setText(address);
                }
                // These run for any cscode, but only if nothing above threw. An exception jumps to
                // the catch and leaves the dialog showing.
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().scrollView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        // The dialog is closed for every flag, and no message is shown.
        activityRef.get().loadingDialog.dismiss();
    }
}
