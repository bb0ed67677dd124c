/*
 * Asks for a name. The "tishi" extra supplies both the placeholder and the empty-input toast text,
 * and a "name" extra pre-fills the field. Next returns the trimmed name under "name" with result
 * code 1; the back arrow finishes without a result.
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

public class AddCreditNameActivity extends BaseActivity {

    ImageView backIcon;
    EditText nameEt;
    TextView nextText;
    String name;
    String hint;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        backIcon = (ImageView) findViewById(R.id.fanhui);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.name_et);
        nextText = (TextView) findViewById( R.id.next);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = nameEt.getText().toString().trim();

                if (name == null || name == "" || name.equals("")) {
                    // hint is read from the intent later in initView but is only used here at
                    // click time. Without a "tishi" extra it is null.
                    ToastUtil.showToastForDuration(AddCreditNameActivity.this,hint,1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name",name);
                    setResult(1, intent);
                    finish();

                }
            }
        });
        // Registering the click listener before reading these extras does no harm, because the
        // listener reads name and hint only when it is clicked.
        try {
            Intent intent = getIntent();
            hint = intent.getStringExtra("tishi");
            name = intent.getStringExtra("name");
            if(name != null)
            {
                nameEt.setText(name);
                nameEt.setSelection(name.length());
            }else
            {
                // The hint is shown only when no name was passed in.
                nameEt.setHint(hint);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_credit_name;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
