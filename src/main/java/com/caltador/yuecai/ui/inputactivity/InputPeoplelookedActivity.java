/*
 * Edits an invoice-style header line in one of two wordings and returns it with result code 1
 * under "name". initView reads the "type" extra: exactly "0" picks the personal title and hint,
 * and any other value picks the company ones. It then pre-fills the field from the "name" extra.
 * Clicks go through this class's own onClick, which initData registers for the back icon and the
 * confirm button. An empty confirmed entry shows a toast whose wording also depends on type.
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

public class InputPeoplelookedActivity extends BaseActivity implements View.OnClickListener {


    EditText input_et_name;
    ImageView back;
    TextView confirm_name;
    String type;
    String name;
    TextView tv_title;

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
        back = (ImageView) findViewById(R.id.back);

        fixTitlePadding(findViewById(R.id.input_name_ll));

        confirm_name = (TextView) findViewById(R.id.confirm_name);
        input_et_name = (EditText) findViewById(R.id.input_et_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        try {
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            // The comparison is against the exact string "0"; "1", "2" or any other value all take
            // the company branch.
            if (type.equals("0")) {
                tv_title.setText("个人抬头");
                input_et_name.setHint("请输入个人抬头");

            } else {
                tv_title.setText("公司抬头");
                input_et_name.setHint("请输入公司抬头");
            }

           // Prefill comes after the title and hint, so those are already applied if this part
           // throws and the catch below runs.
           name =intent.getStringExtra("name");
            input_et_name.setText(name);
            input_et_name.setSelection(name.length());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initData() {
        // The activity itself is the listener for both views, and onClick tells them apart by view
        // id.
        back.setOnClickListener(this);
        confirm_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_name:
                // This local variable shadows the name field, so the field keeps the value that
                // came from the intent.
                String name = input_et_name.getText().toString().trim();
                if (!name.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // The trimmed, non-empty text goes back under "name" with code 1, and the
                    // activity closes.
                    InputPeoplelookedActivity.this.setResult(1, intent);
                    InputPeoplelookedActivity.this.finish();
                } else {
                    // "0".equals(type) is written this way round, so a null type picks the company
                    // message instead of throwing.
                    if ("0".equals(type)) {
                        ToastUtil.showToastForDuration(InputPeoplelookedActivity.this, "请输入个人抬头", 1000);
                    } else {
                        ToastUtil.showToastForDuration(InputPeoplelookedActivity.this, "请输入公司抬头", 1000);
                    }

                }


                break;

            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_looked;
    }
}
