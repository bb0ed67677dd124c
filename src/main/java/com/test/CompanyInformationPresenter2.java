/*
 * Shows the company profile on the input screen. When the selectcompanyinfo reply arrives, it
 * dismisses the loading dialog, parses the data, stores each value in a public field for later
 * reads, and writes it to the matching view. The logo is loaded by Glide.
 */
package com.test;

import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.CompanyInformationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInformationPresenter2 extends BaseModel<CompanyInformationActivity> {

    public String logo;
    public String companyName;
    public String abbreviationName;
    public String personnelScaleId;
    public String industryName;
    public String personnelScaleName;
    public String url;

    public CompanyInformationPresenter2(CompanyInformationActivity activity) {
        super(activity);
    }

    public void bindCompanyInfo(BaseCallBackBean data) {
        try {
            JSONObject companyInfo = new JSONObject(jsonUtils.toJson(data.data));
            logo = companyInfo.optString("logo");
            Glide.with(activityRef.get()).load(logo).into(activityRef.get().logoImage);
            companyName = companyInfo.optString("company_name");
            activityRef.get().companyNameText.setText(companyName);
            abbreviationName = companyInfo.optString("company_abbreviation_name");
            personnelScaleId = companyInfo.optString("personnel_scale_id");
            activityRef.get().abbreviationNameText.setText(abbreviationName);
            industryName = companyInfo.optString("industry_name");
            personnelScaleName = companyInfo.optString("personnel_scale_name");
            activityRef.get().industryText.setText(industryName);
            activityRef.get().peopleText.setText(personnelScaleName);
            // Unlike the optString calls above, getString throws when the url key is missing. The
            // fields already filled keep their values, and the exception is only logged.
            url = companyInfo.getString("url");
            // Empty text or the literal "null" shows the placeholder instead of a link.
            if (url != null && !url.equals("") && !url.equals("null")) {
                activityRef.get().urlText.setText(url);
            } else {
                activityRef.get().urlText.setText("暂无");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean data) {
        // Dismissed before the path check, so any successful reply closes the dialog.
        activityRef.get().loadingDialog.dismiss();

            if ("api/v1/companyhomepage/selectcompanyinfo".equals(apiPath)) {
                bindCompanyInfo(data);
                activityRef.get().companyLayout.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        activityRef.get().loadingDialog.dismiss();

        if ("api/v1/companyhomepage/selectcompanyinfo".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    @Override
    public void release() {

    }

}
