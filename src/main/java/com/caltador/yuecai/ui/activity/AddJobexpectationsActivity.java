/*
 * Collects the job-seeker preferences and submits them through the presenter: work type, industry,
 * position, city and district, and salary range. Work type comes from a bottom dialog. Salary
 * comes from a picker that the model sets up in loadData. Position, city and industry come from
 * child screens, and onActivityResult stores their ids in private fields. On save, onClick checks
 * these fields in a fixed order, turns the salary label into min and max values, and sends a
 * parameter map.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.AddJobExpectationCallback;
import com.test.AddJobExpectationPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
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

public class AddJobexpectationsActivity extends BaseActivity implements View.OnClickListener {
    public TextView backText;
    public TextView natureText;
    public TextView salaryText;
    public TextView saveText; //保存
    public TextView positionText; //期望职位
    public TextView cityText; //期望城市
    public TextView industryText; //期望行业
    public Button refButton;
    public Button delButton;
    public LoadingDialog progressDialog;
    /**
     * Read from salaryText when save is pressed, not when the picker closes.
     */
    public String salary; //期望薪资
    public OptionsPicker salaryPicker;

    private String jobName; //期望职位名
    private String jobId; //期望职位id
    private String cityName; //期望城市名
    private String cityId; //期望城市id
    private String areaName; //期望地区名
    private String areaId; //期望地区id
    /**
     * Set only by the bottom dialog options: "1", "2" or "3".
     */
    private String jobNature; //工作性质 1:兼职 2:全职 3:实习
    private String industryName; //期望行业名称
    private String industryId; //期望行业id
    /**
     * Filled only during save, from the salary label text; the numbers are in K units.
     */
    private String minSalary; //最小薪资
    private String maxSalary; //最大薪资

    //--------------------------------------------------
    RelativeLayout jobStatusLayout;
    RelativeLayout cityLayout;
    RelativeLayout industryLayout;
    RelativeLayout jobNameLayout;
    RelativeLayout salaryLayout;

    //--------------------------------------------------

    //创建 Presenter
    protected AddJobExpectationPresenter createPresenter() {
        return new AddJobExpectationPresenter(this);
    }

    //创建 Model
    protected AddJobExpectationCallback createModel() {
        return new AddJobExpectationCallback(this);
    }

    //--------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.activity_jobexpectations;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.jobapply_title2));
        backText = findViewById(R.id.left_back6);
        natureText = findViewById(R.id.jobnature);
        jobStatusLayout = findViewById(R.id.jobstatus);
        cityLayout = findViewById(R.id.city_name);
        industryLayout = findViewById(R.id.industry2);
        jobNameLayout = findViewById(R.id.job_name2);
        delButton = findViewById(R.id.del_btn);
        refButton = findViewById(R.id.ref_btn);
        // Both buttons are hidden on this add screen.
        delButton.setVisibility(View.INVISIBLE);
        refButton.setVisibility(View.INVISIBLE);
        salaryLayout = findViewById(R.id.rr_expected_salary);
        saveText = findViewById(R.id.save);
        salaryText = findViewById(R.id.tv_expected_salary);
        positionText = findViewById(R.id.tv_desired_position);
        cityText = findViewById(R.id.tv_desired_city);
        industryText = findViewById(R.id.tv_industry);

        //设置文本提示
        industryText.setText("请选择期望行业");
        // These placeholder texts stay in place until a selection replaces them. Save rejects the
        // salary placeholder by its exact text.
        natureText.setText("请选择工作性质");
        salaryText.setText("请选择期望薪资");
        positionText.setText("请选择期望职位");
        cityText.setText("请选择期望城市");

        // Configured here but not shown by the save path in this class.
        progressDialog = new LoadingDialog(this);
        progressDialog.setNotice("请求中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        backText.setOnClickListener(this);
        jobStatusLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        jobNameLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Method reference to the same onClick, so it behaves like the other listeners.
        salaryLayout.setOnClickListener(this::onClick);
        delButton.setOnClickListener(this);
    }

    /**
     * Only model setup happens here. salaryPicker is read in onClick, so it must be set before the
     * salary row is tapped.
     */
    @Override
    public void loadData() {
        ((AddJobExpectationCallback) model).initExpectedSalaryPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Save parses the label text, so a label the picker never changed still holds the
                // placeholder.
                salary = salaryText.getText().toString();
                // Checks run in this order: work type, industry, position, city, district, then
                // salary. The first failure shows a toast and stops the save.
                if (jobNature == null || jobNature.equals("") || jobNature.equals("请选择工作性质")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择工作性质", 1000);
                    return;
                }
                if (industryId == null || industryId.equals("") || industryId.equals("请选择期望行业")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望行业", 1000);
                    return;
                }
                if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望职位", 1000);
                    return;
                }
                if (cityId == null || cityId.equals("")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望城市", 1000);
                    return;
                }
                if (areaId == null || areaId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择期望市区", 1000);
                    return;
                }
                if (salary == null || salary.equals("") || salary.equals("请选择期望薪资")) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择期望薪资", 1000);
                    return;
                } else if (salary.equals("面议")) {
                    minSalary = "0";
                    maxSalary = "99999999";
                } else if (salary.equals("100K-100K以上")) {
                    minSalary = "100";
                    maxSalary = "99999999";
                } else {
                    // Splits at the first dash and removes the K suffixes. For example, "5K-10K"
                    // gives min "5K" with its last K at 1, so "5", and max "10K" with its first K
                    // at 2, so "10".
                    int k = salary.indexOf("-");
                    String min = salary.substring(0, k);
                    String max = salary.substring(k + 1);
                    int pos1 = min.lastIndexOf("K");
                    int pos2 = max.indexOf("K");
                    minSalary = min.substring(0, pos1);
                    maxSalary = max.substring(0, pos2);
                }

                //开始提交
                HashMap<String, String> map = new HashMap<>();
                // Keys follow the request parameters. The display names (jobName, cityName,
                // industryName) are not sent.
                map.put("post_type_id", jobNature);
                map.put("industry_id", industryId);
                map.put("expected_city", cityId);
                map.put("expected_area", areaId);
                map.put("max", maxSalary);
                map.put("min", minSalary);
                map.put("job_id", jobId);
                ((AddJobExpectationPresenter) presenter).request(map, "api/v1/jobintension/addexpectedposition");
                break;
            // A new option view is inflated each time. Each option sets jobNature and the label,
            // then closes the shared bottom dialog.
            case R.id.jobstatus:
                View v2 = LayoutInflater.from(this).inflate(R.layout.check_jobnature_item, null);
                TextView fingshText = v2.findViewById(R.id.finish);
                fingshText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView fullText = v2.findViewById(R.id.quanzhi);
                TextView partText = v2.findViewById(R.id.jianzhi);
                TextView traineeText = v2.findViewById(R.id.shixi);
                fullText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Full-time is "2", part-time "1", internship "3"; these codes are sent as
                        // post_type_id.
                        jobNature = "2";
                        natureText.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                partText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobNature = "1";
                        natureText.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                traineeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobNature = "3";
                        natureText.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, v2);
                break;
            case R.id.rr_expected_salary:
                // Rebuilds the salary options from SalaryRangeData on every tap.
                salaryPicker.setPicker(SalaryRangeData.getSalaryRanges(), SalaryRangeData.getSalaryRangeGroups(), null);
                salaryPicker.show();
                break;
            // City selection uses request code 1, the same as the position screen.
            // onActivityResult separates them by result code 4004 versus 3.
            case R.id.city_name:
                //跳转至城市选择
                Intent intent1 = new Intent(MyApplication.instance, SCityActivity.class);
                intent1.putExtra("anInt", "0");
                intent1.putExtra("title", "期望城市");
                intent1.putExtra("hint", "请输入你的期望城市");
                startActivityForResult(intent1, 1);
                break;
            case R.id.left_back6:
                finish();
                break;
            case R.id.industry2:
                Intent intent2 = new Intent(MyApplication.instance, IndustryActivity.class);
                startActivityForResult(intent2, 4);
                break;
            case R.id.job_name2:
                Intent intent3 = new Intent(AddJobexpectationsActivity.this, InputJobActivity.class);
                // Passes the previous position name so the input screen can start from it.
                if (jobName != null) {
                    intent3.putExtra("jobname", jobName);
                }
                startActivityForResult(intent3, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Results with no Intent are ignored, so backing out of a child screen keeps the
            // earlier choice.
            if (requestCode == 1 && resultCode == 3) {
                //获取期望职位
                jobName = data.getStringExtra("job_name");
                jobId = data.getStringExtra("job_id");
                positionText.setText(jobName);
            } else if (requestCode == 1 && resultCode == 4004) {
                // The city and district arrive together. The label shows "city-district", and save
                // needs both ids.
                cityName = data.getStringExtra("city_name");
                cityId = data.getStringExtra("city_id");
                areaId = data.getStringExtra("area_id");
                areaName = data.getStringExtra("area_name");
                cityText.setText(cityName + "-" + areaName);
            } else if (requestCode == 4 && resultCode == 4) {
                // industryId is overwritten before the check below. An empty result keeps the old
                // label but clears the id, so save will ask for an industry again.
                industryId = data.getStringExtra("id");
                if (industryId == null || industryId.equals("")) return;
                industryName = data.getStringExtra("industry_name");
                industryText.setText(industryName);
            }
        }
    }


}
