/*
 * Shows the detail screen for a talent's résumé and runs the actions on it. initView binds the
 * views, shows a loading dialog over an invisible content layout and reads the ids from the
 * launching Intent. initData wires the click targets to the shared onClick, so it must run after
 * initView. loadData sends one detail request and two carousel requests through ElitePresenter.
 * showJobList turns a JSON array of positions into a bottom-sheet list, and picking a row calls
 * sendJobInformation. userId, itemId, rjobName and rjobId are shared across these steps, and the
 * model's phone and displayName feed the phone label and the interview screen.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BottomDialogHelper;
import com.test.ElitePresenter;
import com.test.EliteDetailPresenter;
import com.test.LoadingDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ComPanyHomeBean;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

/**
 * 人才库点击进入这个
 */
public class EliteActivity extends BaseActivity implements View.OnClickListener {

    public TextView releaseTv;
    public TextView phoneTv;
    public TextView deleteTv;
    public ImageView imageOne;
    public ImageView imageTwo;
    public LinearLayout layoutImageOne;
    public TextView sexTv;
    public TextView emailTv;
    public TextView resumeTv;
    public TextView marriageTv;
    public TextView addressTv;
    public TextView nameTv;
    public TextView jobWantedTypeTv;
    public CircularImage photoImage;
    public TextView educationTv;
    public TextView ageTv;
    public TextView jobNameTv;
    public TextView moneyTv;
    public TextView jobNameTwoTv;
    public TextView industryTv;
    public LinearLayout workExperienceLayout;
    public TextView advantageTv;
    public View viewView;
    public TextView workTimeTv;
    /**
     * These ids are read from the launching Intent in initView. Each one stays null when its extra
     * is absent, and loadData and onClick send them as request parameters.
     */
    public String userId;
    public String itemId;
    public String rjobName;
    public String rjobId;
    /**
     * A non-empty beviewedId switches loadData from the talent-pool detail endpoint to the
     * passive_des endpoint.
     */
    public String beviewedId;
    /**
     * sendJobInformation sends this value as recruiter_id.
     */
    public String recruiterId;
    Button actionButton;//加号、开聊按钮

    public TextView interviewTv;//面试
    TextView lookTv;//查看
    TextView backTv;//返回
    public RelativeLayout eliteLayout;

    public LoadingDialog loadingDialog;
    LinearLayout layoutTwo;
    TextView deleteTwoTv;
    View viewTwo;

    @Override
    public EliteDetailPresenter createModel() {
        return new EliteDetailPresenter(this);
    }

    @Override
    public ElitePresenter createPresenter() {
        return new ElitePresenter(this);
    }

    @Override
    public void initView() {
        lookTv = (TextView) findViewById(R.id.tv_look);
        layoutTwo = (LinearLayout) findViewById(R.id.ll_two);
        layoutImageOne = (LinearLayout) findViewById(R.id.ll_iv_one);
        viewTwo = findViewById(R.id.view_two);
        deleteTwoTv = (TextView) findViewById(R.id.tv_del_two);
        deleteTv = (TextView) findViewById(R.id.tv_del);
        imageOne = (ImageView) findViewById(R.id.iv_one);
        imageTwo = (ImageView) findViewById(R.id.iv_two);
        sexTv = (TextView) findViewById(R.id.sex_tv);
        addressTv = (TextView) findViewById(R.id.add_tv);
        resumeTv = (TextView) findViewById(R.id.jianli);
        marriageTv = (TextView) findViewById(R.id.hunyin_tv);
        emailTv = (TextView) findViewById(R.id.email_ll);
        fixTitlePadding(findViewById(R.id.rl_title));
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        // Tapping the phone label replaces its text with the phone value held by
        // EliteDetailPresenter, so it shows whatever the model holds at the moment of the tap.
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneTv.setText(((EliteDetailPresenter) model).phone);
            }
        });
        // The dialog is shown before any request starts, and outside taps do not cancel it. The
        // content layout below starts invisible, which keeps half-filled views out of sight while
        // data loads.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        eliteLayout = (RelativeLayout) findViewById(R.id.elite_ll);
        eliteLayout.setVisibility(View.INVISIBLE);
        // Reading the extras is wrapped so that a failure here leaves the remaining ids null
        // instead of stopping initView.
        try {
            Intent intent = getIntent();
            userId = intent.getStringExtra("u_id");
            itemId = intent.getStringExtra("id");
            rjobName = intent.getStringExtra("rjob_name");
            rjobId = intent.getStringExtra("rjob_id");
            beviewedId = intent.getStringExtra("beviewed_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameTv = (TextView) findViewById(R.id.name_tv);
        jobWantedTypeTv = (TextView) findViewById(R.id.jobwantedtype_name_tv);
        photoImage = (CircularImage) findViewById(R.id.iv_photo);
        educationTv = (TextView) findViewById(R.id.educational_name_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        jobNameTv = (TextView) findViewById(R.id.job_name_tv);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        jobNameTwoTv = (TextView) findViewById(R.id.job_name_tv_two);
        industryTv = (TextView) findViewById(R.id.industry_name);
        workExperienceLayout = (LinearLayout) findViewById(R.id.work_experience_ll);
        advantageTv = (TextView) findViewById(R.id.advantage_tv);
        viewView = findViewById(R.id.view_view);
        workTimeTv = (TextView) findViewById(R.id.work_time_tv);
        backTv = (TextView) findViewById(R.id.left_back);
        actionButton = (Button) findViewById(R.id.btn);
        releaseTv = (TextView) findViewById(R.id.let_release);
        // The publish link starts invisible, although onClick still routes it to
        // AddCreditActivity.
        releaseTv.setVisibility(View.INVISIBLE);
        interviewTv = (TextView) findViewById(R.id.mianshi_tv);
    }

    @Override
    public void initData() {
        // Every target goes to the shared onClick switch. The views come from initView, so this
        // must run after it.
        lookTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        releaseTv.setOnClickListener(this);
        resumeTv.setOnClickListener(this);
        interviewTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        deleteTwoTv.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //如果beviewedId等于null,则是人才库功能，否则是被查看
        if (beviewedId != null && !beviewedId.equals("")) {
            // In the passive branch, beviewed_id is added to u_id and id and the request goes to
            // passive_des. For example, "12" takes this path, while null or "" falls through to
            // elite_details with only u_id and id.
            HashMap<String, String> map = new HashMap<>();
            map.put("u_id", userId);
            map.put("id", itemId);
            map.put("beviewed_id", beviewedId);
            ((ElitePresenter) presenter).request(map, "api/v1/elitelist/passive_des");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("u_id", userId);
            map.put("id", itemId);
            ((ElitePresenter) presenter).request(map, "api/v1/elitelist/elite_details");
        }
        //加载轮播图
        HashMap<String, String> map = new HashMap<>();
        // The two carousel requests share module 1 and the current MyApplication.cityName. They
        // differ only in position, 0 and 2.
        map.put("module", "1");
        map.put("position", "0");
        map.put("city_name", MyApplication.cityName);
        ((ElitePresenter) presenter).request(map, "api/v1/rotationchart/pc_indexrotationchart");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("module", "1");
        map2.put("position", "2");
        map2.put("city_name", MyApplication.cityName);
        ((ElitePresenter) presenter).request(map2, "api/v1/rotationchart/pc_indexrotationchart");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elite;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.let_release://立即发布
                Intent intent2 = new Intent(EliteActivity.this, AddCreditActivity.class);
                this.startActivity(intent2);
                break;
            case R.id.left_back:
                EliteActivity.this.finish();
                break;
            case R.id.btn://加号或者发消息
                // The single loading dialog is reused with a new notice while this job seeker's
                // recruiter positions are requested. showJobList dismisses it on both of its
                // paths.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("job_seeker_id", userId);
                ((ElitePresenter) presenter).request(map, "api/v1/chat/recruiter_all_positions");
                break;
            case R.id.mianshi_tv:
                // The interview screen receives the seeker's id, the model's displayName and
                // phone, and the job name and id taken from the Intent. Request code 100 is
                // matched in onActivityResult.
                Intent interviewIntent = new Intent(EliteActivity.this, PInterviewDetailActivity.class);
                interviewIntent.putExtra("job_seeker_id", userId);
                interviewIntent.putExtra("name", ((EliteDetailPresenter) model).displayName);
                interviewIntent.putExtra("phone", ((EliteDetailPresenter) model).phone);
                interviewIntent.putExtra("rjob_name", rjobName);
                interviewIntent.putExtra("rjob_id", rjobId);
                startActivityForResult(interviewIntent, 100);
                break;
            case R.id.jianli:
                // Only the notice text changes here; this branch does not show the dialog again
                // before sending the résumé download request.
                loadingDialog.setNotice("下载中...");
                HashMap<String, String> downloadMap = new HashMap<>();
                downloadMap.put("u_id", userId);
                downloadMap.put("id", itemId);
                ((ElitePresenter) presenter).request(downloadMap, "api/v1/elitelist/download_resume");
                break;
            case R.id.tv_look:
                Intent geidianpingjia = new Intent(EliteActivity.this, CommentListActivity.class);
                geidianpingjia.putExtra("u_id", userId);
                geidianpingjia.putExtra("key", 0);
                startActivity(geidianpingjia);
                break;
            case R.id.tv_del:
                // This hides the first image, its delete label and its container. The second block
                // is hidden separately by the tv_del_two branch.
                imageOne.setVisibility(View.GONE);
                deleteTv.setVisibility(View.GONE);
                layoutImageOne.setVisibility(View.GONE);
                break;
            case R.id.tv_del_two:
                layoutTwo.setVisibility(View.GONE);
                deleteTwoTv.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 or 200 from the interview screen closes this screen as well. Any other
        // result or request code leaves it open.
        if (requestCode == 100 && resultCode == 100) {
            this.finish();
        } else if (requestCode == 100 && resultCode == 200) {
            finish();
        }
    }

    /**
     * 开聊按钮
     */
    public void showJobList(JSONArray recruiterAll) {
        // The layout is inflated with no parent and handed to BottomDialogHelper. The finish label
        // and the list clicks later dismiss its static bottomDialog.
        View botomJoblistLayout = LayoutInflater.from(this).inflate(R.layout.botom_joblist, null);
        TextView finish = (TextView) botomJoblistLayout.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        // When there are no positions, the loading dialog closes and the bottom dialog shows only
        // the no-positions label.
        if (recruiterAll.length() == 0) {
            botomJoblistLayout.findViewById(R.id.tv_job).setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
            BottomDialogHelper.showBottomDialog(this, botomJoblistLayout);
            return;
        }
        /**
         * 转成job数据集合
         */
        final ArrayList<ComPanyHomeBean> jobs = loader.fromJson(recruiterAll.toString(), new TypeToken<ArrayList<ComPanyHomeBean>>() {
        }.getType());
        List<String> jobList = new ArrayList<>();
        //获取jobName集合
        for (ComPanyHomeBean job : jobs) {
            jobList.add(job.job_name);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, jobList);
        ListView listView = (ListView) botomJoblistLayout.findViewById(R.id.listView);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //给职位msg
                int jobId = jobs.get(position).id;
                // A position whose id is 0 only dismisses the loading dialog, and the sheet stays
                // open. Otherwise the sheet closes, the loading dialog reappears and the message
                // is sent with the id as a string.
                if (jobId != 0) {
                    BottomDialogHelper.bottomDialog.dismiss();
                    loadingDialog.show();
                    sendJobInformation(String.valueOf(jobId));
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
        // This dismisses the loading dialog opened by the chat button before the list sheet is
        // shown.
        loadingDialog.dismiss();
        BottomDialogHelper.showBottomDialog(this, botomJoblistLayout);
    }

    /**
     * 发送带职位的私信
     */
    public void sendJobInformation(String jobId) {
        // Builds the private message that carries a job: fixed type -1 and send_type 1, the
        // recruiterId field, this screen's userId as job_seeker_id, and the picked job id. For
        // example, job 37 arrives here as "37".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "-1");
        map.put("recruiter_id", recruiterId);
        map.put("job_seeker_id", userId);
        map.put("send_type", "1");
        map.put("job_id", jobId);
        ((ElitePresenter) presenter).request(map, "api/v1/chat/information");
    }
}
