/*
 * Collects one name from the user and returns it to the screen that launched it as an activity
 * result. initView does all the wiring. The back icon finishes with no result. An optional "name"
 * extra pre-fills the field with the cursor at its end, and an optional "hint" extra replaces the
 * field's hint. The confirm button returns the trimmed text under "name" with result code 1, while
 * blank input shows a toast and keeps the screen open. No presenter or model is created, and
 * initData and loadData are empty.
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

public class InputNameActivity extends BaseActivity {


    private TextView confirm_name;
    private EditText input_et_name;
    private String name;
    private ImageView input_name_back;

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
        fixTitlePadding(findViewById(R.id.input_name_ll));

        confirm_name = (TextView) findViewById(R.id.confirm_name);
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
        // Extras are read inside a try, so any exception while reading or applying them is printed
        // and the screen still opens, just without the prefill.
        try {
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            if (name != null) {
                input_et_name.setText(name);
                // Selecting at name.length() puts the cursor after the prefilled text; for "Li"
                // the index is 2, the end of the field.
                input_et_name.setSelection(name.length());

            }
            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                input_et_name.setHint(hint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        confirm_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmed text overwrites the name field, replacing whatever the intent
                // supplied.
                name = input_et_name.getText().toString().trim();
                // Because of trim(), an entry of only spaces such as "   " becomes "" and goes to
                // the toast branch instead of being returned.
                if (!(name == null || name.equals(""))) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // The caller reads result code 1 together with the "name" extra in its result
                    // callback.
                    InputNameActivity.this.setResult(1, intent);
                    InputNameActivity.this.finish();
                } else {
                    ToastUtil.showToastForDuration(InputNameActivity.this, "请输入姓名", 1000);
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
        return R.layout.activity_input_name;
    }
}
