/*
 * Provides a free-text editor for a job detail with a live count of remaining characters out of
 * 500. The text is pre-filled from the "job_detail" extra, and an optional "title" extra replaces
 * the header text. On sure, the trimmed text is returned under a different key, "jobdetail", with
 * result code 4, so the caller sends one key and reads another. Empty input shows a toast. Back
 * finishes without a result.
 */
package com.caltador.yuecai.ui.inputactivity;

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
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class JobDetailActivity extends BaseActivity {
    private ImageView backButton;
    private TextView sureButton;
    private EditText jobDetailEdit;
    /**
     * title is the header view that the "title" extra may overwrite; countText shows the remaining
     * characters.
     */
    private TextView title, countText;
    String jobDetail;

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

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_wx_ll));

        backButton = (ImageView) findViewById(R.id.input_wx_back);
        countText = (TextView) findViewById(R.id.tv_num);
        title = (TextView) findViewById(R.id.tv_login);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jobDetailEdit = (EditText) findViewById(R.id.et_suggest_content);
        jobDetailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated in onTextChanged, so the programmatic setText below also refreshes it:
                // 200 characters show 300.
                countText.setText(String.valueOf(500 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Pre-fill comes after the watcher is attached, so setText already updates the counter and
        // the explicit count set below repeats the same value.
        try {
            jobDetail = getIntent().getStringExtra("job_detail");
            jobDetailEdit.setText(jobDetail);
            jobDetailEdit.setSelection(jobDetail.length());
            countText.setText(String.valueOf(500 - jobDetail.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so an exception during pre-fill does not stop the title from being
        // applied.
        try {
            String titleText = getIntent().getStringExtra("title");
            if (titleText != null) {
                title.setText(titleText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sure button is wired only after pre-fill and title setup.
        sureButton = (TextView) findViewById(R.id.wx_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused; otherwise the trimmed text is
                // returned.
                jobDetail = jobDetailEdit.getText().toString().trim();
                if (jobDetail == null || jobDetail.equals("")) {
                    ToastUtil.showToastForDuration(JobDetailActivity.this, "输入不能为空", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("jobdetail", jobDetail);
                    setResult(4, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
