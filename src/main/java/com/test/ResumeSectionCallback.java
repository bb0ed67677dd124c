/*
 * Turns the resume page's replies into rows of views inside the fragment's layouts. onSuccess
 * matches the request path and, when cscode is zero, either hands the reply to one of five show
 * methods or fills the job-state and basic-information views itself. Each show method serializes
 * data.data back to JSON, reads it both as a JSONArray and as a typed bean list, clears its target
 * layout and inflates one row per entry. Tapping a row calls the matching open method, which
 * copies that entry's fields into Intent extras and starts an edit screen for a result through the
 * fragment. The job-intention list also pushes its first entry's id and open state to the hosting
 * MyresumeActivity, where JobStatusCallback's toggle relies on them.
 */
package com.test;

import android.content.Intent;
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
import com.caltador.yuecai.ui.activity.AddEduExperActivity;
import com.caltador.yuecai.ui.activity.AddPorjectexperinceActivity;
import com.caltador.yuecai.ui.activity.AddSocial_HomepageActivity;
import com.caltador.yuecai.ui.activity.JobexpectationsActivity;
import com.caltador.yuecai.ui.activity.MyResumeWorkExperience;
import com.caltador.yuecai.ui.activity.MyresumeActivity;
import com.caltador.yuecai.ui.fragment.Myresumefragment1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;

/**
 * 简历页各接口回调（工作经历、项目经历、教育经历、社交主页、求职意向、基本信息），显示在Myresumefragment1页面上
 **/
public class ResumeSectionCallback extends BaseModel<Myresumefragment1> {
    /**
     * Used by the work, project and education rows; each stored start and end time is rendered as
     * year-month in the default time zone before both strings go to
     * DateRangeFormatter.formatDateRange.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    public ResumeSectionCallback(Myresumefragment1 fragment) {
        super(fragment);
    }

    /**工作经历*/
    public void showWorkExperience(BaseCallBackBean data)
    {
        // The reply is parsed as a JSONArray before anything is removed, so a payload that is not
        // an array throws here and the old rows stay on screen. A failure later in the loop leaves
        // only the rows added so far.
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(data.data));
            // The same text is parsed into a typed list through the Gson TypeToken, so its size
            // matches jsonArray.length() and the loop can index both with one counter.
            ArrayList<MRf1RecyclerViewbeen> mRf1RecyclerViewbeens = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<MRf1RecyclerViewbeen>>() {
            }.getType());
            // Clearing first makes each reply replace the section instead of appending to it; an
            // empty array leaves the section empty.
            activityRef.get().resumeLayout.removeAllViews();
            for (int index = 0;index<jsonArray.length();index++)
            {
                // Inflated with a null parent, so the row is attached only by the addView call at
                // the end of the loop.
                View view = View.inflate(activityRef.get().getActivity(),R.layout.mrf1recyclerviewadapter,null);
                TextView corporateName = view.findViewById(R.id.corporate_name);
                corporateName.setText(mRf1RecyclerViewbeens.get(index).corporate_name);

                TextView jobName = (TextView) view.findViewById(R.id.job_name);
                jobName.setText(mRf1RecyclerViewbeens.get(index).job_name);

                TextView time = (TextView) view.findViewById(R.id.time);
                // Date takes milliseconds, so the stored values are treated as seconds: a
                // start_time of 1600000000 becomes 1600000000000 ms before the month is formatted.
                time.setText(DateRangeFormatter.formatDateRange(monthFormat.format(new Date(mRf1RecyclerViewbeens.get(index).start_time * 1000)),monthFormat.format(new Date(mRf1RecyclerViewbeens.get(index).end_time * 1000))));

                TextView work_content = (TextView) view.findViewById(R.id.work_content);
                work_content.setText(mRf1RecyclerViewbeens.get(index).work_content);
                // The loop counter changes on every pass, so it is copied into an effectively
                // final local the lambda can capture, giving each row its own position in the
                // list.
                int clickIndex = index;
                view.setOnClickListener(view1 -> ResumeSectionCallback.this.openWorkExperience(mRf1RecyclerViewbeens, clickIndex, view1));
                activityRef.get().resumeLayout.addView(view);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks the tapped entry up by position and forwards every field it holds, including
     * department, post and achievement values that the row does not display.
     */
    private void openWorkExperience(ArrayList<MRf1RecyclerViewbeen> mRf1RecyclerViewbeens, int index, View view)
    {
        int id=mRf1RecyclerViewbeens.get(index).id;
        String industry_name=mRf1RecyclerViewbeens.get(index).industry_name;
        String industry_id=mRf1RecyclerViewbeens.get(index).industry_id;
        String job_id=mRf1RecyclerViewbeens.get(index).job_id;
        String work_achievement=mRf1RecyclerViewbeens.get(index).work_achievement;
        String department_name=mRf1RecyclerViewbeens.get(index).department_name;
        String corporate_name=mRf1RecyclerViewbeens.get(index).corporate_name;
        String post_name=mRf1RecyclerViewbeens.get(index).post_name;
        String job_name=mRf1RecyclerViewbeens.get(index).job_name;
        String work_content=mRf1RecyclerViewbeens.get(index).work_content;
        Long start_time=mRf1RecyclerViewbeens.get(index).start_time;
        Long end_time=mRf1RecyclerViewbeens.get(index).end_time;
        // The intent is built with the application context but started through the fragment, so
        // the result comes back to the fragment with request code 200.
        Intent intent=new Intent(MyApplication.instance, MyResumeWorkExperience.class);
        // alter is set to 1 here and in openProjectExperience and openEducationExperience;
        // openSocialHomepage and openJobIntention do not put it.
        intent.putExtra("alter",1);
        intent.putExtra("id",id);
        intent.putExtra("industry_id",industry_id);
        intent.putExtra("industry_name",industry_name);
        intent.putExtra("corporate_name",corporate_name);
        // Renaming any key here changes what the receiving screen finds under it; the title and
        // content travel under job_name2 and work_content2.
        intent.putExtra("job_name2",job_name);
        intent.putExtra("job_id",job_id);
        // These carry the raw stored values in seconds, not the formatted month text shown in the
        // row.
        intent.putExtra("start_time",start_time);
        intent.putExtra("end_time",end_time);
        intent.putExtra("work_content2",work_content);
        intent.putExtra("work_achievement",work_achievement);
        intent.putExtra("department_name",department_name);
        intent.putExtra("post_name",post_name);
        activityRef.get().startActivityForResult(intent, 200);

    }


    /**项目经历*/
    public void showProjectExperience(BaseCallBackBean data){
        //项目经历
        try {
            // Same parse, clear and rebuild flow as showWorkExperience, targeting resumeJobLayout
            // and the project row layout.
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(data.data));
            ArrayList<ProjectexperienceBeen> projectexperienceBeens  = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ProjectexperienceBeen>>() {
            }.getType());
            activityRef.get().resumeJobLayout.removeAllViews();
            for (int index = 0;index<jsonArray.length();index++)
            {
                View view =View.inflate(activityRef.get().getActivity(),R.layout.activity_projectexperince,null);
                TextView projectName = (TextView) view.findViewById(R.id.project_name);
                projectName.setText(projectexperienceBeens.get(index).project_name);

                TextView roleName = (TextView) view.findViewById(R.id.role_name);
                roleName.setText(projectexperienceBeens.get(index).role_name);

                TextView time = (TextView) view.findViewById(R.id.time);
              time.setText(DateRangeFormatter.formatDateRange(monthFormat.format(new Date(projectexperienceBeens.get(index).start_time * 1000)),monthFormat.format(new Date(projectexperienceBeens.get(index).end_time * 1000))));

                TextView projectDescription = (TextView) view.findViewById(R.id.project_description);
                projectDescription.setText(projectexperienceBeens.get(index).project_description);
                int clickIndex = index;
                // Tapping a row opens AddPorjectexperinceActivity with that row's values; the
                // result returns with request code 20.
                view.setOnClickListener(view1 -> ResumeSectionCallback.this.openProjectExperience(projectexperienceBeens, clickIndex, view1));
                activityRef.get().resumeJobLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Besides the shown name, role and description, forwards the performance text and url, which
     * the row never displays.
     */
    private void openProjectExperience(ArrayList<ProjectexperienceBeen> projectexperienceBeens, int index, View view){
        int id=projectexperienceBeens.get(index).id;
        String project_name=projectexperienceBeens.get(index).project_name;
        String role_name=projectexperienceBeens.get(index).role_name;
        String project_description=projectexperienceBeens.get(index).project_description;
        String project_performance=projectexperienceBeens.get(index).project_performance;
        String url=projectexperienceBeens.get(index).url;
        Long start_time=projectexperienceBeens.get(index).start_time;
        Long end_time=projectexperienceBeens.get(index).end_time;
        Intent intent=new Intent(MyApplication.instance, AddPorjectexperinceActivity.class);
        intent.putExtra("alter",1);
        intent.putExtra("id",id);
        intent.putExtra("project_name",project_name);
        intent.putExtra("start_time",start_time);
        intent.putExtra("end_time",end_time);
        intent.putExtra("role_name",role_name);
        intent.putExtra("project_description",project_description);
        intent.putExtra("project_performance",project_performance);
        intent.putExtra("url",url);
        activityRef.get().startActivityForResult(intent,20);
    }

    /**显示教育经历*/
    public void showEducationExperience(BaseCallBackBean data){

        try {
            // Same clear-and-rebuild flow as the other sections, writing rows into eduExperLayout.
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(data.data));
            ArrayList<EduExperinceBeen> educationexperinceBeens  = jsonUtils.fromJson(jsonArray.toString(), new TypeToken< ArrayList<EduExperinceBeen>>() {
            }.getType());
            activityRef.get().eduExperLayout.removeAllViews();
            for (int index = 0;index<jsonArray.length();index++)
            {
                View view = View.inflate(activityRef.get().getActivity(),R.layout.item_eduexperince,null);
                TextView school_name = (TextView) view.findViewById(R.id.school_name);
                school_name.setText(educationexperinceBeens.get(index).school_name);

                TextView major_name = (TextView) view.findViewById(R.id.major_name);
                major_name.setText(educationexperinceBeens.get(index).major_name);

                // The time view is looked up here but filled only after the degree name, using the
                // same seconds-to-month conversion as the other sections.
                TextView time = (TextView) view.findViewById(R.id.time);

                TextView educational_name = (TextView) view.findViewById(R.id.educational_name);
                educational_name.setText(educationexperinceBeens.get(index).educational_name);

               // 时间按月份显示
                time.setText(DateRangeFormatter.formatDateRange(monthFormat.format(new Date(educationexperinceBeens.get(index).start_time * 1000)),monthFormat.format(new Date(educationexperinceBeens.get(index).end_time * 1000))));

                int clickIndex = index;
                view.setOnClickListener(view1 -> ResumeSectionCallback.this.openEducationExperience(educationexperinceBeens, clickIndex, view1));
                activityRef.get().eduExperLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Unlike the work and project entries, id is taken as a String from the bean and sent as a
     * String extra, together with the school, major and education ids.
     */
    private void openEducationExperience(ArrayList<EduExperinceBeen> educationexperinceBeens, int index, View view){
        Intent intent=new Intent(MyApplication.instance, AddEduExperActivity.class);
        String school_name=educationexperinceBeens.get(index).school_name;
        String major_name=educationexperinceBeens.get(index).major_name;
        String educational_name=educationexperinceBeens.get(index).educational_name;
        String association_activity=educationexperinceBeens.get(index).association_activity;
        String id=educationexperinceBeens.get(index).id;
        String school_id=educationexperinceBeens.get(index).school_id;
        String major_id=educationexperinceBeens.get(index).major_id;
        String education_id=educationexperinceBeens.get(index).education_id;
        Long start_time=educationexperinceBeens.get(index).start_time;
        Long end_time=educationexperinceBeens.get(index).end_time;
        intent.putExtra("alter",1);
        intent.putExtra("id",id);
        intent.putExtra("school_id",school_id);
        intent.putExtra("major_id",major_id);
        intent.putExtra("education_id",education_id);
        intent.putExtra("start_time",start_time);
        intent.putExtra("end_time",end_time);
        // The school name is sent under the key school_names, while the other names use their
        // field names as keys.
        intent.putExtra("school_names",school_name);
        intent.putExtra("major_name",major_name);
        intent.putExtra("educational_name",educational_name);
        intent.putExtra("association_activity",association_activity);
        activityRef.get().startActivityForResult(intent,15);
    }

    /**显示社交主页*/
    private void showSocialHomepage(BaseCallBackBean data)
    {
        //社交主页
        try {
            // Each row shows only the url. The id and url are read into per-row locals before the
            // lambda, so no index copy is needed.
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(data.data));
            ArrayList<SocialHomepageBeen> socialHomepageBeens  =jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SocialHomepageBeen>>() {
            }.getType());
            activityRef.get().socialLayout.removeAllViews();
            for (int index = 0;index<jsonArray.length();index++)
            {
                View view = View.inflate(activityRef.get().getActivity(),R.layout.item_social_homepage,null);
                TextView tvView = (TextView) view.findViewById(R.id.tv_view);
                String url  =socialHomepageBeens.get(index).url;
                String id=socialHomepageBeens.get(index).id;
                tvView.setText(url);

                view.setOnClickListener(view1 -> ResumeSectionCallback.this.openSocialHomepage(id, url, view1));
                activityRef.get().socialLayout.addView(view);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends only id and url to AddSocial_HomepageActivity and waits for a result with request code
     * 1001.
     */
    private void openSocialHomepage(String id, String url, View view)
    {
        Intent intent = new Intent(MyApplication.instance, AddSocial_HomepageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        activityRef.get().startActivityForResult(intent, 1001);
    }

    /**显示求职意向*/
    private void showJobIntentions(BaseCallBackBean data)
    {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(data.data));
            ArrayList<Jobapply_recyclerviewbeen> jobapplyRecyclerviewbeens = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Jobapply_recyclerviewbeen>>() {
            }.getType());


            //将第一个求职意向的id和打开状态设置到标题的打开关闭简历上
            if (!jobapplyRecyclerviewbeens.isEmpty()) {
            // Inside the emptiness check, so an empty reply skips the header toggle but still
            // clears the list below.
            String  jobId=String.valueOf(jobapplyRecyclerviewbeens.get(0).id);
            int  openJob=jobapplyRecyclerviewbeens.get(0).open_job;
            // The cast sits in its own try, so a host of another type, or a detached fragment
            // whose getActivity() is null, skips the toggle without stopping the rows from being
            // built.
            try {
                MyresumeActivity activity=(MyresumeActivity)activityRef.get().getActivity() ;
                activity.jobId = jobId;
                // Only the first intention's id and open state drive the toggle. The toggle calls
                // in JobStatusCallback act on jobId.
                activity.updateOpenCloseVisibility(openJob);
            }catch (Exception e)
            {

            }
            }
            // Runs after the header update and outside the emptiness check, so an empty list
            // empties jobApplyLayout.
            activityRef.get().jobApplyLayout.removeAllViews();

            for (int index = 0; index < jsonArray.length();index++)
            {
                View view = View.inflate(activityRef.get().getActivity(), R.layout.item_qiwang_zhiwei, null);
                TextView tv_job_name = view.findViewById(R.id.tv_job_name);
                String jobName=jobapplyRecyclerviewbeens.get(index).job_name;
                tv_job_name.setText(jobName);

                TextView tv_post_name = view.findViewById(R.id.tv_post_name);
                String postName=jobapplyRecyclerviewbeens.get(index).post_name;
                tv_post_name.setText(postName);

                TextView tv_city_name = view.findViewById(R.id.tv_city_name);
                String cityName=jobapplyRecyclerviewbeens.get(index).city_name;
                // The area name is not shown in the row but is kept so that it can be passed to
                // the editor.
                String areaName=jobapplyRecyclerviewbeens.get(index).area_name;
                tv_city_name.setText(cityName);

                TextView tv_industry_name = view.findViewById(R.id.tv_industry_name);
                String industryName=jobapplyRecyclerviewbeens.get(index).industry_name;
                tv_industry_name.setText(industryName);

                TextView tv_max = view.findViewById(R.id.tv_max);
                tv_max.setText(SalaryFormatter.formatSalary(jobapplyRecyclerviewbeens.get(index).max,jobapplyRecyclerviewbeens.get(index).min));

                // Every id, plus the expected city and area, is converted with String.valueOf
                // because openJobIntention takes only String parameters.
                String id=String.valueOf(jobapplyRecyclerviewbeens.get(index).id);
                String jobId2=String.valueOf(jobapplyRecyclerviewbeens.get(index).job_id);
                String city_id=String.valueOf(jobapplyRecyclerviewbeens.get(index).expected_city);
                String area_id=String.valueOf(jobapplyRecyclerviewbeens.get(index).expected_area);
                String industry_id=String.valueOf(jobapplyRecyclerviewbeens.get(index).industry_id);
                // Read back from the view after formatting and trimmed, so the editor receives the
                // displayed salary text rather than the numeric min and max.
                String salaryText=tv_max.getText().toString().trim();
                view.setOnClickListener(view1 -> ResumeSectionCallback.this.openJobIntention(
                        id,postName,jobName,jobId2,cityName,city_id,area_id,areaName,industry_id,industryName,salaryText,view1
                ));
                activityRef.get().jobApplyLayout.addView(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Packs the row's values into extras for JobexpectationsActivity and waits for a result with
     * request code 105. The postTypeId parameter receives the post name from showJobIntentions.
     */
    private void  openJobIntention(String id,String postTypeId,String jobName,
                                   String jobId,String cityName,String cityId,
                                   String areaId,String area_name,String industry_id,
                                   String industryName,String salary,View view
    )
    {
        Intent intent = new Intent(MyApplication.instance, JobexpectationsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("post_type_id", postTypeId);
        intent.putExtra("job_name", jobName);
        intent.putExtra("job_id", jobId);
        intent.putExtra("city_name",cityName);
        intent.putExtra("city_id",cityId);
        intent.putExtra("area_id",areaId);
        intent.putExtra("area_name",area_name);
        intent.putExtra("industry_id",industry_id);
        intent.putExtra("industry_name",industryName);
        intent.putExtra("salary",salary);
        activityRef.get().startActivityForResult(intent, 105);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String api, BaseCallBackBean data) throws JSONException {
        // Each path is tested by its own if, and the paths are distinct, so at most one branch
        // runs per reply. A nonzero cscode leaves that section unchanged, and this catch keeps an
        // exception in any branch from reaching the caller.
        try {
          if ("api/v1/myresume/work_experience".equals(api) ) {
                if (data.cscode == 0) {
                    showWorkExperience(data);

                }

            }

         if ("api/v1/myresume/select_projectexperience".equals(api)) {
                if (data.cscode == 0) {

                    showProjectExperience(data);

                }

            }

        if ("api/v1/myresume/select_educationalexperience".equals(api)) {
                //教育经历
                if (data.cscode == 0) {
                    //教育经历
                    showEducationExperience(data);


                }

            }

        if ("api/v1/myresume/select_socialhomepage".equals(api)) {
                //社交主页
                if (data.cscode == 0) {
                    showSocialHomepage(data);

                }

            }

        if ("api/v1/jobintension/job_list".equals(api))
            {
              //求职意向回调
              if (data.cscode==0)
              {
                  //求职意向
                  if (data.data!=null)
                  {
                      // The section is shown only for a non-null payload and is never hidden in
                      // this class, so a later null reply leaves the earlier rows and visibility
                      // in place.
                      activityRef.get().jobExpectationLayout.setVisibility(View.VISIBLE);
                      showJobIntentions(data);

                  }
              }
            }

         if ("api/v1/jobintension/job_state".equals(api) ) {
                if (data.cscode == 0) {
                    // The payload is displayed as its toString form, without any parsing.
                    String jobStatus = data.data.toString();

                 activityRef.get().jobStatusText.  setText(jobStatus);

                }
            }
         if("api/v1/myresume/essential_information".equals(api))
        {
            //基本信息
            if (data.cscode==0)
            {
                try {


                    // The object is serialized and reparsed as a JSONObject so the opt getters can
                    // be used; a missing key yields an empty string or zero instead of an
                    // exception.
                    JSONObject jsonObject=new JSONObject(jsonUtils.toJson(data.data));

                 //姓名
                    String uname=jsonObject.optString("useranme");
                    activityRef.get().userNameText.setText(uname);

                    //工作经验（16表示15年以上经验）
                    int workTime=jsonObject.optInt("work_time");
                    // Any other value is shown as a count: 3 gives "3年经验", and a missing work_time
                    // reads as 0, giving "0年经验".
                    String workTimeStr=workTime==16?"15年以上经验":(workTime+"年经验");
                    activityRef.get().workTimeText.setText(workTimeStr);

                        //最高学历
                    if (jsonObject.optString("educational_name")!=null&&
                            !jsonObject.optString("educational_name").equals("null")
                            &&!jsonObject.optString("educational_name").equals(""))
                    {
                        // Reached only when a value is present. optString returns an empty string
                        // for a missing key and the text "null" for a JSON null, and both count as
                        // absent.
                        activityRef.get().educationalNameText.setText(jsonObject.optString("educational_name"));
                        activityRef.get().educationalNameText.setVisibility(View.VISIBLE);

                    }else
                    {
                        // Once hidden, the view is made visible again when a later reply has a
                        // value.
                        activityRef.get().educationalNameText.setVisibility(View.GONE);

                    }


                    //个人优势
                   String goodat_str =jsonObject.optString("advantage");
                  // Uses the same absent-value test as the education name. When a value is present
                  // it gets the 个人优势 label and the view is shown again, since an earlier reply may
                  // have hidden it.
                  if (goodat_str!=null&&!goodat_str.equals("")&&!goodat_str.equals("null")
                      ){
                      activityRef.get().advantageText.setText("个人优势："+goodat_str);
                      activityRef.get().advantageText.setVisibility(View.VISIBLE);

                   }else
                   {
                       activityRef.get().advantageText.setVisibility(View.GONE);
                   }

                    // 年龄
                    String ageText =String.valueOf( jsonObject.optInt("age")) ;
                    // A missing age reads as 0, so the view shows "0岁".
                    activityRef.get().ageText.setText(ageText + "岁");


                    // 加载头像
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    // Glide is bound to the fragment, so the load follows its lifecycle. The head
                    // photo is drawn into im_head_photo under rootView with 3-pixel rounded
                    // corners. A missing head_photo passes an empty string to load.
                    Glide.with(activityRef.get()).load(jsonObject.optString("head_photo")).apply(requestOptions
                    ).into((ImageView) activityRef.get().rootView.findViewById(R.id.im_head_photo));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        }
        }catch (Exception e)
        {
            e.printStackTrace();
        }




    }

    @Override
    public void onError(Throwable e, int errorNo, String api) {
        if ("api/v1/myresume/work_experience".equals(api) )
        {
            // Only a failed work-experience request shows a message, using the application context
            // rather than the fragment; failures of the other paths are not reported here.
            ToastUtil.showToastAndLogDuration(MyApplication.instance,e.getMessage(),1000);
        }

    }
}
