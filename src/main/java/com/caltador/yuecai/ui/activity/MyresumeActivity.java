/*
 * Shows a two-tab resume screen. Two buttons swap which of two fragments fills the
 * R.id.myresumefragment container, and each tap sets the selected state and background of both
 * buttons together. The open and close text views send the current jobId to the job open or close
 * endpoint through the MyResumePresenter held in presenter. updateOpenCloseVisibility shows one of
 * those two controls according to a type code. initView looks up the views and reads the "u_id"
 * and "id" extras, and initData then attaches listeners to those same fields, so it needs initView
 * to have run first.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.JobStatusCallback;
import com.test.MyResumePresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.fragment.Myresumefragment1;
import com.caltador.yuecai.ui.fragment.Myresumefragment2;

import java.util.HashMap;

public class MyresumeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_myresume;
    }

    Myresumefragment1 firstFragment = new Myresumefragment1();
    public TextView closeText;
    public TextView openText;
    public Button resumeTab1, resumeTab2;
    ImageView backImage;
    TextView browseText;
    /**
     * Public so that code outside the activity can write it. onClick reads it again on every open
     * or close tap, so a value set later takes effect on the next tap.
     */
    public String jobId;
    public String resumeId;
    public String userId;

    @Override
    public BasePresenter createPresenter() {
        // onClick casts presenter to MyResumePresenter, so any override of newPresenter must
        // still return that type.
        return newPresenter();
    }

    protected MyResumePresenter newPresenter() {
        return new MyResumePresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Handed out through createModel as the BaseModel. Its return type is JobStatusCallback, so an
     * override must return that type or a subclass of it.
     */
    protected JobStatusCallback newModel() {
        return new JobStatusCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.myresume_title));
        resumeTab1 = (Button) findViewById(R.id.myresume1);
        resumeTab2 = (Button) findViewById(R.id.myresume2);
        backImage = (ImageView) findViewById(R.id.back);
        browseText = (TextView) findViewById(R.id.tv_browse);
        openText = (TextView) findViewById(R.id.tv_open);
        closeText = (TextView) findViewById(R.id.tv_close);
        // The starting state mirrors the myresume1 branch of onClick: fragment one is in the
        // container and tab one is marked selected with the blue background.
        showFragment(new Myresumefragment1());
        resumeTab1.setSelected(true);
        resumeTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_blue));
        // If an extra is absent, userId or resumeId stays null. Any exception here is printed, and
        // the views found above stay set.
        try {
            Intent intent = getIntent();
            userId = intent.getStringExtra("u_id");
            resumeId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        // Each of these fields is null unless initView has already assigned it, so this method
        // must run after initView.
        resumeTab1.setOnClickListener(this);
        resumeTab2.setOnClickListener(this);
        backImage.setOnClickListener(this);
        browseText.setOnClickListener(this);
        openText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // jobId is set by ResumeSectionCallback. Open and close requests are skipped until it
                // holds a value other than null, empty or the text "null".
                if(jobId==null||jobId.equals("")||jobId.equals("null")){
                    return;
                }
                // A fresh map carries only the id. The endpoint path alone decides whether the job
                // is closed or opened.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", jobId);
                ((MyResumePresenter) presenter).request(map, "api/v1/joblist/closjob");
                break;
            case R.id.tv_open:
                // This is the same guard as the close branch, so an unset jobId makes the tap do
                // nothing.
                if(jobId==null||jobId.equals("")||jobId.equals("null")){
                    return;
                }
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("id", jobId);
                ((MyResumePresenter) presenter).request(map1, "api/v1/joblist/openjob");
                break;
            case R.id.tv_browse:
                // No extras are attached, so the details screen gets none of the ids held in this
                // activity.
                startActivity(new Intent(MyApplication.instance, MyResumeDetailsActivity.class));
                break;
            case R.id.myresume1:
                resumeTab1.setSelected(true);
                resumeTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_blue));
                resumeTab2.setSelected(false);
                resumeTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_white));
                showFragment(new Myresumefragment1());//切换到第一个fragment
                break;
            case R.id.myresume2:
                resumeTab2.setSelected(true);
                resumeTab2.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_blue));
                resumeTab1.setSelected(false);
                resumeTab1.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_white));
                showFragment(new Myresumefragment2());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * replace removes whatever fragment is in the container. Because each tab tap passes a new
     * instance, a fragment's state is not kept when switching back. commit schedules the change
     * instead of applying it at once.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.myresumefragment, fragment).commit();
    }
    /**
     * A type of 0 shows close and hides open, and 1 does the reverse. Any other value leaves both
     * views as they were.
     */
    public void updateOpenCloseVisibility(int type){
        if(type==0){
            openText.setVisibility(View.GONE);
            closeText.setVisibility(View.VISIBLE);
        }else if(type==1){
            closeText.setVisibility(View.GONE);
            openText.setVisibility(View.VISIBLE);
        }
    }
}
