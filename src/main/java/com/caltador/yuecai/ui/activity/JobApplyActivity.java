/*
 * Shows the user's job intentions and their job-hunting status. loadData posts an empty request
 * for the job list, and showJobList turns the answer into typed beans for the adapter. The status
 * label starts from the caller's "ss" extra. The status row opens a bottom sheet with five
 * options; each option copies its text to the label, maps it to an id string and posts that id
 * through updateJobState. updateJobState also stores the label as this screen's result under "nn".
 * The add button starts hidden.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.JobApplyCallback;
import com.test.JobApplyPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.Jobapply_recyclerviewbeen;
import com.caltador.yuecai.ui.adapter.RecyclerjobAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class JobApplyActivity extends BaseActivity implements View.OnClickListener {
    TextView backText ;
    RelativeLayout jobExpectationLayout ;
    RelativeLayout jobStatusLayout ;
    TextView statusText ;  //状态
    Button addJobButton ;
    RecyclerView jobRecyclerView ;
    RecyclerjobAdapter jobAdapter ;
    public LoadingDialog loadingDialog ;
    /**
     * Holds the latest pick: first the option's text, then the id string it maps to.
     */
    public String jobType ;
    public int currentPosition;
    ArrayList<Jobapply_recyclerviewbeen> jobList = new ArrayList<>() ;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected JobApplyPresenter newPresenter() {
        return new JobApplyPresenter(this);
    }

    protected JobApplyCallback newModel() {
        return new JobApplyCallback(this);
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this) ;
        loadingDialog.setNotice("数据加载中...");
        loadingDialog.setCancelable(false);
        // Shown before the views are looked up, so it covers the screen while the first list
        // loads.
        loadingDialog.show();
        backText = findViewById(R.id.left_back5) ;
        fixTitlePadding(findViewById(R.id.jobapply_title));
        jobExpectationLayout = findViewById(R.id.jobexpectation) ;  //求职意向
        jobStatusLayout = findViewById(R.id.jobstatus) ;  //求职状态
        statusText = findViewById(R.id.qiuzhizhuangtai) ;
        addJobButton = findViewById(R.id.addjob) ; //添加职位按钮
        // Hidden from the start, so its onClick case, which opens AddJobexpectationsActivity, is
        // reached only if something shows the button.
        addJobButton.setVisibility(View.GONE) ;

        jobRecyclerView = findViewById(R.id.recyclerview_job) ;
        // Starts with no rows; showJobList fills it.
        jobAdapter = new RecyclerjobAdapter(R.layout.activity_jobapply_recyclerview , null , this) ;

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.instance, LinearLayoutManager.VERTICAL , false) ;
        jobRecyclerView.setLayoutManager(layoutManager);
        jobRecyclerView.setAdapter(jobAdapter);

        //------------------------------------------------------------------初始化控件完成,-------------------------------------------------------------------------------------------



        
        Intent intent = getIntent() ;
        String str = intent.getStringExtra("ss") ;
        // The status comes from the "ss" extra. A missing extra gives null, which TextView shows
        // as empty text.
        statusText.setText(str);

    }

    @Override
    public void initData() {
        backText.setOnClickListener(this);
        jobExpectationLayout.setOnClickListener(this);
        jobStatusLayout.setOnClickListener(this);
        addJobButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        HashMap<String,String>params = new HashMap<>() ;
        ((JobApplyPresenter) presenter).request(params,"api/v1/jobintension/job_list");
    }

    public void showJobList(BaseCallBackBean bean){
        try {
            // Round-trips bean.data: loader serializes it back to JSON, and JSONArray then
            // requires that text to be an array.
            JSONArray array = new JSONArray(loader.toJson(bean.data));
            Type type = new TypeToken<ArrayList<Jobapply_recyclerviewbeen>>(){}.getType() ;
            ArrayList<Jobapply_recyclerviewbeen> list = loader.fromJson(array.toString(), type) ;

            // Replaces every row, so an empty array clears the list. Any failure above, such as
            // data being an object, is printed and the old rows stay.
            jobAdapter.setNewData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back5:
                finish();   //返回,关闭页面
                break;
            case R.id.jobstatus:  //求职状态
                // The sheet's view is inflated anew on each tap, so the option listeners below are
                // bound again every time it opens.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_job_expectation_dialog, null);

                TextView yueneiText = view.findViewById(R.id.yuenei);
                yueneiText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires getText() to return a String. The label is copied to
                        // statusText first, and its trimmed text is then mapped to an id.
                        String str = (String) yueneiText.getText();
                        statusText.setText(str);
                        jobType = statusText.getText().toString().trim();
                        // Only an exact match becomes "4". Any other label text would be sent
                        // unchanged as jobwantedtype_id.
                        if (jobType.equals("月内到岗")) {
                            jobType = "4";
                        }
                        updateJobState(jobType); //上传职位状态
                        // bottomDialog is the helper's static field, read when the option is
                        // tapped, so it refers to whatever dialog the helper holds at that moment.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                TextView suishiView = view.findViewById(R.id.suishi);
                suishiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str = (String) suishiView.getText();
                        statusText.setText(str);
                        jobType = statusText.getText().toString().trim();
                        if (jobType.equals("随时到岗")) {
                            jobType = "1";
                        }
                        updateJobState(jobType); //上传职位状态
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                TextView weekView = view.findViewById(R.id.week);
                weekView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other options, this one reads the text through toString(), so
                        // it needs no String cast. The mapping rule is the same and gives "5".
                        jobType = weekView.getText().toString().trim();
                        statusText.setText(jobType);
                        if (jobType.equals("周内到岗")) {
                            jobType = "5";
                        }
                        updateJobState(jobType); //上传职位状态
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                TextView kaolvView = view.findViewById(R.id.kaolv);
                kaolvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str = (String) kaolvView.getText();
                        statusText.setText(str);
                        jobType = statusText.getText().toString().trim();
                        if (jobType.equals("考虑机会")) {
                            jobType = "3";
                        }

                        updateJobState(jobType); //上传职位状态
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                TextView nokaolvView = view.findViewById(R.id.nokaolv);
                nokaolvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String str = (String) nokaolvView.getText();
                        statusText.setText(str);

                        jobType = statusText.getText().toString().trim();
                        if (jobType.equals("暂不考虑")) {
                            jobType = "2";
                        }
                        updateJobState(jobType); //上传职位状态
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                TextView quxiaoView = view.findViewById(R.id.quxiao);
                quxiaoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the sheet; statusText and jobType keep their values.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });


                // All listeners are bound before the sheet is shown, so no tap can reach an
                // unwired option.
                BottomDialogHelper.showBottomDialog(this, view);
                break;

            case R.id.addjob:    //添加职位
                Intent intent1 = new Intent(this,AddJobexpectationsActivity.class) ;
                startActivity(intent1) ;
                break;
        }

    }

    /**
     * The parameter shadows the jobType field. The request sends the id, while the result carries
     * the label text now in statusText.
     */
    private void updateJobState(String jobType) {
        HashMap<String,String> params = new HashMap<>() ;
        params.put("jobwantedtype_id",jobType);
        ((JobApplyPresenter) presenter).request(params,"api/v1/jobintension/update_jobstate");
        String str = statusText.getText().toString().trim();
        Intent intent2 = new Intent() ;
        intent2.putExtra("nn",str) ;
        // 0 is the value of Activity.RESULT_CANCELED. Each pick overwrites the result, so the
        // caller gets the last chosen label under "nn" when this screen closes.
        setResult(0,intent2);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 105 and 105 reloads the job list; any other result is ignored.
        if(requestCode==105&&resultCode==105){
            loadData();
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_jobapply;
    }


}
