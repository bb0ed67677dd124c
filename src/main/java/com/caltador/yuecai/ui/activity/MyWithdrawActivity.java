/*
 * Collects a cash-out amount for the account passed in by the caller. initView reads the name,
 * phone, WeChat and Alipay accounts, the balance and the user id from the launching intent and
 * shows them. The edit link forwards those values to WithdrawDepositActivity with request code 1,
 * and a returned result code 1 replaces all of them. The next button checks the typed amount
 * against the stored balance, then sends the id and the amount to the apply-cash endpoint through
 * the presenter.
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
import com.test.MyWithdrawPresenter;
import com.test.ToastUtil;
import com.test.WithdrawPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class MyWithdrawActivity extends BaseActivity implements View.OnClickListener {

    EditText amountInput;
    String userId;
    Button nextButton;
    public ImageView depositImage;
    /**
     * Kept as the strings received. balanceMoney is parsed only when the next button is pressed.
     */
    public String accountName, accountPhone, wxAccount, alipayAccount, balanceMoney;
    public TextView editText, nameText, phoneText, wxText, alipayText, moneyText;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected MyWithdrawPresenter newPresenter() {
        return new MyWithdrawPresenter(this);
    }

    protected WithdrawPresenter buildModel() {
        return new WithdrawPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_withdraw;
    }

    @Override
    public void initView() {
        amountInput = findViewById(R.id.input_text);
        nextButton = findViewById(R.id.next_btn);
        editText = findViewById(R.id.xiugai);
        depositImage = findViewById(R.id.im_withdraw_deposit);
        fixTitlePadding(findViewById(R.id.input_invoice_ll));
        moneyText = findViewById(R.id.money_tv);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        wxText = findViewById(R.id.tv_wx);
        alipayText = findViewById(R.id.tv_Alipay);
        // A failure while reading the extras is only logged, and fields not yet read stay null.
        try {
            //从上个页面传过来
            Intent intent = getIntent();
            accountName = intent.getStringExtra("name");
            accountPhone = intent.getStringExtra("phone");
            wxAccount = intent.getStringExtra("wx");
            alipayAccount = intent.getStringExtra("Alipay");
            balanceMoney = intent.getStringExtra("money");
            userId = intent.getStringExtra("id");
            nameText.setText(accountName);
            phoneText.setText(accountPhone);
            wxText.setText(wxAccount);
            alipayText.setText(alipayAccount);
            moneyText.setText("余额：" + balanceMoney + "元");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void initData() {
        editText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Nothing to load here, because every value arrives through the intent or a result.
     */
    @Override
    public void loadData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiugai:
                Intent intent = new Intent(MyApplication.instance, WithdrawDepositActivity.class);
                intent.putExtra("name", accountName);
                intent.putExtra("phone", accountPhone);
                intent.putExtra("wx", wxAccount);
                intent.putExtra("Alipay", alipayAccount);
                intent.putExtra("money", balanceMoney);
                // The same keys are read back from the result in onActivityResult.
                intent.putExtra("key", "1");
                startActivityForResult(intent, 1);
                break;

            case R.id.next_btn:
                String amountText = amountInput.getText().toString().trim();
                // Whole yuan only: empty input, or input that does not parse as an int, counts as 0.
                int amount;
                try {
                    amount = amountText.isEmpty() ? 0 : Integer.parseInt(amountText);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // balanceMoney must hold a number, because it is parsed before any check, even
                // when the amount field is empty.
                double balance = Double.parseDouble(balanceMoney);
                // Example with a balance of 25.5: "" or "abc" asks for an amount, "-5" or "9" gets
                // the minimum message, "30" exceeds the balance, and "20" sends money "20". An
                // amount of exactly 10 passes the minimum check.
                if (amount == 0) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "请输入金额", 1000);
                } else if (amount < 10) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "金额必须大于10元", 1000);
                } else if (amount > balance) {
                    ToastUtil.showToastForDuration(MyApplication.instance, "提现金额不能大于余额", 1000);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", userId);
                    // The parsed int is sent, not the typed text, so "020" is sent as "20".
                    params.put("money", amount + "");

                    ((MyWithdrawPresenter) presenter).request(params,"api/v1/Cash/apply_cash");
                }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replaces every field, including the balance and id, so the next amount check uses what
        // the edit screen returned. A missing extra becomes null.
        if (requestCode == 1 && resultCode == 1) {
            accountName = data.getStringExtra("name");
            accountPhone = data.getStringExtra("phone");
            wxAccount = data.getStringExtra("wx");
            alipayAccount = data.getStringExtra("Alipay");
            balanceMoney = data.getStringExtra("money");
            userId = data.getStringExtra("id");
            nameText.setText(accountName);
            phoneText.setText(accountPhone);
            wxText.setText(wxAccount);
            alipayText.setText(alipayAccount);
            moneyText.setText("余额：" + balanceMoney + "元");
        }
    }
}
