/*
 * Shows one job posting. initView reads the job id from the launching Intent, asks the presenter
 * for the job details and tells the model to bind the header views. loadData then fetches a
 * rotation chart for the located province and city, plus a greetings list. The presenter field
 * holds a JoblistingsparticularsPresenter, which sends every request in this class. The model
 * field holds a JobDetailPresenter, whose fields (recruiter, company and job ids and names) the
 * click handlers read when they build Intents or the chat request. showRecommendJobs fills a
 * two-column grid with at most eight jobs from a response, and a single onClick dispatches all
 * clicks by view id.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.JobDetailPresenter;
import com.test.JoblistingsparticularsPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.GridViewBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.adapter.JobGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class Joblistingsparticulars extends BaseActivity implements View.OnClickListener {

    public TextView jobNameText;

    @Override
    public BasePresenter createPresenter() {
        // initView, loadData and onClick all cast presenter back to
        // JoblistingsparticularsPresenter, so an override of createPresenter must keep returning
        // one or those casts throw ClassCastException.
        return createJoblistingsparticularsPresenter();
    }

    @Override
    public BaseModel createModel() {
        // initView and onClick cast model back to JobDetailPresenter, so an override of
        // createModel must keep returning one.
        return createDetailPresenter();
    }

    protected JoblistingsparticularsPresenter createJoblistingsparticularsPresenter(){
        return new JoblistingsparticularsPresenter(this);
    }
    protected JobDetailPresenter createDetailPresenter(){
        return new JobDetailPresenter(this);
    }

    public ImageView backButton;
    public TextView headerText;
    public TextView positionText;
    public TextView workplaceText;
    public TextView contactText;
    public ImageView moreIcon;
    public ImageView favoriteIcon;
    public LinearLayout tagLayout;
    public RelativeLayout companyDetailsLayout;
    public RelativeLayout positionDetailsLayout;
    public TextView experienceText;
    public TextView educationText;
    public TextView companyTypeText;
    public TextView companyScaleText;
    public TextView jobDescription;
    public TextView usernameText;
    public ImageView arrowImage;
    /**
     * Whether the job description shows in full (up to 1000 lines) or folded to 5 lines; it starts
     * folded and only the showcontent click flips it.
     */
    private boolean expanded = false;
    public LoadingDialog loadingDialog;
    private Button contactButton;
    public ImageView addIcon;
    public ImageView shareImage;
    public ImageView wechatImage;
    public TextView welfareText;
    /**
     * Job id from the launching Intent, held as text. It is sent as "id" in the details request
     * and as "ids" for one-touch delivery, and passed on to ReleaseDetailsActivity.
     */
    public String jobId;
    public TextView clickPrompt;
    public TextView revealedText;
    public TextView publishTimeText;
    public TextView countText;
    public TextView applyCountText;
    public TextView requirementText;
    public TextView titleText;
    public JobGridAdapter jobAdapter;
    public RecyclerView jobRecyclerView;
    @Override
    public void initView() {
        // The dialog is shown at once, before any request is sent, and touching outside it does
        // not dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        fixTitlePadding(findViewById(R.id.tit));
        backButton = findViewById(R.id.fanhui);
        contactButton = findViewById(R.id.bt_goutong);
        jobRecyclerView = findViewById(R.id.recyclerview);
        // Recommended jobs are laid out two per row.
        jobRecyclerView .setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts with no data; showRecommendJobs supplies the items later.
        jobAdapter = new JobGridAdapter(R.layout.item_job_gridviewl,null, this);
        jobRecyclerView.setAdapter(jobAdapter);
        // Any exception while building or sending the details request is printed and swallowed, so
        // bindHeaderViews below still runs.
        try {
            Intent intent = getIntent();
            // getIntExtra falls back to 0, so a missing extra becomes the string "0"; an id of 37
            // becomes "37".
            jobId = String.valueOf(intent.getIntExtra("id", 0));
            HashMap<String, String> map = new HashMap<>();
            map.put("id", jobId);
            ((JoblistingsparticularsPresenter)presenter).request(map,"api/v1/joblist/job_details");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((JobDetailPresenter)model).bindHeaderViews();
    }

    @Override
    public void initData() {
        // Every view referenced here must already be non-null, or setOnClickListener throws
        // NullPointerException; initView itself assigns only backButton, contactButton and
        // jobRecyclerView.
        toggleDetailText.setOnClickListener(this);
        jobDescription.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        companyDetailsLayout.setOnClickListener(this);
        positionDetailsLayout.setOnClickListener(this);
        clickPrompt.setOnClickListener(this);
        positionText.setOnClickListener(this);
        contactText.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }
    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // module and position are both sent as "2", with the province and city taken from
        // MyApplication's static fields.
        map.put("module","2");
        map.put("position","2");
        map.put("province_name", MyApplication.locatedProvince);
        map.put("city_name", MyApplication.locatedCity);
        ((JoblistingsparticularsPresenter)presenter).request(map,"api/v1/rotationchart/pc_indexrotationchart");
        // the chosen greeting, sent as the first message of a new conversation
        HashMap<String, String> greetings = new HashMap<>();
        // Asks for the first page with a page size of 100.
        greetings.put("page", "1");
        greetings.put("pagenum", "100");
        ((JoblistingsparticularsPresenter)presenter).request(greetings, "api/v1/greetings/select_sayhello");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_joblistingsparticulars;
    }
    public void showRecommendJobs(BaseCallBackBean data) {
        try {
            // data.data is serialized back to JSON with loader and parsed as a JSONArray. A
            // payload that is not an array throws here and is caught below, which leaves the grid
            // unchanged. The array text is then mapped to GridViewBean items.
            JSONArray jsonArray = new JSONArray(loader.toJson(data.data));
            ArrayList<GridViewBean> jobs = loader.fromJson(jsonArray.toString(),new TypeToken<ArrayList<GridViewBean>>(){}.getType());
            String.valueOf(jsonArray);
            ArrayList<GridViewBean> shownJobs = new ArrayList<>();
            // Copies at most the first eight jobs. With 12 returned, the loop breaks at i == 8, so
            // indices 0 to 7 are shown; with 3 returned, all 3 are shown.
            for (int i = 0; i < jobs.size(); i++) {
                if (i == 8) {
                    break;
                }
                shownJobs.add(jobs.get(i));
            }
            jobAdapter.setNewData(shownJobs);
            jobAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id without a case does nothing.
        switch (view.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.showcontent:
                // Folding sets the limit back to 5 lines and restores the 查看详情 label and its
                // arrow; expanding lifts the limit to 1000 lines and shows 收起 with the other
                // arrow.
                if(expanded){
                    expanded = false;
                    jobDescription.setMaxLines(5);
                    toggleDetailText.setText("查看详情");
                    arrowImage.setBackgroundResource(R.mipmap.jiantou12);
                }else{
                    expanded = true;
                    jobDescription.setMaxLines(1000);
                    toggleDetailText.setText("收起");
                    arrowImage.setBackgroundResource(R.mipmap.jiantou11);
                }
                break;

            case R.id.tianjiabuliang:
                startActivity(new Intent(MyApplication.instance,AddCreditActivity.class));
                break;

            case R.id.position_details_rl:
                // The extras carry jobId as a String but u_id and companyinformation_id as ints,
                // so the receiver must read each with the getter of the matching type.
                Intent intent = new Intent(MyApplication.instance, ReleaseDetailsActivity.class);
                String username = ((JobDetailPresenter)model).username;
                String companyAbbreviationName = ((JobDetailPresenter)model).companyAbbreviationName;
                String cjobName = ((JobDetailPresenter)model).cjobName;
                int companyinformationId1 = ((JobDetailPresenter)model).companyInformationId;

                int jobSeekerId = ((JobDetailPresenter)model).jobSeekerId;

                intent.putExtra("id", jobId);
                intent.putExtra("username", username);
                intent.putExtra("company_abbreviation_name", companyAbbreviationName);
                intent.putExtra("cjob_name", cjobName);
                intent.putExtra("u_id", jobSeekerId);
                intent.putExtra("companyinformation_id", companyinformationId1);
                startActivity(intent);
                break;

            case R.id.company_details_rl:
                // The company id and names all come from the model, so this only carries real
                // values after the details response has filled the model.
                Intent i = new Intent(MyApplication.instance, CompanyDetailsActivity.class);
                int companyinformationId = ((JobDetailPresenter)model).companyInformationId;
                String companyName = ((JobDetailPresenter)model).companyName;
                String personnelScaleName = ((JobDetailPresenter)model).personnelScaleName;
                String industryName = ((JobDetailPresenter)model).industryName;

                i.putExtra("companyinformation_id", companyinformationId);
                i.putExtra("company_name", companyName);
                i.putExtra("personnel_scale_name", personnelScaleName);
                i.putExtra("industry_name", industryName);
                i.putExtra("company_id", ((JobDetailPresenter)model).companyId);
                startActivity(i);
                break;

            case R.id.toudi:
                // The same dialog is reused with a new notice while the delivery request runs.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("ids", jobId);
                ((JoblistingsparticularsPresenter)presenter).request(map,"api/v1/joblist/onetouchdelivery");
                break;

            case R.id.bt_goutong:
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> map1 = new HashMap<>();
                // The chat request takes the recruiter and the job id from the model (not the
                // Intent's jobId) and the job seeker from the UserData singleton, with type "-1"
                // and send_type "0".
                map1.put("type", "-1");
                map1.put("recruiter_id", String.valueOf(((JobDetailPresenter)model).recruiterId));
                map1.put("job_seeker_id", String.valueOf(UserData.getInstance().userid));
                map1.put("send_type", "0");
                map1.put("job_id", String.valueOf(((JobDetailPresenter)model).jobId));
                ((JoblistingsparticularsPresenter)presenter).request(map1, "api/v1/chat/information");
                break;

            case R.id.tv_click:
                // This is one-way: the prompt is hidden and the revealed text is shown, and no
                // case switches them back.
                revealedText.setVisibility(View.VISIBLE);
                clickPrompt.setVisibility(View.GONE);
                break;

            case R.id.tv_more:
                // Opens ItEnterpriseActivity with the name 名企 and target "2".
                Intent jobs = new Intent(MyApplication.instance, ItEnterpriseActivity.class);
                jobs.putExtra("name", "名企");
                jobs.putExtra("target", "2");
                startActivity(jobs);
                break;
            default:
                break;
        }
    }
    /**
     * Label of the expand/collapse toggle; onClick switches its text between 查看详情 and 收起.
     */
    public TextView toggleDetailText;
}
