/*
 * Edits the company's full name and returns it to the caller. The field is prefilled from the
 * "companyname" extra with the cursor placed at the end. Confirm trims the input, shows a toast
 * when it is empty, and otherwise returns the name under the same key with result code 1. The
 * screen has no presenter or model, so it makes no network requests.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class InputCompanyNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText nameEdit;
    private TextView confirmButton;



    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_name_ll)); //标题
        backButton = (ImageView) findViewById(R.id.back);
        nameEdit = (EditText)findViewById(R.id.input_et_name);
        confirmButton = (TextView) findViewById(R.id.confirm_name);
        try {
            Intent intent = getIntent();
            String name = intent.getStringExtra("companyname");
            nameEdit.setText(name);
            // With no "companyname" extra, name is null and length() throws here; the catch logs
            // it, the field stays empty, and the read of "key" below is skipped.
            nameEdit.setSelection(name.length());
            String key = intent.getStringExtra("key");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.confirm_name:
                String companyName = nameEdit.getText().toString().trim();


                // Whitespace-only input becomes empty after trim and is rejected the same way as a
                // blank field.
                if (companyName.equals("")){
                    ToastUtil.showToastAndLogDuration(this,"请输入公司全称", 1000);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("companyname", companyName);
                    // Result code 1 identifies this screen to the caller, and the name travels
                    // under the same key that prefilled the field.
                    setResult(1, intent);
                    finish();
                }
                break;


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_company_name;
    }

}
