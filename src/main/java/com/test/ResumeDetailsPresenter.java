/*
 * Turns server responses for the resume details screen into views on the screen's activity.
 * onSuccess picks a loader by API path, but only when cscode is 0. Each list loader does the same
 * four steps: it turns baseCallBackBean.data back into JSON text, parses that text into a typed
 * list with a TypeToken, empties its container on the activity, and inflates one row per item. The
 * basic-information response is handled inline and fills single text views and the head photo. The
 * two date formats are shared by the work, project and education loaders, and every error on a
 * known path is shown as a toast.
 */
package com.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.EduExperinceBeen;
import com.caltador.yuecai.bean.Jobapply_recyclerviewbeen;
import com.caltador.yuecai.bean.MRf1RecyclerViewbeen;
import com.caltador.yuecai.bean.ProjectexperienceBeen;
import com.caltador.yuecai.bean.SocialHomepageBeen;
import com.caltador.yuecai.ui.activity.MyResumeDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;

public class ResumeDetailsPresenter extends BaseModel<MyResumeDetailsActivity> {
     /**
      * Formats the month ranges in the work and project rows; the same instance is reused for
      * every row of every call.
      */
     private final SimpleDateFormat  monthFormat =  new SimpleDateFormat("yyyy-MM");
     /**
      * Formats the year ranges in the education rows, which show only years.
      */
     private final SimpleDateFormat yearFormat =  new SimpleDateFormat("yyyy");

    /**
     * Hands the activity to BaseModel; the loaders reach that activity through activityRef.
     */
    public ResumeDetailsPresenter(MyResumeDetailsActivity activity) {
        super(activity);
    }
    /**
     * 加载工作经验
     * @param baseCallBackBean
     */
    public void loadWorkExperience(BaseCallBackBean baseCallBackBean) {
        try {
            // The data field is turned back into JSON text so it can be read both as a JSONArray
            // and by Gson. If the data is not an array, JSONException is thrown here, before any
            // view is removed, so rows already on screen stay.
            JSONArray jsonArray=new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
            // The list is parsed from the same text as jsonArray, so index i in the loop below
            // refers to the same entry in both.
            ArrayList<MRf1RecyclerViewbeen> list=jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<MRf1RecyclerViewbeen>>() {}.getType());
            // Clearing first means a repeat response replaces the rows instead of adding to them.
            activityRef.get().resumeLayout.removeAllViews();
            // The loop count comes from jsonArray, which has as many entries as list.
            for (int i=0;i<jsonArray.length();i++){
                View itemView = View.inflate(activityRef.get(), R.layout.mrf1recyclerviewadapter, null);
              ((TextView) itemView.findViewById(R.id.corporate_name)).setText(list.get(i).corporate_name);
                ((TextView) itemView.findViewById(R.id.job_name)).setText(list.get(i).job_name);
                TextView tv_time=itemView.findViewById(R.id.time);
                // The row's image view is hidden in every row built here.
                itemView.findViewById(R.id.iv_img).setVisibility(View.GONE);
                Long start_time = list.get(i).start_time;
                Long end_time = list.get(i).end_time;
                // Either of these two end values prints "~至今" in place of an end month. The long
                // literal lets the check match whichever scale the value is stored in.
                if (end_time==2100000000||end_time==2100000000000L){
                    // Times are multiplied by 1000 because Date takes milliseconds, so 1500000000
                    // becomes 1500000000000 ms before it is formatted as year and month.
                    tv_time.setText(monthFormat.format(new Date(start_time*1000)) + "~至今");
                }else{
                    // Any other end value prints a closed range, start month then end month, each
                    // formatted with monthFormat.
                    tv_time.setText( monthFormat.format(new Date(start_time*1000)) + "~"+monthFormat.format(new Date(end_time*1000)));
                }

                ((TextView) itemView.findViewById(R.id.work_content)).setText(list.get(i).work_content);
                activityRef.get().resumeLayout.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载项目经验
     * @param baseCallBackBean
     */
    public void loadProjectExperience(BaseCallBackBean baseCallBackBean) {
        try {
            JSONArray jsonArray=new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
            ArrayList<ProjectexperienceBeen> list=jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ProjectexperienceBeen>>() {}.getType());
            // Project rows go into resumeJobLayout, which is emptied first in the same way as the
            // work rows.
            activityRef.get().resumeJobLayout.removeAllViews();
            for (int i=0;i<jsonArray.length();i++){
                View itemView = View.inflate(activityRef.get(), R.layout.activity_projectexperince, null);
                ((TextView) itemView.findViewById(R.id.project_name)).setText(list.get(i).project_name);
                ((TextView) itemView.findViewById(R.id.role_name)).setText(list.get(i).role_name);
                TextView tv_time=itemView.findViewById(R.id.time);
                Long start_time = list.get(i).start_time;
                Long end_time = list.get(i).end_time;
                // Uses the same two end values and the same "~至今" text as the work rows.
                if (end_time==2100000000||end_time==2100000000000L){
                    tv_time.setText(monthFormat.format(new Date(start_time*1000)) + "~至今");
                }else{
                    tv_time.setText( monthFormat.format(new Date(start_time*1000)) + "~"+monthFormat.format(new Date(end_time*1000)));
                }
                TextView textView=itemView.findViewById(R.id.project_description);
                itemView.findViewById(R.id.iv_img).setVisibility(View.GONE);
                textView.setText(list.get(i).project_description);
                activityRef.get().resumeJobLayout.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载教育经验
     * @param baseCallBackBean
     */
    public void loadEducationExperience(BaseCallBackBean baseCallBackBean) {
        try {
            // Education rows follow the same parse, clear and inflate steps, but they go into
            // eduExperLayout.
            JSONArray jsonArray=new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
            ArrayList<EduExperinceBeen> list=jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<EduExperinceBeen>>() {}.getType());
            activityRef.get().eduExperLayout.removeAllViews();
            for (int i=0;i<jsonArray.length();i++){
                View itemView = View.inflate(activityRef.get(),R.layout.item_eduexperince, null);
               ((TextView) itemView.findViewById(R.id.school_name)).setText(list.get(i).school_name);
                ((TextView) itemView.findViewById(R.id.major_name)).setText(list.get(i).major_name);
                TextView tv_time=itemView.findViewById(R.id.time);
                ((TextView) itemView.findViewById(R.id.educational_name)).setText(list.get(i).educational_name);
               itemView.findViewById(R.id.iv_img).setVisibility(View.GONE);
                Long start_time=list.get(i).start_time;
                Long end_time=list.get(i).end_time;
                // When end_time is null, the time text is left as the layout set it and no range
                // is shown.
                if (end_time!=null) {
                    // In education rows an end value of 0, not the large values used by the work
                    // and project rows, prints "~至今" after the start year.
                    if (end_time == 0) {
                        tv_time.setText(yearFormat.format(new Date(start_time*1000)) + "~至今");
                    } else {
                        // Both ends use yearFormat, so only the years appear.
                        tv_time.setText(yearFormat.format(new Date(start_time*1000)) + "~" + yearFormat.format(new Date(end_time*1000)));
                    }
                }
                activityRef.get().eduExperLayout.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载个人主页
     */
    private void loadSocialHomepage(BaseCallBackBean baseCallBackBean){
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
           ArrayList<SocialHomepageBeen> list= jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SocialHomepageBeen>>() {}.getType());
            // Each row shows only the entry's url text.
            activityRef.get().socialLayout.removeAllViews();
            for (int i=0;i<jsonArray.length();i++) {
                View itemView=View.inflate(activityRef.get(),R.layout.item_social_homepage,null);
             TextView tv_view=itemView.findViewById(R.id.tv_view);
                String url=list.get(i).url;
                itemView.findViewById(R.id.iv_img).setVisibility(View.GONE);
                String id=list.get(i).id;
                tv_view.setText(url);
                activityRef.get().socialLayout.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载求职意向
     */
    private void loadJobList(BaseCallBackBean baseCallBackBean){
        try {
            JSONArray jsonArray=new JSONArray(jsonUtils.toJson(baseCallBackBean.data));
            ArrayList<Jobapply_recyclerviewbeen> list= jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Jobapply_recyclerviewbeen>>() {}.getType());
            // The list is drawn in jobApplyLayout. onSuccess has already made jobExpectationLayout
            // visible before this call.
            activityRef.get().jobApplyLayout.removeAllViews();
            for (int i=0;i<jsonArray.length();i++){
                View itemView=View.inflate(activityRef.get(),R.layout.item_qiwang_zhiwei,null);
                itemView.findViewById(R.id.iv_img).setVisibility(View.GONE);
                ((TextView)itemView.findViewById(R.id.tv_job_name)).setText(list.get(i).job_name);
                ((TextView)itemView.findViewById(R.id.tv_post_name)).setText(list.get(i).post_name);
                ((TextView)itemView.findViewById(R.id.tv_city_name)).setText(list.get(i).city_name);
                ((TextView)itemView.findViewById(R.id.tv_industry_name)).setText(list.get(i).industry_name);
                ((TextView)itemView.findViewById(R.id.tv_max)).setText( SalaryFormatter.formatSalary(list.get(i).max, list.get(i).min));
                activityRef.get().jobApplyLayout.addView(itemView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the handler by exact string match on apiPath. Each branch acts only when cscode is 0,
     * so any other code leaves the screen unchanged. A path that matches no branch is ignored.
     */
    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        if ("api/v1/myresume/work_experience".equals(apiPath)) {
            if (baseCallBackBean.cscode==0) {
                loadWorkExperience(baseCallBackBean);
            }
        } else if ("api/v1/myresume/select_projectexperience".equals(apiPath)) {
            if (baseCallBackBean.cscode==0) {
                loadProjectExperience(baseCallBackBean);
            }
        }else if ("api/v1/myresume/select_educationalexperience".equals(apiPath)){
            if (baseCallBackBean.cscode==0) {
                loadEducationExperience(baseCallBackBean);
            }
        }else if (" api/v1/myresume/select_socialhomepage".equals(apiPath)){
            if (baseCallBackBean.cscode==0) {
                loadSocialHomepage(baseCallBackBean);
            }
        }else if ("api/v1/jobintension/job_list".equals(apiPath)){
            // Only this branch also checks that data is not null. The expectation section becomes
            // visible only when there is data to load.
            if (baseCallBackBean.cscode==0&&baseCallBackBean.data!=null) {
                activityRef.get().jobExpectationLayout.setVisibility(View.VISIBLE);
                loadJobList(baseCallBackBean);
            }
        }else if ("api/v1/jobintension/job_state".equals(apiPath)){
            if (baseCallBackBean.cscode==0) {
                // The status is whatever data.toString() returns, shown as it is.
                String jobStatus=baseCallBackBean.data.toString();
                activityRef.get().jobStatusText.setText(jobStatus);
            }
        }
        else if ("api/v1/myresume/essential_information".equals(apiPath)){
            if (baseCallBackBean.cscode==0) {
               //个人信息
                try {
                    // Basic information is a single JSON object, not an array. Any exception in
                    // this block, including one from Glide, is caught below.
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    // The key is read as "useranme" exactly, so a response using a different key
                    // leaves the name empty.
                    String name=jsonObject.optString("useranme");
                    activityRef.get().userNameText.setText(name);
                    // optInt gives 0 for a missing key, so a missing work_time shows "0年".
                    String workTime=jsonObject.optInt("work_time")+"年";
                    activityRef.get().workTimeText.setText(workTime);
                    // An empty value or the literal text "null" hides the education view instead
                    // of showing that text.
                    if (jsonObject.optString("educational_name")==null||jsonObject.optString("educational_name").equals("")||jsonObject.optString("educational_name").equals("null")) {
                        activityRef.get().educationText.setVisibility(View.GONE);
                    }else{
                        activityRef.get().educationText.setText(jsonObject.optString("educational_name"));
                    }
                    String advantage=jsonObject.optString("advantage");
                    if (advantage==null||advantage.equals("")||advantage.equals("null")) {
                        activityRef.get().advantageText.setVisibility(View.GONE);
                    }else {
                        activityRef.get().advantageText.setText(advantage);
                    }
                    // A missing age becomes 0, shown as "0岁".
                    String age=jsonObject.optInt("age")+"";
                    activityRef.get().ageText.setText(age+"岁");
                    // The head photo is drawn with corners rounded by 3 pixels into im_head_photo.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    Glide.with(activityRef.get()).load(jsonObject.optString("head_photo")).apply(options).into((ImageView) activityRef.get().findViewById(R.id.im_head_photo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For each path handled in onSuccess, the error message is shown as a 1000 ms toast through
     * the application context. Any other path is ignored.
     */
    @Override
    public void onError(Throwable e, int cscode, String apiPath) {
        if ("api/v1/myresume/work_experience".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        } else if ("api/v1/myresume/select_projectexperience".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        }else if ("api/v1/myresume/select_educationalexperience".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        } else if (" api/v1/myresume/select_socialhomepage".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        } else if ("api/v1/jobintension/job_list".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        } else if ("api/v1/jobintension/job_state".equals(apiPath)) {
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        }else if ("api/v1/myresume/essential_information".equals(apiPath)){
            ToastUtil.showToastAndLogDuration(MyApplication.instance, e.getMessage(),1000);
        }
    }

    @Override
    public void release() {

    }
}
