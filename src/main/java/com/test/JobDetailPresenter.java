/*
 * Drives the job detail screen. bindHeaderViews inflates the header layout, stores its views in
 * the activity's fields and adds it to jobAdapter, and it must run before the response handlers,
 * which write into those fields. onSuccess dispatches by URL: the job details response fills the
 * header and caches ids and names in public fields, and the evaluation list adds up to three
 * reviewer cards to tagLayout. The greeting response stores text in MyApplication.searchKeyword,
 * which the chat information branch reads to either open ChatActivity straight away or first send
 * that greeting. The one-touch delivery response shows a success dialog. Errors close the loading
 * dialog and usually show a toast.
 */
package com.test;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.EvaluateBean;
import com.caltador.yuecai.bean.GreetingBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.ChatActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;

/**
 * Presenter: 职位详情
 */
public class JobDetailPresenter extends BaseModel<Joblistingsparticulars> {

    /**
     * Set from the job details response in fillJobDetails and read later by startChat and by the
     * greeting request.
     */
    public String username;
    public String phone;
    /**
     * Filled from the same "u_id" key as recruiterId. startChat sends UserData's userid as the job
     * seeker instead of this field.
     */
    public int jobSeekerId;
    public int recruiterId;
    public int jobId;
    public int companyInformationId;
    public String companyId;
    public String companyName;
    public String personnelScaleName;
    public String industryName;
    /**
     * Holds the tag container of the most recently built evaluation card and is reassigned for
     * each card.
     */
    public FlowLayout flowLayout;
    public String companyAbbreviationName;
    public String cjobName;
    public String callNumber;
    /**
     * Created in showEvaluates; it is null until the first evaluation response arrives.
     */
    public LayoutInflater layoutInflater;


    public JobDetailPresenter(Joblistingsparticulars view) {
        super(view);
    }

    @Override
    public void onFinish() {

    }

    /**
     * Parses the data object, caches ids and names in the fields, and writes the text into the
     * header views that bindHeaderViews bound. The activity field names do not match the keys they
     * show. For example, experienceText is bound to tv_area_name and receives "area_name", so it
     * is the view ids that line up with the keys.
     */
    public void fillJobDetails(BaseCallBackBean baseCallBackBean) {
        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
            jobId = jsonObject.optInt("id");
            recruiterId = jsonObject.optInt("u_id");
            // The company id is read as an int and turned into text, so a missing key gives "0".
            companyId = String.valueOf(jsonObject.optInt("company_id"));
            int personnel_scale_id = jsonObject.optInt("personnel_scale_id");
            int cindustry_id = jsonObject.optInt("cindustry_id");

            username = jsonObject.optString("username");
            phone = jsonObject.optString("phone");
            callNumber = jsonObject.optString("call");
            activityRef.get().revealedText.setText("电话：" + callNumber);
            companyAbbreviationName = jsonObject.optString("company_abbreviation_name");
            cjobName = jsonObject.optString("cjob_name");
            jobSeekerId = jsonObject.optInt("u_id");
            companyInformationId = jsonObject.optInt("companyinformation_id");
            companyName = jsonObject.optString("company_name");
            personnelScaleName = jsonObject.optString("personnel_scale_name");
            industryName = jsonObject.optString("industry_name");

            activityRef.get().usernameText.setText(jsonObject.optString("username"));
            activityRef.get().jobNameText.setText(jsonObject.optString("job_name"));
            activityRef.get().requirementText.setText(jsonObject.optString("cjob_name"));
            activityRef.get().workplaceText.setText(jsonObject.optString("city_name"));
            activityRef.get().experienceText.setText(jsonObject.optString("area_name"));
            activityRef.get().educationText.setText(jsonObject.optString("experience_name"));
            activityRef.get().companyTypeText.setText(jsonObject.optString("educational_name"));
            activityRef.get().publishTimeText.setText(jsonObject.optString("company_name"));
            activityRef.get().countText.setText(jsonObject.optString("personnel_scale_name"));
            activityRef.get().headerText.setText(jsonObject.optString("industry_name"));

            String job_description = jsonObject.optString("job_description");
            String cityName = jsonObject.optString("city_name");
            String areaName = jsonObject.optString("area_name");
            String address = jsonObject.optString("address");
            // The three parts are joined with no separator, for example "CityA" + "DistrictB" +
            // "No. 5 Road".
            activityRef.get().applyCountText.setText(cityName + areaName + address);
            activityRef.get().jobDescription.setText(job_description);

            String max = jsonObject.optString("max");
            String min = jsonObject.optString("min");
            // SalaryFormatter receives max first and min second.
            activityRef.get().companyScaleText.setText(SalaryFormatter.formatSalary(max, min));
            String address2 = jsonObject.optString("address");
            activityRef.get().welfareText.setText(jsonObject.optString("company_abbreviation_name"));

            String photo = jsonObject.optString("head_photo");
            // Both images get 3-pixel rounded corners and are loaded by Glide into the views with
            // ids head_photo and logo, which are looked up on the activity.
            RequestOptions roundOptions = RequestOptions.bitmapTransform(new RoundedCorners(3));
            Glide.with(activityRef.get()).load(photo).apply(roundOptions).into((ImageView) activityRef.get().findViewById(R.id.head_photo));
            String logo = jsonObject.optString("logo");
            RequestOptions roundOptions1 = RequestOptions.bitmapTransform(new RoundedCorners(3));
            Glide.with(activityRef.get()).load(logo).apply(roundOptions1).into((ImageView) activityRef.get().findViewById(R.id.logo));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
        }
    }

    /**
     * Adds reviewer cards to tagLayout, each with the reviewer's nickname and one CheckBox tag per
     * evaluation name. An empty list shows the tips layout, one or two reviewers give that many
     * cards, and three or more give only the first three. If the "good" array is missing,
     * good.toString() throws a NullPointerException. The JSONException catch here does not handle
     * it, so onSuccess's broader catch shows it as a toast.
     */
    public void showEvaluates(BaseCallBackBean baseCallBackBean) {//显示好评
        try {

            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
            JSONArray good = jsonObject.optJSONArray("good");
            ArrayList<EvaluateBean> beans = (ArrayList<EvaluateBean>) jsonUtils.fromJson(good.toString(), new TypeToken<ArrayList<EvaluateBean>>() {
            }.getType());
            View inflate = null;
            layoutInflater = LayoutInflater.from(activityRef.get());
            if (beans.size() < 1) {
                inflate = View.inflate(activityRef.get(), R.layout.tips, null);
            } else if (beans.size() == 1) {
                inflate = View.inflate(activityRef.get(), R.layout.item_evaluate, null);
                flowLayout = (FlowLayout) inflate.findViewById(R.id.ll_item);
                TextView name_tv = (TextView) inflate.findViewById(R.id.name_tv);
                name_tv.setText(beans.get(0).nickname);
                for (int j = 0; j < beans.get(0).goods_evaluate_name.size(); j++) {
                    // The CheckBox is inflated with flowLayout as its parent for layout parameters
                    // but is not attached (false), so the next line adds it exactly once.
                    CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.tv_view, flowLayout, false);
                    checkBox.setText(beans.get(0).goods_evaluate_name.get(j).getname());
                    flowLayout.addView(checkBox);
                }
            } else if (beans.size() == 2) {
                for (int i = 0; i < beans.size(); i++) {
                    // Each pass first adds the card built in the previous pass. The card built in
                    // the last pass is added after the loop, so each card is added once, in order.
                    if (inflate != null) activityRef.get().tagLayout.addView(inflate);
                    inflate = View.inflate(activityRef.get(), R.layout.item_evaluate, null);
                    flowLayout = (FlowLayout) inflate.findViewById(R.id.ll_item);
                    TextView name_tv = (TextView) inflate.findViewById(R.id.name_tv);
                    name_tv.setText(beans.get(i).nickname);
                    for (int j = 0; j < beans.get(i).goods_evaluate_name.size(); j++) {
                        CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.tv_view, flowLayout, false);
                        checkBox.setText(beans.get(i).goods_evaluate_name.get(j).getname());
                        flowLayout.addView(checkBox);
                    }
                }
            } else {
                // The limit is a fixed 3, so a fourth or later reviewer is never shown.
                for (int i = 0; i < 3; i++) {
                    if (inflate != null) activityRef.get().tagLayout.addView(inflate);
                    inflate = View.inflate(activityRef.get(), R.layout.item_evaluate, null);
                    flowLayout = (FlowLayout) inflate.findViewById(R.id.ll_item);
                    TextView name_tv = (TextView) inflate.findViewById(R.id.name_tv);
                    name_tv.setText(beans.get(i).nickname);
                    for (int j = 0; j < beans.get(i).goods_evaluate_name.size(); j++) {
                        CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.tv_view, flowLayout, false);
                        checkBox.setText(beans.get(i).goods_evaluate_name.get(j).getname());
                        flowLayout.addView(checkBox);
                    }
                }
            }
            // Adds the last card, the single card or the tips view, depending on the branch taken.
            activityRef.get().tagLayout.addView(inflate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean baseCallBackBean) throws JSONException {
        try {
            if ("api/v1/joblist/onetouchdelivery".equals(url)) {
                // The loading dialog is closed before the code is checked, so it closes on both
                // success and failure.
                activityRef.get().loadingDialog.dismiss();
                if (baseCallBackBean.cscode == 0) {

                    SuccessDialog dialog = new SuccessDialog(activityRef.get(), "您已成功投递", "确定", "取消", true);
                    // Only tv_enter is handled; a click on any other id leaves the dialog open.
                    dialog.setClickListener(v -> {
                        switch (v) {
                            case R.id.tv_enter:
                                dialog.dismiss();
                                break;
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(MyApplication.instance, baseCallBackBean.msg, Toast.LENGTH_SHORT).show();
                }
            }
            if ("api/v1/joblist/job_details".equals(url)) {
                if (baseCallBackBean.cscode == 0) {
                    fillJobDetails(baseCallBackBean);
                    activityRef.get().loadingDialog.dismiss();
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1500);
                }
            } else if ("api/v1/rotationchart/pc_indexrotationchart".equals(url)) {
                activityRef.get().showRecommendJobs(baseCallBackBean);
            } else if ("api/v1/chat/information".equals(url)) {
                if (baseCallBackBean.cscode == 0) {
                    JSONObject jsobj = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    int type = jsobj.optInt("type");
                    // Type -1 with no stored greeting opens the chat at once. With a greeting, the
                    // same endpoint is requested again with the greeting as the message content,
                    // and the loading dialog stays open until that answer arrives.
                    if (type == -1) {//可以谈
                        if (MyApplication.instance.searchKeyword.equals("")) {
                            activityRef.get().loadingDialog.dismiss();
                            startChat();
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "0");
                            map.put("recruiter_id", String.valueOf(recruiterId));
                            map.put("job_seeker_id", String.valueOf(UserData.getInstance().userid));
                            map.put("send_type", "0");
                            map.put("content", MyApplication.instance.searchKeyword);
                            activityRef.get().presenter.request(map, "api/v1/chat/information");
                        }
                    } else if (type == 0) {//找工作中
                        activityRef.get().loadingDialog.dismiss();
                        startChat();
                    } else if (type == 4) {
                        activityRef.get().loadingDialog.dismiss();
                        startChat();
                    } else {
                        activityRef.get().loadingDialog.dismiss();
                        ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1500);
                    }
                } else if (baseCallBackBean.cscode == 2) {
                    activityRef.get().loadingDialog.dismiss();
                    startChat();
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1500);
                }
            } else if ("api/v1/evaluate/jobseeker_evaluatelist".equals(url)) {
                // The loading dialog is closed whether or not the cards were built.
                if (baseCallBackBean.cscode == 0) {
                    showEvaluates(baseCallBackBean);
                }
                activityRef.get().loadingDialog.dismiss();
            } else if ("api/v1/greetings/select_sayhello".equals(url)) {
                if (baseCallBackBean.cscode == 0) {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    // When is_set is 1, the greeting is the list entry whose id equals
                    // selected_id. If no entry matches, or the match has null content,
                    // searchKeyword keeps its earlier value. Any other is_set value clears it to
                    // "".
                    if (jsonObject.optInt("is_set") == 1) {
                        int id = jsonObject.optInt("selected_id");
                        JSONArray list = jsonObject.optJSONArray("list");
                        ArrayList<GreetingBean> beans = (ArrayList<GreetingBean>) jsonUtils.fromJson(list.toString(), new TypeToken<ArrayList<GreetingBean>>() {
                        }.getType());
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).id == id) {
                                if (beans.get(i).content == null) return;
                                MyApplication.instance.searchKeyword = beans.get(i).content;
                                break;
                            }
                        }
                    } else {
                        MyApplication.instance.searchKeyword = "";
                    }

                }
            } else if ("api/v1/advertisement/advertisuser".equals(url)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

    @Override
    public void onError(Throwable ex, int status, String url) {
        // The loading dialog is closed for every URL, including the advertisement one, which does
        // nothing else.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/joblist/job_details".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        } else if ("api/v1/chat/information".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
        } else if ("api/v1/evaluate/jobseeker_evaluatelist".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        } else if ("api/v1/greetings/select_sayhello".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        } else if ("api/v1/rotationchart/pc_indexrotationchart".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        } else if ("api/v1/advertisement/advertisuser".equals(url)) {

        } else if ("api/v1/joblist/onetouchdelivery".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        }
    }

    /**
     * The header is inflated with the application context and stored piece by piece in the
     * activity's fields. fillJobDetails and showEvaluates write into these fields, so this must
     * run before their responses arrive.
     */
    public void bindHeaderViews() {
        View inflate = View.inflate(MyApplication.instance, R.layout.job_listdetail_header, null);
        activityRef.get().contactText = inflate.findViewById(R.id.toudi);
        activityRef.get().applyCountText = inflate.findViewById(R.id.add);
        activityRef.get().revealedText = inflate.findViewById(R.id.tv_phone);
        activityRef.get().clickPrompt = inflate.findViewById(R.id.tv_click);
        activityRef.get().positionDetailsLayout = inflate.findViewById(R.id.position_details_rl);
        activityRef.get().companyDetailsLayout = inflate.findViewById(R.id.company_details_rl);
        activityRef.get().tagLayout = inflate.findViewById(R.id.per_evaluate);
        activityRef.get().addIcon = inflate.findViewById(R.id.tianjiabuliang);
        activityRef.get().favoriteIcon = inflate.findViewById(R.id.im_release_details);
        activityRef.get().jobDescription = inflate.findViewById(R.id.tv_job_description);
        activityRef.get().toggleDetailText = inflate.findViewById(R.id.showcontent);
        activityRef.get().moreIcon = inflate.findViewById(R.id.companyinformation_xiangqing);
        activityRef.get().arrowImage = inflate.findViewById(R.id.zhankaiimg);
        //职位详情
        activityRef.get().jobNameText = inflate.findViewById(R.id.tv_job_name);
        activityRef.get().workplaceText = inflate.findViewById(R.id.tv_city_name);
        activityRef.get().experienceText = inflate.findViewById(R.id.tv_area_name);
        activityRef.get().educationText = inflate.findViewById(R.id.tv_experience_name);
        activityRef.get().companyTypeText = inflate.findViewById(R.id.tv_educational_name);
        activityRef.get().companyScaleText = inflate.findViewById(R.id.tv_salary);
        activityRef.get().usernameText = inflate.findViewById(R.id.tv_username);
        activityRef.get().welfareText = inflate.findViewById(R.id.tv_company_abbreviation_name);
        //公司详情
        activityRef.get().requirementText = inflate.findViewById(R.id.tv_cjob_name);
        activityRef.get().publishTimeText = inflate.findViewById(R.id.tv_company_name);
        activityRef.get().countText = inflate.findViewById(R.id.tv_personnel_scale_name);
        activityRef.get().headerText = inflate.findViewById(R.id.tv_industry_name);
        activityRef.get().titleText = inflate.findViewById(R.id.tv_not_finance);
        //公司照片和logo
        activityRef.get().shareImage = inflate.findViewById(R.id.logo);
        activityRef.get().wechatImage = inflate.findViewById(R.id.head_photo);
        //查看更多
        activityRef.get().positionText = inflate.findViewById(R.id.tv_more);

        // The header becomes the first row of the adapter's list, above the recommended jobs.
        activityRef.get().jobAdapter.addHeaderView(inflate);
    }

    /**
     * Sends the values that fillJobDetails cached. If it is called before the details have loaded,
     * the ints are 0 and the strings are null.
     */
    private void startChat() {
        Intent intent = new Intent(MyApplication.instance, ChatActivity.class);
        intent.putExtra("recruiter_id", recruiterId);
        intent.putExtra("job_seeker_id", UserData.getInstance().userid);
        intent.putExtra("username", username);
        intent.putExtra("company_abbreviation_name", companyAbbreviationName);
        intent.putExtra("cjob_name", cjobName);
        activityRef.get().startActivity(intent);
    }
}
