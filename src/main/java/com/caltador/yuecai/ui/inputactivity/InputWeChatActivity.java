/*
 * Lets the user enter a WeChat ID and return it to the calling screen. The field is pre-filled
 * from the "wx" extra when present. On next, the trimmed text goes back under the same "wx" key
 * with result code 2, and empty input is refused with a toast. Back closes without setting a
 * result, and no presenter or model is used.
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

/**
 * 上传微信号码
 */
public class InputWeChatActivity extends BaseActivity {

    /**
     * Set from the incoming extra, then replaced by the trimmed input on each submit.
     */
    String wechatId; //微信号
    ImageView backButton;
    EditText wechatEdit;
    TextView nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_wechat;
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
        fixTitlePadding(findViewById(R.id.company_mine_ll));

        backButton = (ImageView) findViewById(R.id.fanhui);
        // The input field is looked up by the id dutyparagraph_et in this layout.
        wechatEdit = (EditText) findViewById(R.id.dutyparagraph_et);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces is treated as empty and not returned.
                wechatId = wechatEdit.getText().toString().trim();
                if (wechatId == null || wechatId.equals("")) {
                    ToastUtil.showToastForDuration(InputWeChatActivity.this, "请输入微信号", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("wx", wechatId);
                    setResult(2, intent);
                    finish();
                }
            }
        });
        try {
            // If the extra is absent the field keeps its layout text; any exception here is
            // swallowed.
            wechatId = getIntent().getStringExtra("wx");
            if(wechatId!=null){
                wechatEdit.setText(wechatId);
                // Places the cursor after the last pre-filled character.
                wechatEdit.setSelection(wechatId.length());
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
