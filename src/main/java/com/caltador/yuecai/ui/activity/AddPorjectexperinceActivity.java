/*
 * Collects one project-experience entry (name, role, start and end month, description, results,
 * link) and sends it through the presenter. Each text row opens a small editor screen with
 * startActivityForResult. onActivityResult copies the returned text into both a field and the
 * matching TextView. The two month rows open pickers fed from yearList and monthList. initView
 * reads the entry to edit from the intent when the "alter" extra is 1, initData wires the clicks,
 * and loadData fills the lists before asking the model to build the pickers; saving checks the
 * visible texts and then packs the values into a map for the project_experience request.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AddProjectExperienceCallback;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MonthTimestampUtil;
import com.test.ExperiencePresenter;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddPorjectexperinceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 保存按钮
     */
    public TextView saveView;
    /**
     * 退出按钮
     */
    public ImageView backButton;
    /**
     * 项目名称
     */
    public TextView projectNameView;
    /**
     * 开始时间
     */
    public TextView startTimeView;
    /**
     * 结束时间
     */
    public TextView endTimeView;
    /**
     * 项目角色
     */
    public TextView roleView;
    /**
     * 项目描述
     */
    public TextView describeView;
    /**
     * 项目业绩
     */
    public TextView performanceView;
    /**
     * 项目链接
     */
    public TextView urlView;
    /**
     * 执行alter(0:添加，1：修改)
     */
    public  int alterType;
    /**
     * 选择时间弹框(选择年月)
     */
    public OptionsPicker startTimePicker;
    /**
     * This class never assigns either picker. They have to be set before a month row is tapped, or
     * onClick throws NullPointerException on setNPicker.
     */
    public OptionsPicker endTimePicker;
    /**
     * 选择开始时间、结束时间的条目
     */
    private RelativeLayout startTimeRow;
    private RelativeLayout endTimeRow;
    /**
     * 修改的项目信息
     */
    public  int projectId;
    /**
     * String form of projectId, put into the save map only in edit mode. It stays null when
     * alterType is 0 because initView returns before setting it.
     */
    private  String projectIdText;
    private  String projectName;
    private  String roleName;
    /**
     * Seconds value received from the intent and used only to fill startTimeView once. Saving
     * reads the view text instead, through a local of the same name.
     */
    public  long startTime;
    public  long endTime;
    /**
     * These three, like projectName and roleName, are set only from the intent or from
     * onActivityResult. They go into the save map as they are, so a row the user never filled
     * leaves a null value there.
     */
    private  String projectDescription;
    private  String projectPerformance;
    private  String projectUrl;
    /**
     * 装年、月的list
     */
    public ArrayList<String> yearList = new ArrayList<>();
    /**
     * Both lists are filled once in loadData: yearList holds 49 years counting down from the
     * current one, and monthList holds "1" to "12" without zero padding.
     */
    public ArrayList<String> monthList = new ArrayList<>();
    /**
     * 点击设置项目信息的条目
     */
    private RelativeLayout projectNameRow;
    private RelativeLayout projectRoleRow;
    private RelativeLayout describeRow;
    private RelativeLayout performanceRow;
    private RelativeLayout urlRow;
    /**
     * 日历类
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * 格式化为yyyy-MM
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so the concrete ExperiencePresenter is built in one
        // overridable place.
        return newPresenter();
    }
    @Override
    public BaseModel createModel() {
        // onClick casts presenter to ExperiencePresenter and loadData casts model to
        // AddProjectExperienceCallback. An override of either factory must keep those types, or
        // the casts throw ClassCastException.
        return createExperienceModel();
    }
    protected ExperiencePresenter newPresenter() {
        return new ExperiencePresenter(AddPorjectexperinceActivity.this);
    }
    protected AddProjectExperienceCallback createExperienceModel() {
        return new AddProjectExperienceCallback(AddPorjectexperinceActivity.this);
    }
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.tt_projectexperience));
        //退出
       backButton= (ImageView) findViewById(R.id.im_fanhui);
        //项目名称
        projectNameRow = findViewById(R.id.rl_rightenter);
        //项目角色
        projectRoleRow = findViewById(R.id.rl_rightenter2);
        // 开始时间
        startTimeRow = findViewById(R.id.rl_rightenter3);
        //结束时间
        endTimeRow = findViewById(R.id.rl_rightenter4);
        //项目描述(工作内容)
        describeRow= findViewById(R.id.rl_rightenter5);
        //项目业绩
        performanceRow= findViewById(R.id.rl_rightenter6);
        //项目链接
        urlRow= findViewById(R.id.rl_rightenter7);
        //保存
        saveView = findViewById(R.id.tv_save);
        //设置项目信息后的item
        projectNameView = findViewById(R.id.tv_project_name);
        roleView = findViewById(R.id.tv_project_role);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        describeView = findViewById(R.id.tv_project_describe);
        performanceView = findViewById(R.id.tv_project_performance);
        urlView = findViewById(R.id.tv_url);
//接收并设置信息
        try {
        //得到传递的值
        Intent intent = getIntent();
        //alter=0:添加 alter=1修改
        alterType = intent.getIntExtra("alter",0);
        // In add mode nothing is read and every row keeps its layout text. Returning inside the
        // try is enough because nothing in initView follows the try block.
        if (alterType==0){
            return;
        }
        //项目id
        projectId = intent.getIntExtra("id", 0);
        // Kept as text because the save map holds only strings.
        projectIdText = String.valueOf(projectId);
        //项目名称
        projectName = intent.getStringExtra("project_name");
        //开始和结束时间
        startTime = intent.getLongExtra("start_time", 0);
        endTime = intent.getLongExtra("end_time", 0);
            // The value is multiplied by 1000 because Date takes milliseconds, so start_time and
            // end_time are expected in seconds. A missing extra gives 0, which formats as the
            // epoch month.
            startTimeView.setText(monthFormat.format(new Date(startTime * 1000)));
            //这两个值表示结束时间为“至今”
            if (endTime== 2100000000L||endTime==2100000000000L){
                endTimeView.setText("\u81f3\u4eca");
            }else{
            endTimeView.setText(monthFormat.format(new Date(endTime * 1000)));
            }
        //项目角色
        roleName = intent.getStringExtra("role_name");
        //项目描述、项目业绩和项目链接
        projectDescription = intent.getStringExtra("project_description");
        projectPerformance = intent.getStringExtra("project_performance");
        projectUrl = intent.getStringExtra("url");
        //将修改的item该为修改过后的信息
        projectNameView.setText(projectName);
        roleView.setText(roleName);
        //设置项目描述
        describeView.setText(projectDescription);
            //设置项目业绩
        performanceView.setText(projectPerformance);
            //设置项目链接
            urlView.setText(projectUrl);
    } catch (Exception e) {
        // A failure here is only logged. Rows filled before the exception keep their new text, and
        // the rest stay at their layout defaults.
        e.printStackTrace();
    }

    }

    @Override
    public void initData() {
        //退出
        backButton.setOnClickListener(this);
        //项目名称
        projectNameRow.setOnClickListener(this);
        //项目角色
        projectRoleRow.setOnClickListener(this);
        //开始时间
        startTimeRow.setOnClickListener(this);
        //结束时间
        endTimeRow.setOnClickListener(this);
        //项目描述
        describeRow.setOnClickListener(this);
        //项目业绩
        performanceRow.setOnClickListener(this);
        //项目链接
        urlRow.setOnClickListener(this);
        //开始时间
        startTimeRow.setOnClickListener(this);
        //结束时间
        endTimeRow.setOnClickListener(this);
        //保存
        saveView.setOnClickListener(this);
    }

    /**
     * The lists must be filled before the model builds the pickers, because onClick later passes
     * these same list objects to setNPicker.
     */
    @Override
    public void loadData() {
// 初始化数据
        int year = calendar.get(Calendar.YEAR);
        //选择年月：从今年起往前49年
        for (int i = 0; i < 49; i++) {
            // Example: if the current year is Y, the list becomes Y, Y-1, … down to Y-48, newest
            // first.
            yearList.add(String.valueOf(year));
            year--;
        }
        int month=1;
        for (int i = 0; i < 12; i++) {
            monthList.add(String.valueOf(month));
            month++;
        }
        //开始时间
        ((AddProjectExperienceCallback)model).initStartTimePicker();
        //结束时间
        ((AddProjectExperienceCallback)model).initEndTimePicker();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_projectexperince;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.im_fanhui:
                finish();
                break;
            //项目名称
            case R.id.rl_rightenter:
                // The current name is passed only when one is known, so a new entry opens an empty
                // editor. startActivityForResult is still called on this activity, so the result
                // comes back here.
                Intent intent = new Intent(MyApplication.instance, AddProjectNameSetActivity.class);
                //传入修改前的项目名称
                if (projectName!=null){
                    intent.putExtra("project_name", projectName);

                }
                // Request codes pair with result codes in onActivityResult: 1/1 for the name, 2/2
                // for the role, 5/5 for the description, request 6 with result 5 for the results
                // text, and 7/7 for the link.
                startActivityForResult(intent, 1);
                break;
            //项目角色
            case R.id.rl_rightenter2:
                Intent intent2 = new Intent(MyApplication.instance, AddProjectRoleSetActivity.class);
                //传入编辑项目后的角色
                if (roleName!=null){
                intent2.putExtra("project_role",roleName);
                }
                startActivityForResult(intent2,2);
                break;
            // 开始时间
            case R.id.rl_rightenter3:
                // The same yearList and monthList objects are handed over on every tap, with no
                // third column.
                startTimePicker.setNPicker(yearList, monthList, null);
                startTimePicker.show();
                break;
                //结束时间
            case R.id.rl_rightenter4:
                endTimePicker.setNPicker(yearList, monthList, null);
                endTimePicker.show();
                break;
                //项目描述
            case R.id.rl_rightenter5:
                // Description and results share AddProjectDescribeSetActivity. The title and hint
                // extras set its heading and placeholder, and the earlier text travels under
                // "project_describe" for both.
                Intent describeIntent=new Intent(MyApplication.instance,AddProjectDescribeSetActivity.class);
                describeIntent.putExtra("title","\u9879\u76ee\u63cf\u8ff0");
                describeIntent.putExtra("hint","1\u3001\u9879\u76ee\u6982\u51b5...2\u3001\u4eba\u5458\u5206\u5de5...3\u3001\u6211\u7684\u8d23\u4efb...");
                if (projectDescription!=null) {
                    describeIntent.putExtra("project_describe", projectDescription);
                }
                startActivityForResult(describeIntent,5);
                break;
            //项目业绩
            case R.id.rl_rightenter6:
                // Uses the same editor as the description row and is told apart only by request
                // code 6 when the result arrives.
                Intent performanceIntent=new Intent(MyApplication.instance,AddProjectDescribeSetActivity.class);
                performanceIntent.putExtra("title","\u9879\u76ee\u4e1a\u7ee9");
                performanceIntent.putExtra("hint","1\u3001\u9879\u76ee\u6536\u76ca...2\u3001\u6211\u7684\u8d21\u732e...3\u3001\u6211\u7684\u6536\u83b7...");
                if (projectPerformance!=null) {
                    performanceIntent.putExtra("project_describe", projectPerformance);

                }
                startActivityForResult(performanceIntent,6);
                break;
            //项目链接
            case R.id.rl_rightenter7:
                // The link editor prefills from "url" and returns the edited link under the same
                // key.
                Intent urlIntent=new Intent(MyApplication.instance,AddProjecturlActivity.class);
                if (projectUrl != null) {
                    urlIntent.putExtra("url",projectUrl);
                }
                startActivityForResult(urlIntent,7);
                break;

            case R.id.tv_save:
                // These locals shadow the fields. The checks run on the visible texts, while the
                // map below takes name, role, description, results and link from the fields.
                String projectName = projectNameView.getText().toString().trim();
                // Start and end are converted by MonthTimestampUtil.toTimestamp and then compared as
                // numbers further down.
                String startTime = MonthTimestampUtil.toTimestamp(startTimeView.getText().toString().trim());
                // The placeholder checks and the numeric comparison below both see the converted
                // strings, not the yyyy-MM text.
                String endTime = MonthTimestampUtil.toTimestamp(endTimeView.getText().toString().trim());
                String roleName = roleView.getText().toString().trim();
                String projectDescribe = describeView.getText().toString().trim();
                // Checks run in order, and only the first failing one shows a toast. Text equal to
                // the given prompt string counts as not entered, just like empty text.
                if (projectName == null || projectName.equals("") || projectName.equals("输入项目名称")) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "请输入项目名称", 1000);
                } else if (startTime == null || startTime.equals("") || startTime.equals("输入开始时间")) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "请输入开始时间", 1000);
                } else if (endTime == null || endTime.equals("") || endTime.equals("输入结束时间")) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "请输入结束时间", 1000);
                } else if (Double.valueOf(endTime) < Double.valueOf(startTime)) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "结束时间不能小于开始时间", 1000);
                } else if (roleName == null || roleName.equals("") || roleName.equals("输入担任角色")) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "请输入担任角色", 1000);
                } else if (projectDescribe == null || projectDescribe.equals("") || projectDescribe.equals("输入项目内容")) {
                    ToastUtil.showToastForDuration(AddPorjectexperinceActivity.this, "请输入项目内容", 1000);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // Only edit mode puts an id, because projectIdText is null in add mode.
                    if (alterType == 1) {
                        map.put("id", projectIdText);
                    }
                    // These come from the fields set in initView and onActivityResult. Start and
                    // end are the only values taken from the views.
                    map.put("project_name", this.projectName);
                    map.put("role_name", this.roleName);
                    map.put("start_time", startTime);
                    map.put("end_time", endTime);
                    map.put("project_description", this.projectDescription);
                    map.put("project_performance", this.projectPerformance);
                    map.put("url", this.projectUrl);
                    ((ExperiencePresenter) presenter).request(map, "api/v1/myresume/project_experience");
                }
                break;

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both codes to match. Leaving an editor by back press returns result 0,
        // which matches no branch, so data is read only after an editor saved and set an intent.
        if (requestCode == 1 & resultCode == 1) {
            //从AddProjectNameSetActivity设置项目名称返回
                //得到修改过后的项目名称
                projectName = data.getStringExtra("project_name");
                //将修改的item该为修改过后的名称
                projectNameView.setText(projectName);
        }else if (resultCode== 2& requestCode== 2){
        //从AddProjectRoleSetActivity设置项目角色返回
            //得到设置的项目角色
            roleName = data.getStringExtra("project_role");
            this.roleView.setText(roleName);

        }else if (resultCode==5& requestCode==5){
        //从AddProjectDescribeSetActivity设置项目描述返回
            projectDescription = data.getStringExtra("project_describe");
            describeView.setText(projectDescription);

        }else if (resultCode==5& requestCode==6){
            //从AddProjectDescribeSetActivity设置项目业绩返回
            projectPerformance = data.getStringExtra("project_describe");
            // The results text comes back from the description editor with result 5 under
            // "project_describe". Only request code 6 separates it from the description branch.
            performanceView.setText(projectPerformance);


        } else if (resultCode ==7 && requestCode == 7) {
            //从AddProjecturlActivity设置项目链接返回
            projectUrl = data.getStringExtra("url");
            // Replaces any earlier link. The link editor refuses to save blank text, so an empty
            // string does not arrive here.
            urlView.setText(projectUrl);
        }
        }
    }
