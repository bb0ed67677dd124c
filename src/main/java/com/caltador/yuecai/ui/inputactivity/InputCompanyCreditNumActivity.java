/*
 * Edits a company's unified credit code and returns it to the caller. The field is prefilled from
 * the "creditname" extra. Confirm trims the input and rejects it when it is empty or not exactly
 * 18 characters long. A valid code is returned under the same key with result code 3.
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

public class InputCompanyCreditNumActivity extends BaseActivity implements View.OnClickListener{

    ImageView backButton;
    EditText nameEdit;
    TextView confirmButton;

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
        // No presenter or model is created, so this screen never touches the network; the value
        // goes back only through setResult.
        backButton = (ImageView) findViewById(R.id.back);
        fixTitlePadding(findViewById(R.id.input_name_ll)); //标题
        confirmButton = (TextView) findViewById(R.id.confirm_name);
        nameEdit = (EditText)findViewById(R.id.input_et_name);
        try {
            Intent intent = getIntent();
            String name = intent.getStringExtra("creditname");
            nameEdit.setText(name);
            // When the extra is absent, name is null and length() throws; the catch logs it and
            // the field stays empty.
            nameEdit.setSelection(name.length());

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
                String creditCode = nameEdit.getText().toString().trim();
                if (creditCode.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入公司统一信用代码", 1000);
                }else if(creditCode.length()!=18){
                    ToastUtil.showToastForDuration(this,"统一信用代码格式不正确", 1000);
                } else{
                    Intent intent = new Intent();
                    // Same "creditname" key as the prefill, so the caller can round-trip the
                    // value.
                    intent.putExtra("creditname", creditCode);
                    // Result code 3 identifies this screen among the caller's several input
                    // screens.
                    setResult(3, intent);
                    finish();
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_company_credit_num;
    }

}
