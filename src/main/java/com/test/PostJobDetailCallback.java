/*
 * Fills and updates a posted-job detail screen from four endpoints. A detail response goes through
 * fillJobDetail, which sets the review status, job text, salary, location, HR and company views.
 * It also copies the job values into public fields. Closing or opening the job updates
 * jobOpenState and the button label before finishing the screen. A refresh shows a success toast
 * or the server message. Each error dismisses the loading dialog and shows the message.
 */
package com.test;

import android.view.View;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PostJobDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields hold the values parsed by the last fillJobDetail call. They stay null, or 0
 * for companyId, until a detail response arrives.
 */
public class PostJobDetailCallback extends BaseModel<PostJobDetailActivity> {
    public String jobName;
    public String experienceId;
    public String educationalId;
    public String experienceName;
    public String educationalName;
    public String maxSalary;
    public String minSalary;
    public String cityName;
    public String areaName;
    public int companyId;
    public String jobId;
    public String expectedCity;
    public String expectedArea;
    public String address;
    public String jobDescription;
    /**
     * Holds "1", "2" or "3" to pick the job-type suffix, or "0" when post_type_id is missing.
     */
    public String postTypeId;

    public PostJobDetailCallback(PostJobDetailActivity act) {
        super(act);
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) {
        // Handle job detail retrieval response
        if ("api/v1/companypositionmanagement/companyjobdes".equals(apiEndpoint)) {
            // The detail views are filled first, and only then are the loading dialog dismissed
            // and the company section shown.
            fillJobDetail(response);
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().companyLayout.setVisibility(View.VISIBLE);
        }
        // Handle job close response
        if ("api/v1/companypositionmanagement/closjob".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            // State 1 pairs with the open-job label and state 0 with the close-job label, the same
            // mapping fillJobDetail uses for open_job.
            activityRef.get().jobOpenState = 1;
            activityRef.get().openJobButton.setText("开启职位");
            activityRef.get().finish();
        }

        // Handle job open response
        if ("api/v1/companypositionmanagement/openjob".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().jobOpenState = 0;
            activityRef.get().openJobButton.setText("关闭职位");
            activityRef.get().finish();
        }

        // Handle refresh response
        if ("api/v1/elitelist/refresh".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            // Refresh is the only endpoint here whose cscode is checked. The other success
            // branches act without checking it.
            if (response.cscode == 0) {
                ToastUtil.showToastForDuration(MyApplication.instance, "刷新成功", 1500);
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, response.msg, 1500);
            }
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        // Each known endpoint dismisses the loading dialog and shows the error for 1000 ms. Errors
        // from unknown endpoints do nothing.
        if ("api/v1/companypositionmanagement/companyjobdes".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
        if ("api/v1/companypositionmanagement/closjob".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
        if ("api/v1/companypositionmanagement/openjob".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
        if ("api/v1/elitelist/refresh".equals(apiEndpoint)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Parses response.data with a JSON round trip through jsonUtils. State 1 hides the refresh
     * button, 2 shows it, and 3 also shows failure_cause. Any other state leaves these views
     * unchanged.
     */
    public void fillJobDetail(BaseCallBackBean response) {
        try {
            // Parse job detail response
            JSONObject jsonData = new JSONObject(jsonUtils.toJson(response.data));
            int jobState = jsonData.optInt("state");
            if (jobState == 1) {
                activityRef.get().stateText.setText("审核中");
                activityRef.get().refreshButton.setVisibility(View.GONE);
            } else if (jobState == 2) {
                activityRef.get().refreshButton.setVisibility(View.VISIBLE);
                activityRef.get().stateText.setText("审核通过");
            } else if (jobState == 3) {
                activityRef.get().stateText.setText("审核失败：");
                activityRef.get().failureCauseText.setText(jsonData.optString("failure_cause"));
                activityRef.get().failureCauseText.setVisibility(View.VISIBLE);
                activityRef.get().refreshButton.setVisibility(View.GONE);
            }
            // Extract job details
            companyId = jsonData.optInt("companyinformation_id");
            // optInt returns 0 for a missing key and parses numeric strings, so an absent job_id
            // becomes the string "0".
            jobId = String.valueOf(jsonData.optInt("job_id"));
            jobName = jsonData.optString("job_name");
            experienceId = String.valueOf(jsonData.optInt("experience_id"));
            experienceName = jsonData.optString("experience_name");
            educationalId = String.valueOf(jsonData.optInt("educational_id"));
            educationalName = jsonData.optString("educational_name");
            expectedCity = String.valueOf(jsonData.optInt("expected_city"));
            cityName = jsonData.optString("city_name");
            expectedArea = String.valueOf((jsonData.optInt("expected_area")));
            areaName = jsonData.optString("area_name");
            address = jsonData.optString("address");
            jobDescription = jsonData.optString("job_description");
            postTypeId = String.valueOf((jsonData.optInt("post_type_id")));
            // min and max are kept as strings. Note that formatSalary receives max first and min
            // second.
            minSalary = jsonData.optString("min");
            maxSalary = jsonData.optString("max");

            // Set job name with job type
            if (postTypeId.equals("1")) {
                activityRef.get().jobNameText.setText(jobName + "(兼职)");
            }
            if (postTypeId.equals("2")) {
                activityRef.get().jobNameText.setText(jobName + "(全职)");
            }
            if (postTypeId.equals("3")) {
                activityRef.get().jobNameText.setText(jobName + "(实习)");
            }

            // Set salary
            activityRef.get().salaryText.setText(SalaryFormatter.formatSalary(maxSalary, minSalary));
            // Set city or area depending on availability
            if (cityName != null) {
                if (areaName != null && !areaName.equals("")) {
                    activityRef.get().cityText.setText(cityName + "·" + areaName);
                } else {
                    activityRef.get().cityText.setText(cityName);
                }
            }
            activityRef.get().experienceText.setText(experienceName);
            activityRef.get().educationText.setText(educationalName);

            // Set HR details
            String headPhoto = jsonData.optString("head_photo");
            Glide.with(activityRef.get()).load(headPhoto).into(activityRef.get().hrPhoto);
            String photo = jsonData.optString("head_photo");
            Glide.with(activityRef.get()).load(photo).into(activityRef.get().hrPhoto);
            String username = jsonData.optString("username");
            activityRef.get().usernameText.setText(username);
            String companyAbbr = jsonData.optString("company_abbreviation_name");
            activityRef.get().companyAbbrText.setText(companyAbbr);
            String ujobName = jsonData.optString("ujob_name");
            activityRef.get().ujobNameText.setText(ujobName);
            activityRef.get().jobDescriptionText.setText(jobDescription);

            // Set company details
            String companyName = jsonData.optString("company_name");
            activityRef.get().companyNameText.setText(companyName);
            String personnelScale = jsonData.optString("personnel_scale_name");
            activityRef.get().personnelScaleText.setText(personnelScale);
            String industry = jsonData.optString("industry_name");
            activityRef.get().industryText.setText(industry);
            // Reads the same keys again. The full address is city, area and street joined with no
            // separator, so "A", "B" and "C" give "ABC".
            cityName = jsonData.optString("city_name");
            areaName = jsonData.optString("area_name");
            activityRef.get().addressText.setText(cityName + areaName + address);

            // Set job open state
            activityRef.get().jobOpenState = jsonData.optInt("open_job");
            if (activityRef.get().jobOpenState == 0) {
                activityRef.get().openJobButton.setText("关闭职位");
            } else {
                activityRef.get().openJobButton.setText("开启职位");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
