/*
 * Screen for entering the id carried in the "wxnumber" extra. It prefills the box from that extra,
 * and the confirm button returns the trimmed text to the caller with result code 5. No presenter
 * or model is created, since both factory methods return null.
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
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 输入微信号界面
 */
public class WXnumberActivity extends BaseActivity {
    private ImageView back;
    private EditText wx_input;
    private TextView sure;
    private String wx_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxnumber;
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
        back = (ImageView) findViewById(R.id.input_wx_back);
        wx_input = (EditText) findViewById(R.id.input_wx_et);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXnumberActivity.this.finish();
            }
        });
        sure = (TextView) findViewById(R.id.wx_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and shows a 1500 ms
                // toast instead of closing.
                wx_number = wx_input.getText().toString().trim();
                if (wx_number != null && !wx_number.equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("wxnumber", wx_number);
                    // Result code 5 with the "wxnumber" extra is the success reply; the back
                    // button closes with no result set.
                    WXnumberActivity.this.setResult(5, intent);
                    WXnumberActivity.this.finish();
                }else{
                    ToastUtil.showToastForDuration(MyApplication.instance, "请输入微信号", 1500);
                }
            }
        });
        try {
            Intent intent = getIntent();
            wx_number = intent.getStringExtra("wxnumber");
            if (wx_number != null) {
                wx_input.setText(wx_number);
                // Places the cursor after the prefilled text so that typing continues at the end.
                wx_input.setSelection(wx_number.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
