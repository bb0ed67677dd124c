/*
 * Edits a social homepage link. The form opens with the link and the item id passed in the launch
 * intent, and saving sends both to api/v1/myresume/add_socialhomepage through the presenter unless
 * the trimmed input is empty.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.AddSocialHomepageCallback;
import com.test.AddSocialHomepagePresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class AddSocial_HomepageActivity extends BaseActivity implements View.OnClickListener{
    public EditText urlInput;
    public TextView saveButton;
    public ImageView backButton;
    public String url;
    /**
     * Read from the intent's "id" extra; it is null when the launcher supplied none, and it is
     * sent that way.
     */
    public String itemId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected AddSocialHomepagePresenter newPresenter(){
        return new AddSocialHomepagePresenter(this);
    }

    protected AddSocialHomepageCallback buildModel(){
     return new AddSocialHomepageCallback(this);
    }
    @Override
    public void initView() {
          fixTitlePadding(findViewById(R.id.tt_projectexperience));
          urlInput = (EditText) findViewById(R.id.input_et_social);
          saveButton = (TextView) findViewById(R.id.tv_save);
          backButton = (ImageView) findViewById(R.id.im_fanhui);
        //获取intent 内容
        try {
            Intent i = getIntent();
            String urlInfo = i.getStringExtra("url");
            urlInput.setText(urlInfo);
            itemId = i.getStringExtra("id");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Listeners are attached here rather than in initView, so initView must already have found
        // both views.
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_fanhui:
                finish();
                break;

            case R.id.tv_save:
                // The input is trimmed first, so input made only of spaces counts as empty and is
                // blocked.
                url = urlInput.getText().toString().trim();
                if (url.equals("")) {
                    ToastUtil.showToastAndLogDuration(AddSocial_HomepageActivity.this, "请输入社交主页链接", 1000);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", url);
                    params.put("id", itemId);
                    ((AddSocialHomepagePresenter) presenter).request(params, "api/v1/myresume/add_socialhomepage");
                }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addsocial_homepage;

    }

}
