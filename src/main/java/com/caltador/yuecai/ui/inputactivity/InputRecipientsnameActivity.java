/*
 * Edits a recipient's name and returns it with result code 2 under the "name" key. initView wires
 * the back icon to finish with no result. It pre-fills the field from an optional "name" extra
 * with the cursor at its end, then sets the confirm button to return the trimmed text. Empty input
 * after trimming shows a toast instead of returning.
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

public class InputRecipientsnameActivity extends BaseActivity {
    private TextView sure;
    private ImageView input_nice_name_back;
    private EditText input_et_nice_name;
    private String name;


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
        fixTitlePadding(findViewById(R.id.input_nick_name_ll));
        input_nice_name_back = (ImageView) findViewById(R.id.input_nice_name_back);

        input_nice_name_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure = (TextView) findViewById(R.id.sure);
        input_et_nice_name = (EditText) findViewById(R.id.input_et_nice_name);
        // A failure while reading the extra is printed, and the screen opens with an empty field.
        try {
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            if (name != null) {
                input_et_nice_name.setText(name);
                input_et_nice_name.setSelection(name.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so leading and trailing spaces are dropped from the
                // returned name and an all-space entry counts as empty.
                name = input_et_nice_name.getText().toString().trim();
                if (!(name == null || name.equals(""))) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // Result code 2 is shared with InputNickNameActivity, but the key here is
                    // "name".
                    InputRecipientsnameActivity.this.setResult(2, intent);
                    InputRecipientsnameActivity.this.finish();
                } else {
                    ToastUtil.showToastForDuration(InputRecipientsnameActivity.this, "收件人姓名", 1000);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipients_name;
    }
}
