/*
 * Edits one job-expectation record, and can also send a delete or refresh request for it. loadData
 * copies the launching intent's extras into private fields and labels, and the row clicks open a
 * bottom sheet, a salary picker or picker screens whose results land in onActivityResult. Save
 * checks every field in order, industry included, and turns the salary label into a min/max pair.
 * It then shows the loading dialog and passes the parameters to JobexpectationsPresenter. The
 * presenter and model come from overridable factories, and onClick and loadData cast them back to
 * their concrete types. postType holds a code, not a label, once it is set.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.BottomDialogHelper;
import com.test.JobExpectationsCallback;
import com.test.JobexpectationsPresenter;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.SalaryRangeData;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.HashMap;

/**
 * The activity is its own click listener, so one onClick switches on the ID of every view
 * registered in initData.
 */
public class JobexpectationsActivity extends BaseActivity implements View.OnClickListener{
    public TextView backView;
    public TextView jobNatureView;//工作性质
    RelativeLayout jobStatusLayout;
    RelativeLayout cityLayout;
    RelativeLayout industryLayout;
    RelativeLayout jobNameLayout;
    RelativeLayout salaryLayout;
    public TextView saveView;//保存
    public TextView salaryView;//期望工资
    public TextView positionView;//期望岗位
    public TextView cityView;//期望城市
    public TextView industryView;//所属行业
    public LoadingDialog loadingDialog;
    public Button delButton,refButton;

    /**
     * Read only by the salary-row case. This class never assigns it, so it has to be set before
     * that row is tapped.
     */
    public OptionsPicker salaryPicker;
    /**
     * ID of the record taken from the "id" extra. It is the only value the delete and refresh
     * requests send, and it is also sent on save.
     */
    String intentionId;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Overridable factory reached through createPresenter. onClick casts the result to
     * JobexpectationsPresenter.
     */
    protected JobexpectationsPresenter newPresenter(){
        return new JobexpectationsPresenter(this);
    }

    /**
     * Overridable factory reached through createModel. loadData casts the model to
     * JobExpectationsCallback for initSalaryPicker.
     */
    protected JobExpectationsCallback newModel(){
        return new JobExpectationsCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.jobapply_title2));
        backView =  (TextView) findViewById(R.id.left_back6);
        jobNatureView =  (TextView) findViewById(R.id.jobnature);
        jobStatusLayout =  (RelativeLayout) findViewById(R.id.jobstatus);
        cityLayout =  (RelativeLayout) findViewById(R.id.city_name);
        industryLayout = (RelativeLayout) findViewById(R.id.industry2);
        jobNameLayout = (RelativeLayout) findViewById(R.id.job_name2);

        delButton = (Button) findViewById(R.id.del_btn);
        // GONE hides the delete button and frees its space. It is still registered in initData,
        // but a GONE view receives no taps, while the refresh button stays visible.
        delButton.setVisibility(View.GONE);
        refButton = (Button) findViewById(R.id.ref_btn);

        salaryLayout = (RelativeLayout) findViewById(R.id.rr_expected_salary);
        saveView = (TextView) findViewById(R.id.save);
        salaryView = (TextView) findViewById(R.id.tv_expected_salary);
        positionView = (TextView) findViewById(R.id.tv_desired_position);
        cityView = (TextView) findViewById(R.id.tv_desired_city);
        industryView = (TextView) findViewById(R.id.tv_industry);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        // The back key and taps outside cannot dismiss the dialog once the save case shows it.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        // jobNatureView gets no listener of its own on this screen. The work-type sheet opens only
        // from jobStatusLayout.
        jobStatusLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        jobNameLayout.setOnClickListener(this);

        saveView.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        delButton.setOnClickListener(this);
        refButton.setOnClickListener(this);
    }
    /**
     * Private state shared by loadData, onActivityResult and the save case. The IDs are sent to
     * the server, and the names only feed the labels.
     */
    private String jobId;
    private String jobName;
    private String cityId;
    private String cityName;
    public String salary;
    private String industryId;
    private String industryName;

    private String areaId;
    private String areaName;

    @Override
    public void loadData() {
        // All reads share one try. An exception skips every read and label update after it, but
        // initSalaryPicker after the catch still runs.
        try {
            Intent intent = getIntent();
            intentionId = intent.getStringExtra("id");
            jobId = intent.getStringExtra("job_id");//职位ID
            jobName = intent.getStringExtra("job_name");//职位名称
            cityId = intent.getStringExtra("city_id");//城市ID
            cityName = intent.getStringExtra("city_name");//城市名称
            areaId = intent.getStringExtra("area_id");//市区ID
            areaName = intent.getStringExtra("area_name");//市区名称
            industryId = intent.getStringExtra("industry_id");//所属行业ID
            industryName = intent.getStringExtra("industry_name");
            // This extra holds a label that is mapped to a code: "兼职" becomes "1", "全职" becomes
            // "2", and anything else becomes "3". If it is missing, equals throws, and the salary
            // and all labels stay unset.
            postType = intent.getStringExtra("post_type_id");//工作性质ID
            if(postType.equals("兼职")){
                jobNatureView.setText(postType);
                postType = "1";
            }else if(postType.equals("全职")){
                jobNatureView.setText(postType);
                postType = "2";
            }else{
                jobNatureView.setText(postType);
                postType = "3";
            }
            salary = intent.getStringExtra("salary");//薪资

            industryView.setText(industryName);
            positionView.setText(jobName);
            // Joins the city and area names with "-", the same form onActivityResult writes. A
            // missing name appears as "null".
            cityView.setText(cityName + "-" + areaName);
            salaryView.setText(salary);

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((JobExpectationsCallback) model).initSalaryPicker();


    }
    /**
     * Filled only by the save case and sent as "min" and "max". "99999999" is the max for "面议" and
     * for the top bracket.
     */
    private String minSalary;
    private String maxSalary;
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Delete and refresh each send only intentionId to their endpoints. They skip every
            // check the save case runs and do not show the loading dialog.
            case R.id.del_btn:
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("id", intentionId);
                ((JobexpectationsPresenter)presenter).request(params1,"api/v1/elitelist/del");
                break;
            case R.id.ref_btn:
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("id", intentionId);
                ((JobexpectationsPresenter)presenter).request(params2,"api/v1/joblist/refresh");
                break;
            case R.id.save:
                // The label text, not the salary field, is what gets checked and split. A picker
                // choice counts only once it has been written into salaryView.
                salary = salaryView.getText().toString();
                if(postType==null||postType.equals("")||postType.equals("请选择工作性质")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择工作性质", 1000);
                    return;
                }

                // Industry is required on this screen. An ID equal to the placeholder text is
                // rejected along with null and empty values.
                if(industryId==null||industryId.equals("")||industryId.equals("请选择期望行业")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望行业", 1000);
                    return;
                }

                if(jobId==null||jobId.equals("")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望职位", 1000);
                    return;
                }
                if(cityId==null||cityId.equals("")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望城市", 1000);
                    return;
                }
                // areaId comes from the launching intent or from a city result. Picking a job or
                // an industry never sets it.
                if(areaId==null||areaId.equals("")){
                    ToastUtil.showToastForDuration(this, "请选择期望市区", 1000);
                    return;
                }
                if(salary==null||salary.equals("")||salary.equals("请选择期望薪资")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望薪资", 1000);
                    return;
                }
                // These are exact matches. "面议" gives 0 to 99999999, and both spellings of the top
                // bracket give 100 to 99999999. Anything else goes to the dash split.
                if(salary.equals("面议")){
                    minSalary="0";
                    maxSalary="99999999";
                }else if(salary.equals("100-100K以上")||salary.equals("100K-100K以上")){
                    minSalary="100";
                    maxSalary="99999999";
                }else{
                    // split the range text at "-" and strip the "K" unit from both ends
                    int dashIndex = salary.indexOf("-");
                    // Worked example: "5K-10K" gives dashIndex=2, minText="5K", maxText="10K",
                    // minUnitIndex=1, maxUnitIndex=2, so min is "5" and max is "10", in the label's
                    // unit without the K. Text with no "-", or with no "K" on either side, makes an
                    // index -1 and substring throws StringIndexOutOfBoundsException, which nothing
                    // here catches.
                    String minText = salary.substring(0,dashIndex);
                    String maxText = salary.substring(dashIndex+1);
                    int minUnitIndex = minText.lastIndexOf("K");
                    int maxUnitIndex = maxText.indexOf("K");
                    minSalary = minText.substring(0,minUnitIndex);
                    maxSalary = maxText.substring(0,maxUnitIndex);
                }
                // The dialog is shown only after every check and the parse have passed, so an
                // early return or a parse exception never leaves it on screen. Because it is
                // non-cancelable, code outside this method has to dismiss it.
                loadingDialog.show();
                // The keys are the request's field names. Every value except intentionId has
                // passed a check above.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", intentionId);
                params.put("post_type_id", postType);
                params.put("industry_id", industryId);
                params.put("expected_city", cityId);
                params.put("expected_area", areaId);
                params.put("max", maxSalary);
                params.put("min", minSalary);
                params.put("job_id", jobId);
                ((JobexpectationsPresenter)presenter).request(params, "api/v1/jobintension/addexpectedposition");
                break;
            case R.id.jobstatus:
                // A fresh sheet is inflated on each tap. Each option sets postType and the label
                // together and closes the shared static BottomDialogHelper.bottomDialog.
                View bottomView = LayoutInflater.from(this).inflate(R.layout.check_jobnature_item, null);
                TextView finish = (TextView) bottomView.findViewById(R.id.finish);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView quanzhi = (TextView) bottomView.findViewById(R.id.quanzhi);
                TextView jianzhi = (TextView) bottomView.findViewById(R.id.jianzhi);
                TextView shixi = (TextView) bottomView.findViewById(R.id.shixi);
                quanzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "2";
                        jobNatureView.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                jianzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "1";
                        jobNatureView.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                shixi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "3";
                        jobNatureView.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, bottomView);
                break;
            case R.id.rr_expected_salary:
                // The range data is reloaded into the picker before every show.
                salaryPicker.setPicker(SalaryRangeData.getSalaryRanges(), SalaryRangeData.getSalaryRangeGroups(), null);
                salaryPicker.show();
                break;
            case R.id.city_name:
                // Request code 1 is shared with the job picker. onActivityResult separates the two
                // by result code: 3 for a job, 4004 for a city.
                Intent intent3 = new Intent(MyApplication.instance, SCityActivity.class);
                intent3.putExtra("anInt", "0");
                intent3.putExtra("title", "期望城市");
                intent3.putExtra("hint", "请输入你的期望城市");
                startActivityForResult(intent3, 1);
                break;
            case R.id.left_back6:
                // Leaves without saving, so any pending changes are dropped.
                finish();
                break;
            case R.id.industry2:
                // Request code 4 pairs with result code 4 in onActivityResult.
                Intent intent = new Intent(this, IndustryActivity.class);
                startActivityForResult(intent,4);
                break;
            case R.id.job_name2:
                Intent jobnameIntent = new Intent(this, InputJobActivity.class);
                // Passes the current job name to the picker screen. The extra is skipped when no
                // name is known.
                if(jobName!=null){
                    jobnameIntent.putExtra("jobname",jobName);
                }
                startActivityForResult(jobnameIntent, 1);
                break;

        }
    }

    /**
     * Holds "1", "2" or "3" after loadData or a sheet choice, and is sent as post_type_id.
     */
    private String postType;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored whatever its codes, so backing out of a picker keeps
        // the old selection.
        if (data != null) {
            if(requestCode == 1&&resultCode == 3){
                jobName = data.getStringExtra("job_name");
                jobId = data.getStringExtra("job_id");
                positionView.setText(jobName);
            }else if(requestCode == 1&&resultCode == 4004){
                // City and area are replaced together, which the areaId check on save depends on.
                // A missing area_name shows as "null" in the label.
                cityName = data.getStringExtra("city_name");
                cityId = data.getStringExtra("city_id");
                areaId = data.getStringExtra("area_id");
                areaName = data.getStringExtra("area_name");
                cityView.setText(cityName+"-"+areaName);
            }else if(requestCode == 4&&resultCode == 4){
                // The label shows the returned industry_name, and the name and label change only
                // when the id is non-empty. An empty or missing id still overwrites industryId,
                // and the save check then rejects it.
                industryId = data.getStringExtra("id");
                if(industryId!=null&&!industryId.equals("")){
                    industryName = data.getStringExtra("industry_name");
                    industryView.setText(industryName);
                }

            }
        }
    }


    @Override
    public int getLayoutId() {
        // This is the same layout JobexpActivity uses, so both screens look up the same view IDs.
        return R.layout.activity_jobexpectations;
    }

}
