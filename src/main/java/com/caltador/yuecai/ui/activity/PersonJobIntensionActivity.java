/*
 * Collects a job seeker's intended job nature, industry, position, city and area, salary range,
 * availability status and uploaded résumé, then submits them in two requests. Tapping a row opens
 * a bottom dialog, an option picker or a child activity, and onActivityResult copies the returned
 * ids and names into fields. The next button checks every field, turns the salary text into
 * min/max numbers and the status label into a numeric code, and posts only the status.
 * submitIntension later sends the rest from the values that step stored. A résumé is chosen
 * through the presenter's file picking, openFilePicker and onActivityResult, which then hands the
 * path to the presenter for upload.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.BottomDialogHelper;
import com.test.SalaryRangeData;
import com.test.ToastUtil;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PersonJobIntensionPresenter;
import com.test.JobIntensionCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonJobIntensionActivity extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    private RelativeLayout jobNatureLayout;
    private RelativeLayout industryLayout;
    private RelativeLayout desiredPositionLayout;
    private RelativeLayout desiredCityLayout;
    private RelativeLayout expectedSalaryLayout;
    private TextView jobNatureText;
    private TextView industryText;
    private TextView desiredPositionText;
    private TextView desiredCityText;
    public TextView salaryText;
    private TextView nextView;
    private RelativeLayout jobStatusLayout;
    public TextView jobStatusText;
    /**
     * Labels for the status picker, filled by loadData; calling loadData twice would append
     * duplicates. The labels must match the strings the next-button branch compares to build the
     * status code.
     */
    public ArrayList<String> jobStatusOptions = new ArrayList<>();
    //候选人的工作性质
    private String jobNature;
    //候选人的行业Id
    private String industryId;
    //期望的工作名称
    private String jobName;
    //期望职位id
    private String jobId;
    //期望城市名称
    private String cityName;
    //城市ID
    private String cityId;
    //地区ID
    private String areaId;
    //地区名称
    private String areaName;
    //求职状态选择器
    public OptionsPicker jobStatusPicker;
    //刷新进度框
    public LoadingDialog loadingDialog;
    private RelativeLayout resumeLayout;
    public TextView resumeText;
    //上传简历进度框
    public LoadingDialog uploadDialog;
    //最大薪资和最小薪资
    private String maxSalary,minSalary;
    private ImageView backButton;
    //用于确定薪资
    public OptionsPicker salaryPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_intension;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter and model are built by newPresenter and newModel. Code below casts
        // presenter and model back to these concrete types, so both must keep returning them.
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected PersonJobIntensionPresenter newPresenter() {
        return new PersonJobIntensionPresenter(this);
    }

    protected JobIntensionCallback newModel() {
        return new JobIntensionCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.job_title));
        nextButton = (Button) findViewById(R.id.person_btn_next);
        jobNatureLayout = (RelativeLayout) findViewById(R.id.rr_job_nature);
        industryLayout = (RelativeLayout) findViewById(R.id.rr_industry);
        desiredPositionLayout = (RelativeLayout) findViewById(R.id.rr_desired_position);
        desiredCityLayout = (RelativeLayout) findViewById(R.id.rr_desired_city);
        expectedSalaryLayout = (RelativeLayout) findViewById(R.id.rr_expected_salary);
        jobNatureText = (TextView) findViewById(R.id.tv_job_nature);
        industryText = (TextView) findViewById(R.id.tv_industry);
        desiredPositionText = (TextView) findViewById(R.id.tv_desired_position);
        desiredCityText = (TextView) findViewById(R.id.tv_desired_city);
        salaryText = (TextView) findViewById(R.id.tv_expected_salary);
        nextView = (TextView) findViewById(R.id.next);
        jobStatusLayout = (RelativeLayout) findViewById(R.id.rr_job_status);
        jobStatusText = (TextView) findViewById(R.id.tv_job_status);
        resumeLayout = (RelativeLayout) findViewById(R.id.rr_resume);
        resumeText = (TextView) findViewById(R.id.tv_resume);
        backButton = (ImageView) findViewById(R.id.left_back);
        // Blocking dialog for the status request; neither back nor an outside tap can dismiss it.
        loadingDialog = new LoadingDialog(PersonJobIntensionActivity.this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Unlike loadingDialog, the upload dialog keeps the default cancel behaviour.
        uploadDialog = new LoadingDialog(PersonJobIntensionActivity.this);
        uploadDialog.setNotice("上传文件中...");

    }

    @Override
    public void initData() {
        // Every clickable row shares onClick, which branches on the view id.
        nextButton.setOnClickListener(this);
        jobNatureLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        desiredPositionLayout.setOnClickListener(this);
        desiredCityLayout.setOnClickListener(this);
        expectedSalaryLayout.setOnClickListener(this);
        nextView.setOnClickListener(this);
        jobStatusLayout.setOnClickListener(this);
        resumeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //放五个求职状态
        jobStatusOptions.add("随时到岗");
        jobStatusOptions.add("周内到岗");
        jobStatusOptions.add("月内到岗");
        jobStatusOptions.add("考虑机会");
        jobStatusOptions.add("暂不考虑");
        // The cast relies on createModel returning a JobIntensionCallback through newModel.
        JobIntensionCallback callback = (JobIntensionCallback) model;
        callback.showJobStatusPicker();
        callback.showSalaryPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                //跳过
                Intent intent = new Intent(PersonJobIntensionActivity.this, EducationExperienceActivity.class);
                // Skipping moves on without saving anything and without finish(), so going back
                // returns here with the entered values.
                startActivity(intent);
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.person_btn_next:
                //下一步
                //用jobStatus 保存求职状态并提交到服务器
                String jobStatus = jobStatusText.getText().toString();
                // The status is checked first, and its placeholder text counts as unset. Each
                // failed check shows a toast and returns, so nothing is sent until every check
                // passes.
                if(jobStatus==null||jobStatus.equals("")||jobStatus.equals("请选择求职状态")){
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this,"请选择求职状态",1000);
                    return;
                }
                String salary = salaryText.getText().toString();
                // jobNature holds the numeric code set by the job-nature dialog, not the label
                // shown.
                if (jobNature == null || jobNature.equals("") || jobNature.equals("请选择工作性质")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择工作性质", 1000);
                    return;
                }
                if (industryId == null || industryId.equals("")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择期望行业", 1000);
                    return;
                }
                if (jobId == null || jobId.equals("")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择期望职位", 1000);
                    return;
                }
                if (cityId == null || cityId.equals("")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择期望城市", 1000);
                    return;
                }
                // areaId arrives in the same city result as cityId but is checked on its own.
                if (areaId == null || areaId.equals("")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择期望市区", 1000);
                    return;
                }
                if (salary == null || salary.equals("") || salary.equals("请选择期望薪资")) {
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请选择期望薪资", 1000);
                    return;
                }
                // The résumé URL lives on the model and must be non-empty, so an upload has to
                // have stored it there before submitting.
                if(((JobIntensionCallback)model).resumeUrl==null||((JobIntensionCallback)model).resumeUrl.equals("")){
                    ToastUtil.showToastForDuration(PersonJobIntensionActivity.this, "请上传简历", 1000);
                    return;
                }
                //按照字段取出最大薪资和最小薪资
                if (salary.equals("面议")) {
                    // '面议' maps to the widest range, 0 to 99999999.
                    minSalary = "0";
                    maxSalary = "99999999";
                } else if(salary.equals("100-100K以上")||salary.equals("100K-100K以上")) {
                    minSalary = "100";
                    maxSalary = "99999999";
                }else{
                    // Any other text is read as '<min>K-<max>K'. For '5K-10K': dashIndex is 2, min
                    // is '5K' and max is '10K'. minEnd 1 gives minSalary '5', and maxEnd 2 gives
                    // maxSalary '10'.
                    int dashIndex = salary.indexOf("-");
                    String min = salary.substring(0, dashIndex);
                    String max = salary.substring(dashIndex+1);
                    int minEnd = min.lastIndexOf("K");
                    int maxEnd = max.indexOf("K");
                    minSalary = min.substring(0, minEnd);
                    maxSalary = max.substring(0, maxEnd);
                }
                //将求职状态转变成约定好的String
                if (jobStatus.equals("随时到岗")) {
                    jobStatus = "1";
                } else if (jobStatus.equals("暂不考虑")) {
                    jobStatus = "2";
                } else if (jobStatus.equals("考虑机会")) {
                    jobStatus = "3";
                } else if (jobStatus.equals("月内到岗")) {
                    jobStatus = "4";
                } else if (jobStatus.equals("周内到岗")) {
                    jobStatus = "5";
                }
                // At this point jobStatus holds a code that does not follow picker order: 随时到岗 1,
                // 暂不考虑 2, 考虑机会 3, 月内到岗 4, 周内到岗 5. Any other text is sent unchanged. The other
                // checked values stay in fields for submitIntension.
                HashMap<String,String> params = new HashMap<>();
                params.put("jobwantedtype_id",jobStatus);
                ((PersonJobIntensionPresenter) this.presenter).request(params,"api/v1/jobintension/jobstate");
                // Nothing in this class hides loadingDialog once the request is made.
                loadingDialog.show();
                break;
            case R.id.rr_job_status:
                // jobStatusPicker is not assigned in this class, so it must already be set by the
                // time this row is tapped.
                jobStatusPicker.setPicker(jobStatusOptions, null, null);
                jobStatusPicker.show();
                break;
            case R.id.rr_job_nature:
                // The option layout is inflated again on each tap, so its listeners are bound anew
                // every time the dialog opens.
                View view = LayoutInflater.from(PersonJobIntensionActivity.this).inflate(R.layout.check_jobnature_item, null);
                TextView textView = (TextView) view.findViewById(R.id.finish);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog through BottomDialogHelper's static reference rather
                        // than a local one.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                //全职，兼职，实习
                TextView quanzhi = (TextView) view.findViewById(R.id.quanzhi);
                TextView jianzhi = (TextView) view.findViewById(R.id.jianzhi);
                TextView shixi = (TextView) view.findViewById(R.id.shixi);
                quanzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Job nature codes are 全职 2, 兼职 1 and 实习 3; each listener sets the stored
                        // code and the shown label together.
                        jobNature = "2";
                        jobNatureText.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                jianzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobNature = "1";
                        jobNatureText.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                shixi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobNature = "3";
                        jobNatureText.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(PersonJobIntensionActivity.this,view);
                break;
            case R.id.rr_industry:
                // The current industryId, which may be null, goes to the picker. Its result is
                // matched in onActivityResult by request and result code 4.
                Intent industryIntent = new Intent(PersonJobIntensionActivity.this, IndustryActivity.class);
                industryIntent.putExtra("title", "期望行业");
                industryIntent.putExtra("industry_id", industryId);
                startActivityForResult(industryIntent, 4);
                break;
            case R.id.rr_desired_position:
                Intent jobIntent = new Intent(PersonJobIntensionActivity.this, InputJobActivity.class);
                // The earlier job name is passed only once one has been chosen.
                if (jobName != null)
                    jobIntent.putExtra("jobname", jobName);
                // Request code 1 is shared with the city picker. onActivityResult tells them apart
                // by result code: 3 for a job, 4004 for a city.
                startActivityForResult(jobIntent, 1);
                break;
            case R.id.rr_desired_city:
                Intent cityIntent = new Intent(PersonJobIntensionActivity.this, SCityActivity.class);
                cityIntent.putExtra("anInt", "0");
                cityIntent.putExtra("title", "期望城市");
                cityIntent.putExtra("hint", "请输入你的期望城市");
                startActivityForResult(cityIntent, 1);
                break;
            case R.id.rr_expected_salary:
                // The salary text this picker sets must fit one of the forms parsed in the
                // next-button branch.
                salaryPicker.setPicker(SalaryRangeData.getSalaryRanges(), SalaryRangeData.getSalaryRangeGroups(), null);
                salaryPicker.show();
                break;
            case R.id.rr_resume:
                ((PersonJobIntensionPresenter) presenter).pickFileWithPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent is ignored, so earlier selections stay as they were.
        if(data==null)
            return;
        if (requestCode == 1 && resultCode == 3) {
            jobName = data.getStringExtra("job_name");
            jobId = data.getStringExtra("job_id");
            desiredPositionText.setText(jobName);
        } else if (requestCode == 1 && resultCode == 4004) {
            cityName = data.getStringExtra("city_name");
            cityId = data.getStringExtra("city_id");
            areaId = data.getStringExtra("area_id");
            areaName = data.getStringExtra("area_name");
            // Both names come from the same result, so the label reads 'cityName-areaName'.
            desiredCityText.setText(cityName + "-" + areaName);
        } else if (requestCode == 4 && resultCode == 4) {
            industryId = data.getStringExtra("id");
            // An empty id returns before the label changes, but industryId has already been
            // overwritten. The submit check then fails until a new industry is chosen.
            if(industryId==null||industryId.equals("")) {
                return;
            }
            industryText.setText("已选择");
        } else if (requestCode == 345 && resultCode == Activity.RESULT_OK) {
            //选择文件时候返回的文件数据
            if(data.getData()==null) {
                return;
            }
            //获取Uri
            Uri uri = data.getData();
            //根据Uri获取文件本地路径
            String filePath = FilePathUtils.getPath(MyApplication.instance, uri);
            // A Uri that FilePathUtils cannot turn into a path ends here with no message.
            if(filePath==null)
                return;
            // Extensions are compared exactly against the lowercase jpg, jpeg, png, doc, docx and
            // pdf. Anything else gets a toast and no upload.
            String fileExtension = ((JobIntensionCallback) model).getFileExtension(filePath);
            if(fileExtension.equals("jpg")||fileExtension.equals("jpeg")||fileExtension.equals("doc")||fileExtension.equals("docx")||fileExtension.equals("pdf")||fileExtension.equals("png")) {
                //如果文件格式正确
                ((PersonJobIntensionPresenter) presenter).uploadFile(filePath);
            }else{
                ToastUtil.showToastForDuration(MyApplication.instance,"请上传格式正确的简历",1000);
                return;
            }
        }
    }

    /**
     * Sends the full intention. It reads maxSalary and minSalary, which only the next-button
     * branch sets, and the upload's file name, size and URL, so it must run after both. Being
     * public, it can be called from outside this class. Size is sent as text; for example,
     * fileSize 250 becomes '250KB'.
     */
    public void submitIntension() {
        //提交求职意向到服务器
        //提取文件大小/KB
        String fileSizeText = String.valueOf((((PersonJobIntensionPresenter) presenter).fileSize)) + "KB";
        HashMap<String,String> params  = new HashMap<>();
        params.put("post_type_id",jobNature);
        params.put("industry_id",industryId);
        params.put("expected_city",cityId);
        params.put("expected_area",areaId);
        params.put("max",maxSalary);
        params.put("min",minSalary);
        params.put("job_id",jobId);
        params.put("url",((JobIntensionCallback) model).resumeUrl);
        params.put("resume_name",((PersonJobIntensionPresenter)presenter).fileName);
        params.put("size",fileSizeText);
        ((PersonJobIntensionPresenter) presenter).request(params,"api/v1/jobintension/addjobintension");
    }

    public void openFilePicker() {
        //打开文件选择器,根据不同版本
        if (Build.VERSION.SDK_INT < 19) {
            // Before API 19 EXTRA_MIME_TYPES is not available, so every file type is offered and
            // the extension check in onActivityResult is the only filter.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            startActivityForResult(intent, 345);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES,
                    new String[]{
                            "image/jpeg",
                            "application/pdf",
                            "image/png",
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    });
            startActivityForResult(intent, 345);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission state is read fresh from the system rather than from grantResults, and both
        // read and write must be granted.
        boolean readGranted = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = ContextCompat.checkSelfPermission(MyApplication.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Code 100 must match the request code used when these permissions were asked for; results
        // for other codes are ignored.
        if (requestCode == 100) {
            //打开文件管理
            if (readGranted && writeGranted) {
                //有读写权限,读取本地文件
                openFilePicker();
            } else {
                Toast.makeText(MyApplication.instance,"打开文件管理需设置必要权限",Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
