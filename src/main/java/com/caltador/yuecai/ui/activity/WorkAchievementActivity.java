/*
 * Lets the user write or edit a free-text passage and hand it back to the caller. The title, hint
 * and starting text come from intent extras, and a counter shows how many of 500 characters
 * remain. The submit button returns the trimmed text as extra jobdetail with result code 4. The
 * screen makes no network calls, so it builds no presenter or model.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class WorkAchievementActivity extends BaseActivity{

    private ImageView backButton;
    private TextView titleText,countText,submitText;
    private EditText contentEditText;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_wx_ll));
        backButton = (ImageView) findViewById(R.id.input_wx_back);
        countText = (TextView) findViewById(R.id.tv_num);
        titleText = (TextView) findViewById(R.id.tv_login);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contentEditText = ((EditText) findViewById(R.id.et_suggest_content));
        // The watcher is registered before the starting text is set below, so a prefilled passage
        // also updates the counter.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows what remains of 500; for example, 120 characters show 380.
                countText.setText(String.valueOf(500 - s.length()));
            }
        });

         // Missing extras keep the layout's title and hint and leave the field empty. An exception
         // while reading is printed, and setup continues with the submit button.
         try{
             Intent intent = getIntent();
             String title = intent.getStringExtra("title");
             if(title != null){
                 titleText.setText(title);
             }

             String hint = intent.getStringExtra("hint");
             if(hint != null){
                 contentEditText.setHint(hint);
             }

             String jobDetail = intent.getStringExtra("work_achievement");
             if(jobDetail != null){
                 contentEditText.setText(jobDetail);
             }
         }catch (Exception e){
             e.printStackTrace();
         }

        submitText = (TextView) findViewById(R.id.wx_sure);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, and empty input is rejected
                // with a one-second toast.
                String detail = contentEditText.getText().toString().trim();

                if(detail == null || detail.equals("")){
                    ToastUtil.showToastForDuration(MyApplication.instance,"输入不能为空",1000);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("jobdetail",detail);

                setResult(4,intent);
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_detail;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

}
