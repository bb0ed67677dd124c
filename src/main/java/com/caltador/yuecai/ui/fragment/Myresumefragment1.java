/*
 * A fragment that shows a resume's sections and launches the screens that edit them. initData
 * binds the views from rootView, and initView then registers this fragment as their click
 * listener; initView reads fields that initData fills, so it must run second. refreshData sends
 * seven section requests through the presenter, each with an empty map and its own endpoint path.
 * onClick either starts an editing activity under a request code or shows a bottom dialog that
 * turns the chosen job status into a numeric code and sends it. onActivityResult matches request
 * and result code pairs so that only the edited section is reloaded.
 */
package com.caltador.yuecai.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BottomDialogHelper;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MyResumeFragmentOnePresenter;
import com.test.ResumeSectionCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.activity.AddEduExperActivity;
import com.caltador.yuecai.ui.activity.AddPorjectexperinceActivity;
import com.caltador.yuecai.ui.activity.AddSocial_HomepageActivity;
import com.caltador.yuecai.ui.activity.MyResumeWorkExperience;
import com.caltador.yuecai.ui.activity.PersonalInformationActivity;

import java.util.HashMap;

/**
 * Implements the click listener itself, so the single onClick below handles every view registered
 * in initView by switching on its id.
 */
public class Myresumefragment1 extends BaseFragment implements View.OnClickListener {
//简历页面的几个布局/

    public TextView userNameText,
            ageText,
            educationalNameText,
            advantageText,
            workTimeText,
            addUrlText,
            urlText,
        educationExperienceText,
        jobStatusText,
        addWorkExperienceText,
        addProjectExperienceText;

    public RelativeLayout jobStatusLayout,
        jobExpectationLayout;
    public LinearLayout  resumeLayout,
            resumeJobLayout,
            eduExperLayout,
            socialLayout,
            jobApplyLayout;
    //修改基本信息
    public ImageView changeInformationImage;
    /**
     * Holds the last status chosen in the dialog. It first holds the option's trimmed label, then
     * the numeric code if that label equals the expected string; a label that doesn't match is
     * sent to updateJobState unchanged.
     */
    public String jobState;


    /**
     * The load and update methods below cast presenter to this type, so whatever presenter the
     * fragment runs with must be a MyResumeFragmentOnePresenter.
     */
    protected MyResumeFragmentOnePresenter createPresenter() {
        return new MyResumeFragmentOnePresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return createModelInstance();
    }

    /**
     * Kept apart from createModel so a subclass can swap the model by overriding this alone;
     * ResumeSectionCallback has to be a BaseModel for createModel to compile.
     */
    protected ResumeSectionCallback createModelInstance() {
        return new ResumeSectionCallback(this);
    }

    /**
     * Looks up every view from rootView. Each cast assumes the id in the layout belongs to that
     * widget type, otherwise it throws ClassCastException.
     */
    @Override
    public void initData() {

        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        ageText = (TextView) rootView.findViewById(R.id.tv_age);
        educationalNameText = (TextView) rootView.findViewById(R.id.tv_educational_name);
        advantageText = (TextView) rootView.findViewById(R.id.tv_advantage);
        workTimeText = (TextView) rootView.findViewById(R.id.tv_work_time);
        addUrlText = (TextView) rootView.findViewById(R.id.addurl);
        urlText = (TextView) rootView.findViewById(R.id.url);
        jobStatusLayout = (RelativeLayout) rootView.findViewById(R.id.jobstatusmyresume);
        educationExperienceText = (TextView) rootView.findViewById(R.id.educationexperiences);
        jobStatusText = (TextView) rootView.findViewById(R.id.qiuzhizhuangtai);
        changeInformationImage = (ImageView) rootView.findViewById(R.id.im_change_information);
        addWorkExperienceText = (TextView) rootView.findViewById(R.id.add_workexperience);
        jobExpectationLayout = (RelativeLayout) rootView.findViewById(R.id.jobexpectation);
        resumeLayout = (LinearLayout) rootView.findViewById(R.id.ll_resume);
        resumeJobLayout = (LinearLayout) rootView.findViewById(R.id.ll_resumeojb);
        eduExperLayout = (LinearLayout) rootView.findViewById(R.id.ll_eduexper);
        socialLayout = (LinearLayout) rootView.findViewById(R.id.ll_social);
        jobApplyLayout = (LinearLayout) rootView.findViewById(R.id.ll_jobapply);
        addProjectExperienceText = (TextView) rootView.findViewById(R.id.addprojectexperience);

    }


    /**
     * Every view registered here routes to this fragment's onClick, so a view only reacts if
     * onClick has a case for its id.
     */
    @Override
    public void initView() {
        educationExperienceText.setOnClickListener(this);
        jobStatusLayout.setOnClickListener(this);
        jobStatusText.setOnClickListener(this);
        changeInformationImage.setOnClickListener(this);
        jobExpectationLayout.setOnClickListener(this);
        addWorkExperienceText.setOnClickListener(this);
        addProjectExperienceText.setOnClickListener(this);
        addUrlText.setOnClickListener(this);
        socialLayout.setOnClickListener(this);
        jobApplyLayout.setOnClickListener(this);

    }

    @Override
    public void refreshData() {
        // The sections load as independent requests.
        loadWorkExperience();
        loadProjectExperience();
        loadEducationExperience();
        loadSocialHomepage();
        loadJobState();
        loadJobList();
        loadEssentialInformation();
    }

    //1、读取工作经验
    private void loadWorkExperience() {
        // The map is left empty, so the request carries nothing beyond the endpoint path; the
        // other loaders follow the same pattern.
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/myresume/work_experience");
    }

    //2、读取项目经验
    private void loadProjectExperience(){
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/myresume/select_projectexperience");

    }

    //3、读取教育经验
    private void loadEducationExperience(){
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/myresume/select_educationalexperience");

    }

    //4、读取社交主页
    public void loadSocialHomepage() {
        // Called from refreshData and from two branches of onActivityResult (request code 1001
        // with result 16, and 16 with 16).
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/myresume/select_socialhomepage");
    }

    ////5、读取jobState
    private void loadJobState(){
        // The job status and job list come from the jobintension paths; the other sections come
        // from myresume paths.
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/jobintension/job_state");

    }

    ////6、读取职位
    private void loadJobList(){
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/jobintension/job_list");

    }

    ////7、读取基本信息
    private void loadEssentialInformation(){
        HashMap<String, String> params = new HashMap<>();
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/myresume/essential_information");
    }

    /**
     * Each id case starts one flow; ids with no case fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Request code 11 only leads to a reload when the activity returns result code 101,
            // which triggers loadEssentialInformation.
            case R.id.im_change_information://修改
                Intent intent1 = new Intent(getActivity(), PersonalInformationActivity.class);
                startActivityForResult(intent1,11);
                break;
            // The dialog view is inflated from the application context, and each option's listener
            // is attached before the dialog is shown.
            case R.id.jobstatusmyresume:
                //显示至于底部的对话框
                final View dialogView = LayoutInflater.from(MyApplication.instance).inflate(R.layout.activity_job_expectation_dialog, null);
                //选择状态，点击情况
                final TextView  yuenei= (TextView) dialogView.findViewById(R.id.yuenei);
                // Every status option follows the same steps: copy its label into jobStatusText,
                // reread it trimmed into jobState, replace it with a code if it equals the
                // expected label, send it, then dismiss. The codes are 4 for this option, 1 for
                // suishi, 5 for week, 3 for kaolv and 2 for nokaolv.
                yuenei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The (String) cast assumes getText returns a plain String; a styled
                        // CharSequence label would throw ClassCastException here.
                        String s = (String)yuenei.getText();
                        jobStatusText.setText(s);
                        jobState = jobStatusText.getText().toString().trim();
                        if (jobState.equals("\u6708\u5185\u5230\u5c97")){
                            jobState="4";
                        }
                        //发送找工作状态修改网络请求
                        updateJobState(jobState);
                        // Dismisses through the static BottomDialogHelper.bottomDialog field, not
                        // through a local reference to this dialog.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView suishi = (TextView) dialogView.findViewById(R.id.suishi);
                suishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = (String)suishi.getText();
                        jobStatusText.setText(s);
                        jobState = jobStatusText.getText().toString().trim();
                        if (jobState.equals("\u968f\u65f6\u5230\u5c97")){
                            jobState ="1";
                        }
                        updateJobState(jobState);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                final TextView week = (TextView) dialogView.findViewById(R.id.week);
                week.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other options, this one trims the label before displaying it
                        // and uses toString instead of a cast.
                        jobState =week.getText().toString().trim();
                        jobStatusText.setText(jobState);
                        if (jobState.equals("\u5468\u5185\u5230\u5c97")){
                            jobState ="5";
                        }
                        updateJobState(jobState);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView kaolv = (TextView) dialogView.findViewById(R.id.kaolv);
                kaolv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s =(String)kaolv.getText();
                        jobStatusText.setText(s);
                        jobState = jobStatusText.getText().toString().trim();
                        if (jobState.equals("\u8003\u8651\u673a\u4f1a")){
                            jobState ="3";
                        }
                        updateJobState(jobState);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView nokaolv = (TextView) dialogView.findViewById(R.id.nokaolv);
                nokaolv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = (String)nokaolv.getText();
                        jobStatusText.setText(s);
                        jobState = jobStatusText.getText().toString().trim();
                        if (jobState.equals("\u6682\u4e0d\u8003\u8651")){
                            jobState ="2";
                        }
                        updateJobState(jobState);
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                // Cancel only dismisses; jobStatusText and jobState keep their previous values and
                // no request is sent.
                TextView cancel =(TextView) dialogView.findViewById(R.id.quxiao);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(getContext(), dialogView);
                break;

            // alter=0 is passed to the editor. Request code 200 reloads work experience only when
            // the editor also returns 200.
            case R.id.add_workexperience://添加工作经验
                Intent intent4 = new Intent(getActivity(), MyResumeWorkExperience.class);
                intent4.putExtra("alter",0);
                startActivityForResult(intent4, 200);
                break;
            // Pairs with result code 20 in onActivityResult to reload project experience.
            case R.id.addprojectexperience://添加项目经验
                Intent intent8 = new Intent(getActivity(), AddPorjectexperinceActivity.class);
                intent8.putExtra("alter",0);
                startActivityForResult(intent8,20);
                break;
            // Pairs with result code 15 in onActivityResult to reload education experience.
            case R.id.educationexperiences://添加教育经验
                Intent intent9 = new Intent(getActivity(),AddEduExperActivity.class);
                intent9.putExtra("alter",0);
                startActivityForResult(intent9,15);
                break;
            // Request code 16 reloads the social homepage only when the result code is also 16.
            case R.id.addurl://添加个人主页
                Intent intent2 = new Intent(getActivity(), AddSocial_HomepageActivity.class);
                startActivityForResult(intent2, 16);
                break;


            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. It receives whatever the dialog produced,
     * either a numeric code or an unmatched label.
     */
    private void updateJobState(String jobState){
        final HashMap<String, String> params = new HashMap<>();
        // The status code goes under the key "jobwantedtype_id". It is the only parameter sent.
        params.put("jobwantedtype_id", jobState);
        ((MyResumeFragmentOnePresenter) presenter).request(params, "api/v1/jobintension/update_jobstate");
    }
    /**
     * A section reloads only when both codes match a branch. For example, launching with 20 and
     * getting back 20 calls loadProjectExperience, while getting back RESULT_OK (-1) reloads
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== 200 && resultCode==200){//添加工作经验
            loadWorkExperience();

        }else if (requestCode == 1001 && resultCode == 16){//个人主页
            loadSocialHomepage();
        } else if (requestCode == 105 && resultCode == 105) {
            loadJobList();//期望职位
        } else if (requestCode == 11 && resultCode == 101) {//基本信息
            loadEssentialInformation();
        } else if (requestCode== 20 && resultCode== 20) {
            loadProjectExperience();//项目经验
        } else if (requestCode == 15 && resultCode == 15) {
            loadEducationExperience();//教育经验
        } else if (requestCode == 16 && resultCode == 16) {
            loadSocialHomepage();//个人主页
        }
    }

    /**
     * Supplies the layout whose ids initData looks up in rootView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_myresumefragment1;
    }

}
