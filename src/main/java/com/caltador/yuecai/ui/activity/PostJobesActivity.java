/*
 * Collects the fields of a job posting (type, job name, experience, education, salary, city and
 * area, street address, description) and submits them through the presenter. The "key" intent
 * extra sets the mode: "0" and "1" create a posting through two different endpoints, and "2" edits
 * an existing one, prefilling every field from intent extras and showing a delete button. Fields
 * are filled from a bottom sheet, from pickers set up through the model at the end of initView,
 * and from child activities whose results return in onActivityResult. The submit button checks the
 * collected state in a fixed order and sends a request only once every check passes.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.PostJobesCallback;
import com.test.PostJobesPresenter;
import com.test.SalaryFormatter;
import com.test.SalaryRangeData;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.AddDetailActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.JobDetailActivity;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PostJobesActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout postJobLayout;
    private TextView postTypeText;
    private LinearLayout jobNameLayout;
    private TextView jobNameText;
    private LinearLayout educationLayout;
    public LinearLayout experienceLayout;
    private LinearLayout areaLayout;
    private LinearLayout cityLayout;
    private LinearLayout jobDetailLayout;
    private LinearLayout addressLayout;
    private Button nextButton;
    Button clearButton;
    TextView tvLogin;
    /**
     * Post type code: "1" part-time, "2" full-time, "3" internship. The same mapping is used by
     * the edit-mode prefill and by the bottom sheet.
     */
    private String postType;
    private String jobName;
    /**
     * Set by the job-name picker result or by the edit extras. Submission is refused while it is
     * null or empty.
     */
    private String jobId;
    public String experienceName;
    public String experienceId;
    public String educationName;
    public String educationId;
    private String cityName;
    /**
     * City and area ids are set together, either from the city picker result or from the edit
     * extras, and are sent as expected_city and expected_area.
     */
    private String cityId;
    private String areaName;
    private String areaId;
    private String address;
    public String jobDescription;
    /**
     * Salary bounds are kept as strings and sent as "min" and "max". Every submit that passes the
     * checks overwrites both from the salary label.
     */
    private String minSalary;
    private String maxSalary;
    /**
     * Only set in edit mode. In the create modes the request map carries a null "id".
     */
    String postId;

    public TextView educationText;
    public TextView experienceText;
    public TextView cityText;
    public TextView jobDescriptionText;
    public TextView addressText;
    public TextView salaryText;

    /**
     * Value of the "key" extra. It selects both the button label in initView and the endpoint used
     * on submit.
     */
    public String mode;

    public LoadingDialog loadingDialog;

    /**
     * When non-null, it is sent to InputJobActivity as the "jobname" extra. This class only reads
     * it.
     */
    public String selectedJobName;
    public OptionsPicker salaryPicker;
    public OptionsPicker educationPicker;
    public OptionsPicker experiencePicker;
    /**
     * Fed to the experience and education pickers each time their rows are tapped.
     */
    public ArrayList<String> experienceOptions = new ArrayList<>();
    public ArrayList<String> educationOptions = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createJobModel();
    }

    protected PostJobesPresenter newPresenter() {
        return new PostJobesPresenter(this);
    }
    protected PostJobesCallback createJobModel() {
        return new PostJobesCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_jobes;
    }

    @Override
    public void initView() {
        clearButton = findViewById(R.id.btn_clear);
        tvLogin = findViewById(R.id.tv_login);

        // The loading dialog cannot be closed by the back key or by an outside touch, so it stays
        // up until code dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        fixTitlePadding(findViewById(R.id.company_mine_ll));

        backButton = findViewById(R.id.fanhui);
        postJobLayout = findViewById(R.id.post_job_ll);
        jobNameLayout = findViewById(R.id.post_job_name_ll);
        jobNameText = findViewById(R.id.job_name_tv);
        educationLayout = findViewById(R.id.post_education_ll);
        experienceLayout = findViewById(R.id.company_mine_jbo_ll);
        areaLayout = findViewById(R.id.company_xz_ll);
        cityLayout = findViewById(R.id.add_ll);
        salaryText = findViewById(R.id.money_tv);
        nextButton = findViewById(R.id.next_mine);
        jobDetailLayout = findViewById(R.id.company_home_ll);
        jobDescriptionText = findViewById(R.id.job_detail_tv);
        educationText = findViewById(R.id.ed_tv);
        experienceText = findViewById(R.id.job_tv);
        cityText = findViewById(R.id.tv_add);
        addressText = findViewById(R.id.tv_add_detail);
        postTypeText =  findViewById(R.id.company_mine_name_tv);
        addressLayout = findViewById(R.id.add_two_ll);


        // If the intent has no "key" extra, mode.equals throws and the catch skips the rest of
        // this block, leaving the layout's default labels.
        try{
            Intent intent = getIntent();
            mode = intent.getStringExtra("key");

            if(mode.equals("0")){
                backButton.setVisibility(View.VISIBLE);
                nextButton.setText("完成");
            }else if(mode.equals("1")){
                backButton.setVisibility(View.VISIBLE);
                nextButton.setText("发布");
            }else if(mode.equals("2")){
                backButton.setVisibility(View.VISIBLE);
                nextButton.setText("保存");
                clearButton.setVisibility(View.VISIBLE);
                tvLogin.setText("修改发布职位");

                // Edit mode copies each stored value into both its state field and its label, so
                // onClick's checks treat these fields as already chosen.
                postId = intent.getStringExtra("id");
                jobId = intent.getStringExtra("job_id");
                jobName = intent.getStringExtra("job_name");
                jobNameText.setText(jobName);

                experienceId = intent.getStringExtra("experience_id");
                experienceName = intent.getStringExtra("experience_name");
                experienceText.setText(experienceName);

                educationId = intent.getStringExtra("educational_id");
                educationName = intent.getStringExtra("educational_name");
                educationText.setText(educationName);

                cityId = intent.getStringExtra("expected_city");
                areaId = intent.getStringExtra("expected_area");
                cityName = intent.getStringExtra("city_name");
                areaName = intent.getStringExtra("area_name");
                // The city label has the form "city-area", the two names joined by a dash.
                cityText.setText(cityName + "-" + areaName);

                address = intent.getStringExtra("address");
                addressText.setText(address);

                jobDescription = intent.getStringExtra("job_description");
                jobDescriptionText.setText(jobDescription);

                postType = intent.getStringExtra("post_type_id");
                // A missing "post_type_id" extra throws here, so the min and max extras below are
                // never read.
                if(postType.equals("1")){
                    postTypeText.setText("兼职");
                }else if(postType.equals("2")){
                    postTypeText.setText("全职");
                }else if(postType.equals("3")){
                    postTypeText.setText("实习");
                }

                minSalary = intent.getStringExtra("min");
                maxSalary = intent.getStringExtra("max");

                // The formatter takes the maximum first and the minimum second.
                salaryText.setText(SalaryFormatter.formatSalary(maxSalary, minSalary));

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        educationOptions.add("初中及以下");
        educationOptions.add("中专/技校");
        educationOptions.add("高中");
        educationOptions.add("大专");
        educationOptions.add("本科");
        educationOptions.add("硕士");
        educationOptions.add("博士");
        educationOptions.add("不限");

        // Both option lists are filled before the model's showPickers call at the end of initView.
        experienceOptions.add("无经验");
        experienceOptions.add("1年以内");
        experienceOptions.add("1-3年");
        experienceOptions.add("3-5年");
        experienceOptions.add("5-10年");
        experienceOptions.add("10年以上");
        experienceOptions.add("不限");

        ((PostJobesCallback) model).showPickers();
    }

    @Override
    public void initData() {
        // Every clickable view shares this activity's onClick, which dispatches on the view id.
        clearButton.setOnClickListener(this);
        postJobLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        jobNameLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        jobDetailLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.post_job_ll:
                // The job-type sheet is inflated again on each tap. Each of its three choices sets
                // postType and its label, then closes the shared dialog held by
                // BottomDialogHelper.
                View bottomView = LayoutInflater.from(this).inflate(R.layout.check_jobnature_item, null);
                TextView finishTv = (TextView) bottomView.findViewById(R.id.finish);
                finishTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView quanzhiTv = (TextView) bottomView.findViewById(R.id.quanzhi);
                TextView jianzhiTv = (TextView) bottomView.findViewById(R.id.jianzhi);
                TextView shixiTv = (TextView) bottomView.findViewById(R.id.shixi);
                quanzhiTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "2";
                        postTypeText.setText("全职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                jianzhiTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "1";
                        postTypeText.setText("兼职");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                shixiTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postType = "3";
                        postTypeText.setText("实习");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                // The sheet is shown only after all four listeners are attached.
                BottomDialogHelper.showBottomDialog(this, bottomView);
                break;
            case R.id.post_job_name_ll:
                // The job-name and city screens both use request code 1. onActivityResult tells
                // their results apart by result code, 3 or 4004.
                Intent jobNameIntent = new Intent(PostJobesActivity.this, InputJobActivity.class);
                if (selectedJobName != null) {
                    jobNameIntent.putExtra("jobname", selectedJobName);
                }
                startActivityForResult(jobNameIntent, 1);
                break;
            case R.id.post_education_ll:
                // The option list is reloaded into the picker on every tap, just before it is
                // shown.
                educationPicker.setNPicker(educationOptions, null, null);
                educationPicker.show();
                break;
            case R.id.company_mine_jbo_ll:
                experiencePicker.setNPicker(experienceOptions, null, null);
                experiencePicker.show();
                break;
            // This picker is loaded with salary ranges and their groups.
            case R.id.company_xz_ll:
                salaryPicker.setPicker(SalaryRangeData.getSalaryRanges(),
                        SalaryRangeData.getSalaryRangeGroups(), null);
                salaryPicker.show();
                break;
            case R.id.add_ll:
                Intent intent = new Intent(PostJobesActivity.this, SCityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.company_home_ll:
                Intent mIntent = new Intent(PostJobesActivity.this, JobDetailActivity.class);
                // The current description is passed on only when non-empty, so otherwise the
                // detail screen opens without one.
                if(jobDescription != null && !jobDescription.equals("")) {
                    mIntent.putExtra("job_detail", jobDescription);
                }
                startActivityForResult(mIntent, 4);
                break;
            case R.id.add_two_ll:
                Intent adddetailIntent = new Intent(PostJobesActivity.this, AddDetailActivity.class);
                // The same "adddeatil" key is read back from the result in onActivityResult.
                if (address != null) {
                    adddetailIntent.putExtra("adddeatil", address);
                }
                startActivityForResult(adddetailIntent, 5);
                break;
            case R.id.next_mine:
                // Experience, education and salary are checked by their label text, not by stored
                // ids, so the placeholder label itself means "not chosen".
                String money = salaryText.getText().toString();
                String education = educationText.getText().toString();
                String experience = experienceText.getText().toString();

                Log.i("min+max",minSalary + "+" + maxSalary);

                // Checks run in this order. The first failing one shows a one-second toast and
                // breaks out of the switch without sending anything.
                if(postType == null || postType.equals("")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择工作性质",1000);
                    break;
                } else if(jobId == null || jobId.equals("")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择职位名称",1000);
                    break;
                }else if(experience.equals("") || experience.equals("请选择经验要求")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择经验要求",1000);
                    break;
                }else if(education.equals("请选择学历要求")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择学历要求",1000);
                    break;
                } else if(money.equals("请选择薪资范围")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择薪资范围",1000);
                    break;
                } else if(cityId == null || cityId.equals("")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请选择工作城市",1000);
                    break;
                }else if(address == null || address.equals("")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请输入详细地址",1000);
                    break;
                }else if(jobDescription == null || jobDescription.equals("")){
                    ToastUtil.showToastForDuration(PostJobesActivity.this, "请输入职位描述",1000);
                    break;
                }else {
                    // The salary label becomes min and max. "面议" gives 0 and 99999999, and each of
                    // the two "…100K以上" labels gives 100 and 99999999.
                    if (money.equals("面议")) {
                        minSalary = "0";
                        maxSalary = "99999999";
                    }else if(money.equals("100-100K以上")){
                        minSalary = "100";
                        maxSalary = "99999999";
                    }else if(money.equals("100K-100K以上")){
                        minSalary = "100";
                        maxSalary = "99999999";
                    }else {
                        // Other labels are split at the first dash, and the text before "K" is
                        // taken from each side. For example, "3K-5K" gives dashIndex 2, min "3K"
                        // and max "5K", minEnd and maxEnd 1, so minSalary "3" and maxSalary "5".
                        int dashIndex = money.indexOf("-");
                        String min = money.substring(0, dashIndex);
                        String max = money.substring(dashIndex + 1);
                        int minEnd = min.lastIndexOf("K");
                        int maxEnd = max.indexOf("K");
                        minSalary = min.substring(0, minEnd);
                        maxSalary = max.substring(0, maxEnd);
                    }

                    loadingDialog.show();

                    // Every state field goes into the map as is, including ids that were never
                    // set.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", postId);
                    params.put("job_id", jobId);
                    params.put("post_type_id", postType);
                    params.put("experience_id", experienceId);
                    params.put("educational_id", educationId);
                    params.put("expected_city", cityId);
                    params.put("expected_area", areaId);
                    params.put("address", address);
                    params.put("job_description", jobDescription);
                    params.put("min", minSalary);
                    params.put("max", maxSalary);

                    // Mode "0" posts to the addingposts endpoint. Modes "1" and "2" both post to
                    // addpublishingposts and differ only in the id they carry.
                    if(mode.equals("0")){
                        ((PostJobesPresenter) presenter).request(params,"api/v1/companyinformation/addingposts");
                    }else if(mode.equals("1") || mode.equals("2")){
                        ((PostJobesPresenter) presenter).request(params,"api/v1/companypositionmanagement/addpublishingposts");
                    }else {
                        break;
                    }

                }
                break;
            case R.id.btn_clear:
                // Deletion runs only after the user confirms in this dialog.
                showConfirmDialog("温馨提示","您确认删除该职位吗？");
                break;
        }
    }

    /**
     * Results are matched on (request code, result code) pairs. A null data intent or an unmatched
     * pair changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1 && resultCode == 3) {
                jobName = data.getStringExtra("job_name");
                jobId = data.getStringExtra("job_id");
                jobNameText.setText(jobName);
            } else if (requestCode == 1 && resultCode == 4004) {
                cityName = data.getStringExtra("city_name");
                cityId = data.getStringExtra("city_id");
                areaId = data.getStringExtra("area_id");
                areaName = data.getStringExtra("area_name");
                cityText.setText(cityName + "-" + areaName);

            } else if (requestCode == 4 && resultCode == 4) {
                jobDescription = data.getStringExtra("jobdetail");
                jobDescriptionText.setText(jobDescription);
            } else if (requestCode == 5 && resultCode == 5) {
                address = data.getStringExtra("adddeatil");
                addressText.setText(address);
            }
        }
    }

    /**
     * Kept in a field so that handleDialogAction can dismiss it.
     */
    public UsualDialog mDialog;

    /**
     * The listener receives the id of the tapped dialog button, which handleDialogAction matches
     * against tv_out and tv_enter.
     */
    public void showConfirmDialog(String title, String content) {
        mDialog = new UsualDialog(this, title, content, "确定", "取消", false);
        mDialog.show();
        mDialog.setClickListener(id -> handleDialogAction(id));
    }

    /**
     * tv_out only closes the dialog. tv_enter shows the loading notice and sends postId to the
     * delete endpoint.
     */
    private void handleDialogAction(int id) {
        switch (id) {
            case R.id.tv_out:
                mDialog.dismiss();
                break;
            case R.id.tv_enter:
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();

                HashMap<String, String> map = new HashMap<>();
                map.put("id", postId);

                ((PostJobesPresenter) presenter).request(map, "api/v1/elitelist/del");
                break;
        }
    }

}
