/*
 * Collects an Alipay account and returns it to the previous screen. The field is prefilled from
 * the "Alipay" extra, with the cursor placed at the end. Next trims the input, shows a toast when
 * it is empty, and otherwise returns the account under the same key with result code 2. The screen
 * has no presenter or model, and all wiring happens in initView.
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

//填写支付宝
public class InputAlipayActivity extends BaseActivity {

    ImageView backButton;
    TextView nextButton; //下一步
    EditText accountEdit;
    String alipayAccount; //支付宝账号
    @Override
    public BasePresenter createPresenter() {
        // Null because this screen makes no requests; it only passes a value back through
        // setResult.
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
    public void initData() {

    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll)); //标题

        backButton = (ImageView) findViewById(R.id.fanhui); //返回按钮
        accountEdit = (EditText)findViewById(R.id.dutyparagraph_et);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton = (TextView)findViewById(R.id.next); //下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回值到上一页
                alipayAccount = accountEdit.getText().toString().trim();
                // After trim the value cannot be null, so effectively only empty or
                // whitespace-only input is rejected.
                if (alipayAccount == null || alipayAccount.equals("")){
                    ToastUtil.showToastForDuration(InputAlipayActivity.this,"请输入支付宝号",1000);

                }else {
                    Intent intent = new Intent();
                    // The same "Alipay" key is used for input and output, so the result can be
                    // passed straight back in when the screen is reopened.
                    intent.putExtra("Alipay",alipayAccount);
                    // Result code 2 identifies this screen to the caller.
                    setResult(2, intent);
                    finish();
                }
            }
        });

        try {
            alipayAccount = getIntent().getStringExtra("Alipay");
            // Guarding on null keeps setSelection from running when no account was passed, so the
            // field simply starts empty.
            if(alipayAccount!=null){
                accountEdit.setText(alipayAccount);
                accountEdit.setSelection(alipayAccount.length());
            }
        }catch (Exception e){

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_alipay;
    }

}
