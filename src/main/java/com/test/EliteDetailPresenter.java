/*
 * Turns server replies for one candidate's profile screen into views on an EliteActivity reached
 * through activityRef, with onSuccess choosing a branch by request path. Detail replies go to
 * bindDetails, which fills the header views and then appends one inflated row per work, project,
 * education and homepage entry to workExperienceLayout. The greeting reply stores the chosen
 * greeting in MyApplication.instance.searchKeyword, and the chat-information reply later reads it
 * to send it as a first message before opening the chat screen. The download reply saves and opens
 * a resume file, and the rotation-chart reply fills an ad slot and wires its tap. bindDetails sets
 * recruiterId, phone, userName and jobName, which openChat and the ad taps read afterwards.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.EliteProjectExperienceBean;
import com.caltador.yuecai.bean.EliteSchoolBean;
import com.caltador.yuecai.bean.EliteWorkExperinceBean;
import com.caltador.yuecai.bean.EliteurlBean;
import com.caltador.yuecai.bean.GreetingBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class EliteDetailPresenter extends BaseModel<EliteActivity> {
    /**
     * Taken from recruiter_id in bindDetails and sent with ad-click reports and chat messages;
     * optInt turns a missing key into "0".
     */
    public String recruiterId;
    /**
     * phone, userName and jobName stay null until bindDetails runs; openChat passes all three to
     * the chat screen.
     */
    public String phone;
    public String userName;
    public String jobName;
    /**
     * Holds the same username value as userName and is the text shown in nameTv.
     */
    public String displayName;
    /**
     * Formats epoch-second timestamps as year-month for every row built in bindDetails;
     * SimpleDateFormat keeps mutable state, so one instance should be used by one thread at a
     * time.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Ids of the ads shown in the top and bottom slots; each tap handler reads its slot's id when
     * tapped, not when the listener is made.
     */
    String topAdId;
    String bottomAdId;

    public EliteDetailPresenter(EliteActivity mView) {
        super(mView);
    }

    //详情
    public void bindDetails(BaseCallBackBean callBackBean) {
        // The reply data is converted to JSON text by jsonUtils and reparsed so nested values can
        // be read by key. A JSONException at any step stops the rest of the binding, leaves the
        // views set so far in place and only prints the stack trace.
        JSONObject detailsJson;
        try {
            detailsJson = new JSONObject(jsonUtils.toJson(callBackBean.data));
            // optInt yields 0 when recruiter_id is absent or not numeric, so recruiterId becomes
            // "0".
            recruiterId = String.valueOf(detailsJson.optInt("recruiter_id"));
            phone = detailsJson.optString("phone");
            userName = detailsJson.optString("username");
            String boxString = detailsJson.optString("mailbox");
            activityRef.get().emailTv.setText(boxString);
            displayName = detailsJson.optString("username");
            // A sex of 1 shows the female label; every other value, including a missing key read
            // as 0, shows the male label.
            if (detailsJson.optInt("sex") == 1) {
                activityRef.get().sexTv.setText("女");
            } else {
                activityRef.get().sexTv.setText("男");
            }
            activityRef.get().nameTv.setText(displayName);
            // The activity keeps its own copy of the id; openChat reads this copy rather than the
            // presenter field.
            activityRef.get().recruiterId = String.valueOf(detailsJson.optInt("recruiter_id"));
            //1.求职意向
            JSONObject expectDetails = new JSONObject(detailsJson.optString("info"));
            String jobwantedtypeName = expectDetails.optString("jobwantedtype_name");
            activityRef.get().jobWantedTypeTv.setText(jobwantedtypeName);
            String headPhoto = expectDetails.optString("head_photo");
            Glide.with(activityRef.get()).load(headPhoto).into(activityRef.get().photoImage);
            // A missing age reads as 0 and is shown as "0岁".
            String age = String.valueOf(expectDetails.optInt("age"));
            activityRef.get().ageTv.setText(age + "岁");
            // 1 shows the married label, 2 the undisclosed label, and any other value, including 0
            // for a missing key, the unmarried label.
            int maritalStatus = expectDetails.optInt("marital_status");
            if (maritalStatus == 1) {
                activityRef.get().marriageTv.setText("已婚");
            } else if (maritalStatus == 2) {
                activityRef.get().marriageTv.setText("未公开");
            } else {
                activityRef.get().marriageTv.setText("未婚");
            }
            String educationalName = expectDetails.optString("educational_name");
            // optString returns "" for a missing key and the text "null" for a JSON null, so both
            // cases hide the education label.
            if (educationalName != null && !educationalName.equals("") && !educationalName.equals("null")) {
                activityRef.get().educationTv.setText(educationalName);
            } else {
                activityRef.get().educationTv.setVisibility(View.GONE);
            }
            String advantage = expectDetails.optString("advantage");//个人优势
            String workTime = expectDetails.optString("work_time");//年经验
            // work_time is compared as text, so "0", "0.0" and "0.00" all show the no-experience
            // label. 16 in any of those forms shows the over-fifteen-years label, and any other
            // value is shown as given, e.g. "3.5" becomes "3.5年经验".
            if (workTime == null || workTime.equals("0") || workTime.equals("0.0") || workTime.equals("0.00")) {
                activityRef.get().workTimeTv.setText("无经验");
            } else {
                if (workTime.equals("16") || workTime.equals("16.0") || workTime.equals("16.00")) {
                    activityRef.get().workTimeTv.setText("15年以上经验");
                } else {
                    activityRef.get().workTimeTv.setText(workTime + "年经验");
                }
            }
            // With no usable advantage text, both the divider view and the label are hidden, so no
            // empty section is left behind.
            if (advantage != null && !advantage.equals("") && !advantage.equals("null")) {
                activityRef.get().advantageTv.setText("个人优势：" + advantage);
            } else {
                activityRef.get().viewView.setVisibility(View.GONE);
                activityRef.get().advantageTv.setVisibility(View.GONE);
            }
            //2.职位基本信息
            JSONObject basicDetails = new JSONObject(detailsJson.optString("jobinfo"));
            String orderCityName = basicDetails.optString("city_name");
            activityRef.get().addressTv.setText(orderCityName);
            jobName = basicDetails.optString("job_name");
            String postname = basicDetails.optString("post_name");
            // e.g. job_name "Engineer" and post_name "Backend" give "Engineer(Backend)"; jobName
            // is also kept for openChat.
            activityRef.get().jobNameTwoTv.setText(jobName + "(" + postname + ")");
            activityRef.get().jobNameTv.setText(jobName);
            String industryName = basicDetails.optString("industry_name");
            activityRef.get().industryTv.setText(industryName);
            String max = basicDetails.optString("max");
            String min = basicDetails.optString("min");
            // max and min are passed to SalaryFormatter as raw strings, in that order.
            activityRef.get().moneyTv.setText(SalaryFormatter.formatSalary(max, min));
            //3.工作经验
            JSONArray WorkExperiences = parseArray(detailsJson, "work_experience");
            Type listType = new TypeToken<ArrayList<EliteWorkExperinceBean>>() {
            }.getType();
            // The Gson list is built from the same JSON text as WorkExperiences, so index i refers
            // to the same entry in both.
            ArrayList<EliteWorkExperinceBean> experinceBeanList = jsonUtils.fromJson(WorkExperiences.toString(), listType);
            if (WorkExperiences.length() > 0) {
                for (int i = 0; i < WorkExperiences.length(); i++) {
                    // Each entry inflates its own elite_work_experience row. The gongzuojingli
                    // block is hidden in every row of every section.
                    View view = View.inflate(activityRef.get(), R.layout.elite_work_experience, null);
                    TextView workJLtv = view.findViewById(R.id.work_jl);
                    LinearLayout ll = view.findViewById(R.id.gongzuojingli);
                    ll.setVisibility(View.GONE);
                    View dividerView = view.findViewById(R.id.view);
                    // Only the first row keeps the section heading and divider, so each heading
                    // appears once above its rows.
                    if (i >= 1) {
                        workJLtv.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                    TextView corporateNameTv = (TextView) view.findViewById(R.id.corporate_name_tv);
                    corporateNameTv.setText(experinceBeanList.get(i).corporate_name);
                    TextView workNameTv = view.findViewById(R.id.work_name_tv);
                    workNameTv.setText(experinceBeanList.get(i).job_name);
                    TextView timeTv = view.findViewById(R.id.time_tv);
                    TextView work_achievement = view.findViewById(R.id.work_achievement);
                    work_achievement.setText(experinceBeanList.get(i).work_achievement);
                    // start_time and end_time are epoch seconds; multiplying by 1000L gives
                    // milliseconds in long arithmetic. e.g. 1577836800 is 2020-01-01T00:00Z and
                    // formats as "2020-01" in a time zone at or east of UTC.
                    String startMonth = monthFormat.format(new Date(experinceBeanList.get(i).start_time * 1000L));
                    String endMonth = monthFormat.format(new Date(experinceBeanList.get(i).end_time * 1000L));
                    timeTv.setText(DateRangeFormatter.formatDateRange(startMonth, endMonth));
                    TextView workContentTv = view.findViewById(R.id.work_content_tv);
                    workContentTv.setText(experinceBeanList.get(i).work_content);
                    // All four sections append to the same layout, so the order of the steps here
                    // is the display order. Nothing here removes earlier rows, so each call adds
                    // its rows after any already present.
                    activityRef.get().workExperienceLayout.addView(view);
                }
            }
            //4.项目经历
            JSONArray projectExperiences = parseArray(detailsJson, "project_experience");
            listType = new TypeToken<ArrayList<EliteProjectExperienceBean>>() {
            }.getType();
            ArrayList<EliteProjectExperienceBean> projectexperiencesList = jsonUtils.fromJson(projectExperiences.toString(), listType);
            if (projectExperiences.length() > 0) {
                for (int i = 0; i < projectExperiences.length(); i++) {
                    View view = View.inflate(activityRef.get(), R.layout.elite_work_experience, null);
                    TextView workjl = view.findViewById(R.id.work_jl);
                    // The same row layout is reused, with its heading text replaced by the
                    // project-experience label.
                    workjl.setText("项目经历");
                    View dividerView = view.findViewById(R.id.view);
                    LinearLayout ll = view.findViewById(R.id.gongzuojingli);
                    ll.setVisibility(View.GONE);
                    if (i >= 1) {
                        workjl.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    } else {
                        // The first project row sets its heading visible explicitly.
                        workjl.setVisibility(View.VISIBLE);
                    }
                    TextView corporateNameTv = (TextView) view.findViewById(R.id.corporate_name_tv);
                    corporateNameTv.setText(projectexperiencesList.get(i).project_name);
                    TextView workNameTv = view.findViewById(R.id.work_name_tv);
                    workNameTv.setText(projectexperiencesList.get(i).role_name);
                    TextView timeTv = view.findViewById(R.id.time_tv);
                    // Same seconds-to-month conversion as the work rows, shown as a range via
                    // DateRangeFormatter.
                    String startMonth = monthFormat.format(new Date(projectexperiencesList.get(i).start_time * 1000L));
                    String endMonth = monthFormat.format(new Date(projectexperiencesList.get(i).end_time * 1000L));
                    timeTv.setText(DateRangeFormatter.formatDateRange(startMonth, endMonth));
                    TextView workContentTv = view.findViewById(R.id.work_content_tv);
                    workContentTv.setText(projectexperiencesList.get(i).project_description);
                    activityRef.get().workExperienceLayout.addView(view);
                }
            }
            //5.教育经历
            JSONArray educationalExperiences = parseArray(detailsJson, "educational_experience");
            listType = new TypeToken<ArrayList<EliteSchoolBean>>() {
            }.getType();
            ArrayList<EliteSchoolBean> schoolBeanList = jsonUtils.fromJson(educationalExperiences.toString(), listType);
            if (educationalExperiences.length() > 0) {
                for (int i = 0; i < educationalExperiences.length(); i++) {
                    View view = View.inflate(activityRef.get(), R.layout.elite_work_experience, null);
                    // Education rows hide both the gongzuojingli and editt_ll_two blocks and fill
                    // major_name_tv, which the other sections leave untouched.
                    LinearLayout ll = view.findViewById(R.id.gongzuojingli);
                    ll.setVisibility(View.GONE);
                    TextView workjl = view.findViewById(R.id.work_jl);
                    workjl.setText("教育经历");
                    LinearLayout ll_two = view.findViewById(R.id.editt_ll_two);
                    ll_two.setVisibility(View.GONE);
                    View dividerView = view.findViewById(R.id.view);
                    if (i >= 1) {
                        workjl.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                    TextView schoolNameTv = (TextView) view.findViewById(R.id.corporate_name_tv);
                    schoolNameTv.setText(schoolBeanList.get(i).school_name);
                    TextView majorNameTv = view.findViewById(R.id.major_name_tv);
                    majorNameTv.setText(schoolBeanList.get(i).major_name);
                    TextView educationalNameTv = view.findViewById(R.id.work_name_tv);
                    educationalNameTv.setText(schoolBeanList.get(i).educational_name);
                    TextView timeTv = view.findViewById(R.id.time_tv);
                    // Same seconds-to-month conversion; education rows carry no description text.
                    String startMonth = monthFormat.format(new Date(schoolBeanList.get(i).start_time * 1000L));
                    String endMonth = monthFormat.format(new Date(schoolBeanList.get(i).end_time * 1000L));
                    timeTv.setText(DateRangeFormatter.formatDateRange(startMonth, endMonth));
                    activityRef.get().workExperienceLayout.addView(view);
                }
            }
            //6.个人主页
            JSONArray socialHomepages = parseArray(detailsJson, "social_homepage");
            listType = new TypeToken<ArrayList<EliteurlBean>>() {
            }.getType();
            // Homepage rows use the elite_url layout and have no heading row.
            ArrayList<EliteurlBean> urlBeanList = jsonUtils.fromJson(socialHomepages.toString(), listType);
            if (socialHomepages.length() > 0) {
                for (int i = 0; i < socialHomepages.length(); i++) {
                    View view = View.inflate(activityRef.get(), R.layout.elite_url, null);
                    TextView urlTv = view.findViewById(R.id.url_tv);
                    urlTv.setText(urlBeanList.get(i).url);
                    // A final copy is captured by each row's listener, so every row opens its own
                    // address.
                    final String url = urlBeanList.get(i).url;
                    urlTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The address is used as given with ACTION_VIEW, so whichever
                            // installed app handles that URI opens it.
                            intent.setData(Uri.parse(url));
                            activityRef.get().startActivity(intent);
                        }
                    });
                    activityRef.get().workExperienceLayout.addView(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a branch by requestName: an else-if chain for the detail, greeting, chat and
     * position endpoints, then two separate checks for the resume download and the rotation chart.
     * Detail and chat branches test cscode, while the rotation-chart branch tests code.
     */
    @Override
    public void onSuccess(String requestName, BaseCallBackBean baseCallBackBean) throws JSONException {
        if ("api/v1/elitelist/elite_details".equals(requestName)) {//精英详情
            // cscode 0 binds the profile and then reveals eliteLayout. -1 and -2 open the purchase
            // prompt, and any other value shows the server message for 1.5 seconds.
            if (baseCallBackBean.cscode == 0) {
                //成功
                bindDetails(baseCallBackBean);
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().eliteLayout.setVisibility(View.VISIBLE);
            } else {
                //失败
                if (baseCallBackBean.cscode == -1 || baseCallBackBean.cscode == -2) {
                    activityRef.get().loadingDialog.dismiss();
                    showTipDialog(activityRef.get(), baseCallBackBean.msg);
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(activityRef.get(), baseCallBackBean.msg, 1500);
                }
            }
        } else if ("api/v1/greetings/select_sayhello".equals(requestName)) {//打招呼语
            try {
                if (baseCallBackBean.cscode == 0) {
                    JSONObject greetingsObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    int isSet = greetingsObject.optInt("is_set");
                    // is_set 1 means a greeting has been chosen. The list entry whose id equals
                    // selected_id supplies the app-wide searchKeyword. If no entry matches or its
                    // content is null, searchKeyword keeps its earlier value.
                    if (isSet == 1) {
                        int selectedId = greetingsObject.optInt("selected_id");
                        JSONArray listArray = greetingsObject.optJSONArray("list");
                        Type listType = new TypeToken<ArrayList<GreetingBean>>() {
                        }.getType();
                        ArrayList<GreetingBean> selectGreetingList = jsonUtils.fromJson(listArray.toString(), listType);
                        for (int i = 0; i < selectGreetingList.size(); i++) {
                            if (selectGreetingList.get(i).id == selectedId) {
                                if (selectGreetingList.get(i).content != null) {
                                    MyApplication.instance.searchKeyword = selectGreetingList.get(i).content;
                                }
                                break;
                            }
                        }
                    } else {
                        // Clearing the keyword makes the later chat-information reply open the
                        // chat without sending a greeting first.
                        MyApplication.instance.searchKeyword = "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("api/v1/elitelist/passive_des".equals(requestName)) {
            if (baseCallBackBean.cscode == 0) {
                //成功
                bindDetails(baseCallBackBean);
            } else {
                //失败
                if (baseCallBackBean.cscode == -1 || baseCallBackBean.cscode == -2) {
                    activityRef.get().loadingDialog.dismiss();
                    showTipDialog(activityRef.get(), baseCallBackBean.msg);
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(activityRef.get(), baseCallBackBean.msg, 1500);
                }
            }
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().eliteLayout.setVisibility(View.VISIBLE);
        } else if ("api/v1/evaluate/recruiterevaluatelist".equals(requestName)) {//查看评价
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().eliteLayout.setVisibility(View.VISIBLE);
        } else if ("api/v1/chat/information".equals(requestName)) {
            try {
                if (baseCallBackBean.cscode == 0) {
                    JSONObject infoJson = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    int type = infoJson.optInt("type");
                    // Type -1 with a saved greeting sends it as a message (type 0, send_type 1) to
                    // the same endpoint. That reply comes back to this branch, and its type 0 or 4
                    // then opens the chat. Without a saved greeting the chat opens at once.
                    if (type == -1) {
                        if (!MyApplication.instance.searchKeyword.equals("")) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "0");
                            map.put("recruiter_id", recruiterId);
                            map.put("job_seeker_id", activityRef.get().userId);
                            map.put("send_type", "1");
                            map.put("content", MyApplication.instance.searchKeyword);
                            ((ElitePresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
                        } else {
                            activityRef.get().loadingDialog.dismiss();
                            openChat();
                        }
                    } else {
                        if (type == 0) {
                            activityRef.get().loadingDialog.dismiss();
                            openChat();
                        } else if (type == 4) {
                            activityRef.get().loadingDialog.dismiss();
                            openChat();
                        }
                    }
                } else if (baseCallBackBean.cscode == 2) {
                    activityRef.get().loadingDialog.dismiss();
                    //聊天列表
                    openChat();

                } else {
                    activityRef.get().loadingDialog.dismiss();
                    ToastUtil.showToastForDuration(activityRef.get(), baseCallBackBean.msg, 1500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("api/v1/chat/recruiter_all_positions".equals(requestName)) {
            // cscode -1 carries one id: a non-zero id is handed to sendJobInformation, and 0 only
            // ends the loading state. cscode -2 carries an array of positions for showJobList. The
            // local recruiterId hides the field of the same name inside this block.
            if (baseCallBackBean.cscode == -1) {
                try {
                    JSONObject object = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    int recruiterId = object.optInt("id", 0);
                    if (recruiterId != 0) {
                        activityRef.get().sendJobInformation(String.valueOf(recruiterId));
                    } else {
                        activityRef.get().loadingDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (baseCallBackBean.cscode == -2) {
                JSONArray array = new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
                activityRef.get().showJobList(array);
            }
        }

        // Saves the resume under a fixed folder in external storage, named from the URL, and opens
        // it. A copy already on disk is reused when its size matches the recorded length.
        if ("api/v1/elitelist/download_resume".equals(requestName)) {
            if (baseCallBackBean.cscode == 0) {
                JSONObject object = null;
                try {
                    object = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    String url = object.optString("url");
                    int type = 0;
                    // gif and jpeg share JPG_FILE with jpg; any extension not listed leaves type
                    // at 0.
                    switch (getFileExtension(url)) {
                        case "doc":
                            type = DownInfo.DOC_FILE;
                            break;
                        case "docx":
                            type = DownInfo.DOCX_FILE;
                            break;
                        case "pdf":
                            type = DownInfo.PDF_FILE;
                            break;
                        case "png":
                            type = DownInfo.PNG_FILE;
                            break;
                        case "jpg":
                            type = DownInfo.JPG_FILE;
                            break;
                        case "gif":
                            type = DownInfo.JPG_FILE;
                            break;
                        case "jpeg":
                            type = DownInfo.JPG_FILE;
                            break;
                    }
                    String fileName = FileNameUtils.getFileName(url);
                    String extension = getFileExtension(url);
                    // e.g. a URL ending in "resume.pdf", with a file name X from FileNameUtils,
                    // gives the folder path followed by "/X.pdf".
                    String savePaths = Environment.getExternalStorageDirectory() + "/yuecaiZhaopin/" + fileName + "." + extension;
                    DownInfo downInfo = DownInfo.getInstance(url, type);
                    File file = new File(savePaths);
                    // Canonical paths resolve ".." and links, so a name that would place the file
                    // outside the folder makes this reply do nothing at all.
                    if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "yuecaiZhaopin"), file)) {
                        return;
                    }
                    // The existing file is opened directly only when a DownInfo record exists and
                    // its recorded length equals the file's size; otherwise the file is downloaded
                    // again.
                    if (file.exists() && downInfo != null && downInfo.getCountLength() == file.length()) {
                        OtherFilesUtils.openFile(file);
                    } else {
                        ((ElitePresenter) activityRef.get().presenter).download(url, fileName, new DownloadProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done, DownInfo downInfo1) {
                                // e.g. 512 of 2048 bytes gives 25; the percentage is only logged.
                                int progress = (int) ((double) currentBytes * 1.0 / (double) contentLength * 100);  //当前百分比进度
                                Log.i("haha", "当前进度：" + progress);
                                // Once done, the downloaded file is copied from DownInfo's save
                                // path to savePaths and opened there.
                                if (done) {
                                    OtherFilesUtils.getDownloadSucList();
                                    OtherFilesUtils.copyFileAndOpen(downInfo1.getSavePath(), savePaths, true);
                                }
                            }
                        }, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (baseCallBackBean.cscode == -2) {
                showTipDialog(activityRef.get(), baseCallBackBean.msg);
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1500);
            }
        }
        // Only the first element of data is used; an empty array makes get(0) throw a
        // JSONException, which is caught, so the slot stays empty.
        if ("api/v1/rotationchart/pc_indexrotationchart".contentEquals(requestName)) {
            if (baseCallBackBean.code == 0) {
                try {
                    final JSONArray jsonArray = new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
                    JSONObject object = (JSONObject) jsonArray.get(0);
                    String thum = object.optString("thum");
                    final int location = object.optInt("position");
                    final int localType = object.optInt("local");
                    final String url = object.optString("url");
                    // position 0 fills the top slot (imageOne); any other value fills the bottom
                    // slot (imageTwo).
                    if (location == 0) {
                        topAdId = String.valueOf(object.optInt("id"));
                        Glide.with(activityRef.get()).load(thum).into(activityRef.get().imageOne);
                    } else {
                        bottomAdId = String.valueOf(object.optInt("id"));
                        Glide.with(activityRef.get()).load(thum).into(activityRef.get().imageTwo);
                    }
                    // each slot's reply sets its own image's tap, with that ad's url
                    if (location == 0) activityRef.get().imageOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every tap first reports the click with the viewer id, ad id and
                            // recruiterId, then acts on the ad's local type.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("job_seeker_id", activityRef.get().userId);
                            hashMap.put("id", topAdId);
                            hashMap.put("recruiter_id", recruiterId);
                            ((ElitePresenter) activityRef.get().presenter).request(hashMap, "api/v1/advertisement/advertisuser");
                            // local 1 opens the URL as given, local 2 adds the user's token as a
                            // query parameter, and other values only report the click.
                            if (localType == 1) {
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activityRef.get().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (localType == 2) {
                                try {
                                    // e.g. "page?a=1" becomes "page?a=1&token=T"; "page?" becomes
                                    // "page?token=T"; "page?x" becomes "page?x&token=T"; "page"
                                    // becomes "page?token=T".
                                    if (url.contains("?")) {
                                        if (url.contains("=")) {
                                            Uri uri = Uri.parse(url+"&token=" + UserData.getInstance().token);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            activityRef.get().startActivity(intent);
                                        } else {
                                            Uri uri = Uri.parse(url+(url.endsWith("?") || url.endsWith("&") ? "" : "&")+"token=" + UserData.getInstance().token);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            activityRef.get().startActivity(intent);
                                        }
                                    } else {
                                        Uri uri = Uri.parse(url+"?token=" + UserData.getInstance().token);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        activityRef.get().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Mirrors the top slot with bottomAdId. url and localType are captured from
                    // this reply, while the id is read at tap time.
                    if (location != 0) activityRef.get().imageTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("job_seeker_id", activityRef.get().userId);
                            hashMap.put("id", bottomAdId);
                            hashMap.put("recruiter_id", recruiterId);
                            ((ElitePresenter) activityRef.get().presenter).request(hashMap, "api/v1/advertisement/advertisuser");
                            if (localType == 1) {
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activityRef.get().startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (localType == 2) {
                                try {
                                    if (url.contains("?")) {
                                        if (url.contains("=")) {
                                            Uri uri = Uri.parse(url + "&token=" + UserData.getInstance().token);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            activityRef.get().startActivity(intent);
                                        } else {
                                            Uri uri = Uri.parse(url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "token=" + UserData.getInstance().token);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            activityRef.get().startActivity(intent);
                                        }
                                    } else {
                                        Uri uri = Uri.parse(url + "?token=" + UserData.getInstance().token);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        activityRef.get().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String requestName) {
        if ("api/v1/elitelist/passive_des".equals(requestName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        } else if ("api/v1/elitelist/elite_details".equals(requestName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        } else if ("api/v1/evaluate/recruiterevaluatelist".equals(requestName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        } else if ("api/v1/chat/information".equals(requestName)) {
            activityRef.get().loadingDialog.dismiss();
        } else if ("api/v1/chat/recruiter_all_positions".equals(requestName)) {
            activityRef.get().loadingDialog.dismiss();
        } else if ("api/v1/greetings/select_sayhello".equals(requestName)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        } else if ("api/v1/elitelist/download_resume".equals(requestName)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    /**
     * The tv_out button closes the dialog and finishes the screen, and tv_enter closes it and
     * opens ComboActivity. The activity passed in hosts the dialog, while navigation goes through
     * activityRef.
     */
    public void showTipDialog(Activity activity, String msg) {
        final UsualDialog usualDialog = new UsualDialog(activity, "温馨提示", msg, "去购买", "取消", false);
        usualDialog.setClickListener((viewId) -> {
            switch (viewId) {
                case R.id.tv_out:
                    usualDialog.dismiss();
                    activityRef.get().finish();
                    break;
                case R.id.tv_enter:
                    usualDialog.dismiss();
                    Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                    activityRef.get().startActivity(intent);
                default:
                    break;
            }
        });
        usualDialog.show();
    }

    /**
     * Returns the text after the last dot when that dot is not the final character. e.g.
     * "resume.docx" gives "docx". Otherwise the input comes back unchanged, so "file." gives
     * "file." and null gives null.
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf('.');
            if (dot > -1 && dot < (fileName.length() - 1)) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    /**
     * optString gives "" for a missing key and "null" for a JSON null, and both become an empty
     * array. Any other text is parsed, and text that is not an array throws a JSONException to the
     * caller.
     */
    private static JSONArray parseArray(JSONObject json, String key) throws JSONException {
        String value = json.optString(key);
        if (value == null || value.isEmpty() || value.equals("null")) {
            return new JSONArray();
        }
        return new JSONArray(value);
    }

    /**
     * Appending the separator keeps a sibling such as "dir2" from passing as inside "dir". An
     * IOException counts as outside, so the caller skips the download.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * recruiter_id comes from the activity's copy; the other extras come from fields set in
     * bindDetails. The chat screen is started for a result with request code 100.
     */
    private void openChat() {
        Intent intent = new Intent(activityRef.get(), CompanyChatActivity.class);
        intent.putExtra("recruiter_id", activityRef.get().recruiterId);
        intent.putExtra("job_seeker_id", activityRef.get().userId);
        intent.putExtra("username", userName);
        intent.putExtra("job_name", jobName);
        intent.putExtra("phone", phone);
        activityRef.get().startActivityForResult(intent, 100);
    }

    /**
     * The presenter holds nothing that needs freeing.
     */
    @Override
    public void release() {

    }
}
