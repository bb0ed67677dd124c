/*
 * Collects a school name and returns it with result code 3003 under the "name" key. initView wires
 * the back icon to finish with no result. It reads optional extras: "name" pre-fills the field
 * with the cursor at its end, "hint" replaces the field hint, and "tvname" replaces the heading
 * text in tv_login. The confirm button trims the input and returns it when non-empty; otherwise a
 * toast appears and the screen stays open. No presenter or model is created.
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

public class InputSchoolNameActivity extends BaseActivity {

    private TextView confirm_name;
    private EditText input_et_name;
    private String name;
    private ImageView input_name_back;

    private TextView tv_login;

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
        input_name_back = (ImageView) findViewById(R.id.input_name_back);

        input_name_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // fixTitlePadding is inherited from BaseActivity and is given the title row container from
        // this layout.
        fixTitlePadding(findViewById(R.id.input_name_ll));

        confirm_name = (TextView) findViewById(R.id.confirm_name);
        tv_login = (TextView) findViewById(R.id.tv_login);
        input_et_name = (EditText) findViewById(R.id.input_et_name);

        input_et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each extra is applied only when present. Any exception is printed, and the screen shows
        // with its layout defaults.
        try {
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            if (name != null) {
                input_et_name.setText(name);
                input_et_name.setSelection(name.length());

            }
            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                input_et_name.setHint(hint);
            }
            // The heading text comes from "tvname", which is a different key from the "title" that
            // the phone and nickname screens use.
            String tvname = intent.getStringExtra("tvname");
            if (tvname != null) {

                tv_login.setText(tvname);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        confirm_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming happens before the check, so "  No.1 School " is returned without its
                // surrounding spaces and "   " is rejected.
                name = input_et_name.getText().toString().trim();
                if (!(name == null || name.equals(""))) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // Result code 3003 distinguishes this result from the codes 1, 2 and 4 that
                    // the other input screens return.
                    InputSchoolNameActivity.this.setResult(3003, intent);
                    InputSchoolNameActivity.this.finish();
                } else {
                    ToastUtil.showToastForDuration(InputSchoolNameActivity.this, "请输入学校名称", 1000);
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
        return R.layout.activity_input_schoolname;
    }
}
