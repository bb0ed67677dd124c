/*
 * Collects one project entry (name, role, start and end month, description, results and link) and
 * submits it to api/v1/myresume/project_experience. Name, role, description, results and link are
 * each edited on a separate screen started for result. Each screen answers with a result code
 * equal to its request code, and onActivityResult stores the returned text in a field and in the
 * matching view. The two months come from option pickers that the model prepares in loadData from
 * the years and months lists. On save, the view texts are read, the months are converted to
 * timestamps, the required fields are checked in a fixed order, and the parameters go to the
 * presenter.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AddsProjectPerformanceCallback;
import com.test.AddsProjectPerformancePresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MonthTimestampUtil;
import com.test.ToastUtil;
import com.test.OptionsPicker;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AddsProjectperformanceActivity extends BaseActivity implements View.OnClickListener{
    public ImageView backButton;
    private RelativeLayout projectNameLayout;//点击进入到项目名称的编辑界面
    private RelativeLayout projectRoleLayout;//点击进入到项目角色的编辑页面
    private RelativeLayout startTimeLayout;//开始时间出现选择框
    private RelativeLayout endTimeLayout;//结束时间出现选择框
    private RelativeLayout describeLayout;//进入项目内容
    private RelativeLayout performanceLayout;//项目业绩
    private RelativeLayout urlLayout;//进入项目链接

    public TextView projectNameView;
    public TextView projectRoleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView describeView;
    public TextView performanceView;
    public TextView urlView;
    public TextView saveButton;
  
    /**
     * Both pickers share this list: 49 years counting down from the current year, with no "至今"
     * entry.
     */
    public ArrayList<String> years= new ArrayList<>();//开始年份后的值
    public ArrayList<String> months= new ArrayList<>();//月份后的值
    private Calendar calendar = Calendar.getInstance();

    /**
     * Neither picker is assigned in this class, yet onClick uses them directly, so they must be
     * set before the time rows are tapped.
     */
    public OptionsPicker startTimePicker;
    public OptionsPicker endTimePicker;
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * These five fields hold what the child screens returned. onClick passes a non-null value back
     * to its screen, so editing starts from that value.
     */
    private String projectName;
    private String projectRole;
    private String projectDescribe;
    private String projectPerformance;
    private String projectUrl;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected AddsProjectPerformancePresenter newPresenter(){
        return new AddsProjectPerformancePresenter(this);
    }

    protected AddsProjectPerformanceCallback buildModel(){
        return new AddsProjectPerformanceCallback(this);
    }



    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        backButton = (ImageView) findViewById(R.id.im_fanhui);
        projectNameLayout = (RelativeLayout) findViewById(R.id.rl_rightenter);//点击进入到项目名称的编辑界面
        projectRoleLayout = (RelativeLayout) findViewById(R.id.rl_rightenter2);//点击进入到项目角色的编辑页面
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_rightenter3);//点击开始时间，弹出选择框
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_rightenter4);//点击结束时间，出现选择框
        describeLayout = (RelativeLayout) findViewById(R.id.rl_rightenter5);//点击进入项目内容
        performanceLayout = (RelativeLayout) findViewById(R.id.rl_rightenter6);//点击进入到项目业绩的编辑页面
        urlLayout = (RelativeLayout) findViewById(R.id.rl_rightenter7);//点击进入到项目链接
        saveButton = (TextView) findViewById(R.id.tv_save);
        projectNameView = (TextView) findViewById(R.id.tv_project_name);
        projectRoleView = (TextView) findViewById(R.id.tv_project_role);
        startTimeView= (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        describeView = (TextView) findViewById(R.id.tv_project_describe);
        performanceView = (TextView) findViewById(R.id.tv_project_performance);
        urlView = (TextView) findViewById(R.id.tv_url);
    }

    @Override
    public void initData() {
        // Every click target shares onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        projectNameLayout.setOnClickListener(this);
        projectRoleLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        describeLayout.setOnClickListener(this);
        performanceLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);


    }

    @Override
    public void loadData() {
        // If the current year is Y, years holds Y down to Y-48, and months holds "1" to "12".
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 49; i++) {
            years.add(String.valueOf(year));
            year--;
        }
        int month = 1;
        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(month));
            month++;
        }
        ((AddsProjectPerformanceCallback)model).initStartTimePicker();
        ((AddsProjectPerformanceCallback)model).initEndTimePicker();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.im_fanhui:
                 finish();
                break;
            case R.id.rl_rightenter://点击进入项目名称的编辑页面
                // The intent's context is the application instance. The result still comes back
                // here because startActivityForResult is called on this activity.
                Intent iname = new Intent(MyApplication.instance,AddProjectNameSetActivity.class);
                // The earlier name is passed only when one exists, so a first visit opens with no
                // extra.
                if(projectName!=null){
                    iname.putExtra("project_name",projectName);
                }
                startActivityForResult(iname,1);//返回的requestCode是1
                break;
            case R.id.rl_rightenter2://点击项目角色，进入项目角色编辑页面
                Intent irole = new Intent(MyApplication.instance,AddProjectRoleSetActivity.class);
                // The role screen always gets a hint text, plus the earlier role when there is
                // one.
                irole.putExtra("hint2","请输入担任角色名称");
                if(projectRole!=null){
                    irole.putExtra("project_role",projectRole);
                }
                startActivityForResult(irole,2);//返回值是2
                break;
            case R.id.rl_rightenter3://开始时间
                // Both pickers get the same two lists, so start and end offer the same 49 years.
                startTimePicker.setNPicker(years,months,null);
                startTimePicker.show();
                break;
            case R.id.rl_rightenter4://结束时间
                endTimePicker.setNPicker(years,months,null);
                endTimePicker.show();
                break;
            case R.id.rl_rightenter5://点击进入到项目内容的编辑页面
                Intent idescribe = new Intent(MyApplication.instance,AddProjectDescribeSetActivity.class);
                if(projectDescribe!=null){
                    idescribe.putExtra("project_describe",projectDescribe);
                }
                startActivityForResult(idescribe,5);//返回值是5
                break;
            case R.id.rl_rightenter6://点击进入项目业绩界面
                Intent iperformance = new Intent(MyApplication.instance,AddProjectperformanceActivity.class);
                // With no earlier text, the results screen gets a title and a hint instead; once
                // text exists, only the text is sent.
                if(projectPerformance!=null){
                    iperformance.putExtra("project_performance",projectPerformance);

                }else{
                    iperformance.putExtra("title","项目业绩");
                    iperformance.putExtra("hint","1、项目收益...2、我的贡献...3、我的收获...");
                }
                startActivityForResult(iperformance,6);//返回值是6
                break;
            case R.id.rl_rightenter7://点击进入项目链接界面
                Intent iurl = new Intent(MyApplication.instance,AddProjecturlActivity.class);
                if(projectUrl!=null){
                    iurl.putExtra("url",projectUrl);
                }
                startActivityForResult(iurl,7);//返回值是7
                break;


            case R.id.tv_save:
                // Values are read from the view texts, not from the stored fields, except the
                // link, which is sent from projectUrl below.
                String pname = projectNameView.getText().toString().trim();
                String stime=startTimeView.getText().toString().trim();
                String etime=endTimeView.getText().toString().trim();
                //注意： 服务器传递的值不是格式"年-月" 而是时间戳
                String btime=MonthTimestampUtil.toTimestamp(stime);
                String endStamp=MonthTimestampUtil.toTimestamp(etime);
                String projectrole = projectRoleView.getText().toString().trim();
                String describe = describeView.getText().toString().trim();
                String performance = performanceView.getText().toString().trim();
                String url = urlView.getText().toString().trim();
                // A required view counts as unfilled when it is empty or still equals its
                // placeholder text; for example, a name of "输入项目名称" is rejected like an empty one.
                // Checks run in this order: name, start after end, start, end, role, then
                // description. Equal start and end pass, because only a start later than the end
                // is rejected.
                if(pname==null||pname.equals("")||pname.equals("输入项目名称")){
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this,"请输入项目名称",1000);
                    return;
                }else if(Double.valueOf(btime)>Double.valueOf(endStamp)){
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this,"开始时间不能大于结束时间",1000);
                    return;
                }else if(stime==null||stime.equals("")||stime.equals("输入开始时间")){
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this,"请输入开始时间",1000);
                    return;
                }else if(etime==null||etime.equals("")||etime.equals("输入结束时间")) {
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this, "请输入结束时间", 1000);
                    return;
                }else if(projectrole==null||projectrole.equals("")||projectrole.equals("输入担任角色")){
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this,"请输入担任角色",1000);
                    return;
                }else if(describe==null||describe.equals("")||describe.equals("输入项目内容")){
                    ToastUtil.showToastForDuration(AddsProjectperformanceActivity.this,"请输入项目内容",1000);
                    return;
                }else{
                    // Results and link are optional, since neither is checked. url carries
                    // projectUrl, which is null if the link screen never returned a value.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("project_name", pname);
                    params.put("role_name", projectrole);
                    params.put("start_time", btime);
                    params.put("end_time", endStamp);
                    params.put("project_description", describe);
                    params.put("project_performance", performance);
                    params.put("url", projectUrl);
                    ((AddsProjectPerformancePresenter)presenter).request(params,"api/v1/myresume/project_experience");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both codes to equal the same number; for example, request 5 with
        // result 5 updates the description. Any other pair, including a cancelled screen, leaves
        // every field as it was.
        if(requestCode==1&resultCode==1){  //项目名称
            projectName = data.getStringExtra("project_name");
            projectNameView.setText(projectName);
        }else if(requestCode==2&resultCode==2){ //项目角色
            projectRole = data.getStringExtra("project_role");
            projectRoleView.setText(projectRole);
        }else if(requestCode==5&resultCode==5){
            projectDescribe = data.getStringExtra("project_describe");
            describeView.setText(projectDescribe);
        }else if(requestCode==6&resultCode==6){
            projectPerformance = data.getStringExtra("project_performance");
            performanceView.setText(projectPerformance);
        }else if(requestCode==7&resultCode==7){
            // The link screen answers under the same "url" key it was given.
            projectUrl = data.getStringExtra("url");
            urlView.setText(projectUrl);
        }
    }

    @Override
         public int getLayoutId() {
             return R.layout.activity_add_projectexperince;
         }
}
