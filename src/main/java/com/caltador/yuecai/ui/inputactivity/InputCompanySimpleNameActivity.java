/*
 * Lets the user edit a company short name and passes it back to the calling screen. initView fills
 * the field from the "simplename" extra, and initData wires the back and confirm views to onClick.
 * onClick either rejects blank input with a toast or returns the trimmed text as result code 2
 * under the same "simplename" key. No presenter or model is created.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 *  APP公司简称输入页面
 */
public class InputCompanySimpleNameActivity extends BaseActivity implements View.OnClickListener {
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
    public void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        fixTitlePadding(findViewById(R.id.input_name_ll));
        nameEdit = (EditText) findViewById(R.id.input_et_name);
        confirmButton = (TextView) findViewById(R.id.confirm_name);
        try {
            Intent intent = getIntent();
            String simplename = intent.getStringExtra("simplename");
            nameEdit.setText(simplename);
            // Moves the cursor to the end of the prefilled text. If the extra is missing, length()
            // on null throws and the catch below absorbs it, so the screen opens with an empty
            // field.
            nameEdit.setSelection(simplename.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Relies on initView having run first, because both views are assigned there.
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_name:
                /**
                 * 公司简称，确定键
                 * 获取输入内容及判断
                 */
                String name = nameEdit.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and the
                // screen stays open.
                if (name.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入公司简称", 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("simplename", name);
                    setResult(2, intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_company_simple_name;
    }
}
