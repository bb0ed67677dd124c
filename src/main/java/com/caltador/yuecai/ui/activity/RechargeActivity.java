/*
 * Takes a top-up amount and passes it on to MoneyToPayActivity, showing the balance given in the
 * "money" extra. It uses no presenter or model and loads nothing. The next button validates the
 * text, starts payment with request code 100, and onActivityResult closes this screen with result
 * 10 once payment returns result 100.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class RechargeActivity extends BaseActivity implements  View.OnClickListener{

    public ImageView walletButton;
    public Button nextButton;
    public EditText amountInput;
    /**
     * 账户金额
     */
    TextView moneyView;
    /**
     * Kept as the raw extra string and shown unchanged; null if the extra is absent.
     */
    String money;
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        walletButton =(ImageView)findViewById(R.id.im_wallet);
        nextButton =(Button)findViewById(R.id.btn_next);
        amountInput =(EditText) findViewById(R.id.input_text);
        moneyView=(TextView)findViewById(R.id.venosa);
        try{
            money= getIntent().getStringExtra("money");
            moneyView.setText(money);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        walletButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_wallet:
                finish();
                break;
            case R.id.btn_next:
                String amount= amountInput.getText().toString().trim();
                // After the trim, an all-blank entry counts as empty and is rejected here.
                if(amount==null||amount.equals("")){
                    ToastUtil.showToastForDuration(this,"请输入金额",1500);
                    return;
                }
                // Only a zero or unparseable amount is rejected here. The amount is forwarded below as the
                // trimmed text, not as the parsed number.
                try{
                    // Integer.parseInt takes an optional sign and digits only: "00" parses to 0
                    // and is rejected, while "1.5" or a value above 2147483647 lands in the catch.
                    if(Integer.parseInt(amount)==0){
                        ToastUtil.showToastForDuration(this,"金额必须大于0",1500);
                        return;
                    }
                }catch (NumberFormatException e){
                    ToastUtil.showToastForDuration(this,"请输入正确的金额",1500);
                    return;
                }
                Intent intent=new Intent(this ,MoneyToPayActivity.class);
                intent.putExtra("price",amount);
                // good_type is fixed at "0" for this screen.
                intent.putExtra("good_type","0");
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result from payment, including a cancel, leaves this
        // screen open.
        if(requestCode==100&&resultCode==100){
            // Passes result code 10 with an empty intent back to the screen that started this one.
            setResult(10,new Intent());
            finish();
        }
    }
}
