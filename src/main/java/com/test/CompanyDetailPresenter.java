/*
 * Fills the company details screen from the enterpriseinformation reply. It dismisses the loading
 * dialog, shows the scroll view, parses the data into CompanyDetailInfo and writes each field to
 * its TextView, with a placeholder for empty values. The corporate registration block is filled
 * only when that nested object is present. For businessinformation, a non-zero cscode shows the
 * server message as a toast. onError dismisses the dialog and shows a toast for either path.
 */
package com.test;

import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyDetailInfo;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailPresenter extends BaseModel<CompanyDetailsActivity> {
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * Formats timestamps that arrive in seconds as year-month-day in the device's default time
     * zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CompanyDetailPresenter(CompanyDetailsActivity activity) {
        super(activity);
    }


    @Override
    public void onSuccess(String apiPath, BaseCallBackBean data) throws JSONException {
        if ("api/v1/joblist/enterpriseinformation".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().scrollView.setVisibility(View.VISIBLE);
            String res = jsonUtils.toJson(data.data);
            // The dialog and scroll view are handled before this check, so the screen is shown
            // even when cscode is non-zero or the data is empty. In that case the views keep their
            // previous text.
            if (data.cscode == 0 && !res.equals("")) {//todo RB企业信息
                CompanyDetailInfo companyDetailInfo = jsonUtils.fromJson(res, CompanyDetailInfo.class);
                CompanyDetailInfo.CorporatenameInfo corporatenameInfo = companyDetailInfo.corporatename_info;
                activityRef.get().company_id = companyDetailInfo.company_id;
                // Kept on the presenter as a public field, so callers can read the name after the
                // reply.
                companyName = companyDetailInfo.company_name;
                String peopleStr = companyDetailInfo.personnel_scale_name;
                activityRef.get().company_name.setText(companyName);
                activityRef.get().people_mun.setText(peopleStr);
                activityRef.get().company_job.setText(companyDetailInfo.industry_name);
                String start = companyDetailInfo.work_start_time;
                String end = companyDetailInfo.work_end_time;

                // A time range is shown only when both ends are non-empty. Otherwise the
                // placeholder is shown.
                if (!start.equals("") && !end.equals("")) {
                    activityRef.get().office_time.setText(start + "-" + end);
                } else {
                    activityRef.get().office_time.setText("无");
                }
                // String.valueOf lets both integer and floating values match, since 1 and 1.0
                // print differently. The codes 0 to 3 map to four rest-schedule labels, and
                // anything else shows "-".
                String restText = String.valueOf(companyDetailInfo.rest_time);
                if (restText.equals("0") || restText.equals("0.0")) {
                    activityRef.get().rest_time.setText("双休");
                } else if (restText.equals("1") || restText.equals("1.0")) {
                    activityRef.get().rest_time.setText("单休");
                } else if (restText.equals("2") || restText.equals("2.0")) {
                    activityRef.get().rest_time.setText("大小周");
                } else if (restText.equals("3") || restText.equals("3.0")) {
                    activityRef.get().rest_time.setText("排班轮休");
                } else {
                    activityRef.get().rest_time.setText("-");
                }
                // Same string matching as rest_time. The codes 0 to 2 map to three overtime
                // labels, and other values show "-".
                String overTime = String.valueOf(companyDetailInfo.over_time);
                if (overTime.equals("0") || overTime.equals("0.0")) {
                    activityRef.get().over_time.setText("不加班");
                } else if (overTime.equals("1") || overTime.equals("1.0")) {
                    activityRef.get().over_time.setText("偶尔加班");
                } else if (overTime.equals("2") || overTime.equals("2.0")) {
                    activityRef.get().over_time.setText("弹性工作");
                } else {
                    activityRef.get().over_time.setText("-");
                }
                String url = companyDetailInfo.url;
                // The literal text "null" is treated the same as an empty URL.
                if (url.equals("") || url.equals("null")) {
                    activityRef.get().url.setText("无");
                } else {
                    activityRef.get().url.setText(url);
                }
                String introduction = companyDetailInfo.companyintroduction;

                if (introduction.equals("") || introduction.equals("null")) {
                    activityRef.get().introduction_particulars.setText("无");
                } else {
                    activityRef.get().introduction_particulars.setText(introduction);
                }
                // When the registration object is absent, this whole block is skipped and its
                // views keep their current text.
                if (corporatenameInfo != null) {//todo 一行行对应填充
                    String ownerName = corporatenameInfo.name;
                    if (ownerName.equals("")) {
                        activityRef.get().name.setText("无");
                    } else {
                        activityRef.get().name.setText(ownerName);
                    }
                    String legalRep = corporatenameInfo.legal_representative;
                    if (legalRep.equals("")) {
                        activityRef.get().legal_representative.setText("无");
                    } else {
                        activityRef.get().legal_representative.setText(legalRep);
                    }
                    String creditCode = corporatenameInfo.credit_code;
                    if (creditCode.equals("")) {
                        activityRef.get().credit_code.setText("无");
                    } else {
                        activityRef.get().credit_code.setText(creditCode);
                    }
                    // Seconds are multiplied by 1000L so the product is computed as a long. A
                    // timestamp of 0 formats as 1970-01-01 in UTC or in zones east of it, and that
                    // date is shown as the placeholder.
                    String establishTime = dateFormat.format(new Date(corporatenameInfo.establish_time * 1000L));
                    if (establishTime.equals("1970-01-01")) {
                        activityRef.get().establish_time.setText("无");
                    } else {

                        activityRef.get().establish_time.setText(establishTime);
                    }
                    String capital = corporatenameInfo.registered_capital;
                    if (capital.equals("")) {
                        activityRef.get().registered_capital.setText("无");
                    } else {
                        activityRef.get().registered_capital.setText(capital);
                    }
                    String address = corporatenameInfo.address;
                    if (address.equals("")) {
                        activityRef.get().address.setText("无");
                    } else {
                        activityRef.get().address.setText(address);
                    }
                    String businessScope = corporatenameInfo.business_scope;
                    if (businessScope.equals("")) {
                        activityRef.get().business_scope_one.setText("无");

                    } else {
                        activityRef.get().business_scope_one.setText(businessScope);

                    }
                    // The business term is shown only if neither end formats as the zero date.
                    // Either one being zero shows the placeholder.
                    String endTime = dateFormat.format(new Date(corporatenameInfo.end_time * 1000L));
                    String startTime = dateFormat.format(new Date(corporatenameInfo.start_time * 1000L));

                    if (startTime.equals("1970-01-01") || endTime.equals("1970-01-01")) {
                        activityRef.get().business_scope.setText("无");

                    } else {
                        activityRef.get().business_scope.setText(startTime + "-" + endTime);

                    }
                }

            }
        }
        if ("api/v1/companyhomepage/businessinformation".equals(apiPath)) {
            if (data.cscode == 0) {
                JSONObject dataJson = new JSONObject(jsonUtils.toJson(data.data));
            } else {
                // Toasts through the application context, so the toast does not depend on the
                // activity.
                ToastUtil.showToastForDuration(MyApplication.instance, data.msg, 1500);
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        // Dismissed up front for every path. The dismiss calls inside the branches repeat it.
        activityRef.get().loadingDialog.dismiss();

        if ("api/v1/companyhomepage/businessinformation".equals(apiPath)) {
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();

        }
        if ("api/v1/joblist/enterpriseinformation".equals(apiPath)) {
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
            activityRef.get().loadingDialog.dismiss();
        }
    }

    @Override
    public void release() {

    }
}
