/*
 * Lets the user edit a nickname and returns it as an activity result with code 2 under the
 * "nickname" key. initView reads three optional extras before the confirm button is wired.
 * "nickname" pre-fills the field with the cursor at its end, "title" replaces the heading text,
 * and "hint" replaces the field hint. Confirming trims the input and returns it unless it is
 * empty, in which case a toast appears and the screen stays. Back finishes with no result.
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

public class InputNickNameActivity extends BaseActivity {
    private TextView tv_login;
    private EditText input_et_nice_name;
    private ImageView input_nice_name_back;
    private TextView sure;
    private String nickname;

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
        tv_login = (TextView) findViewById(R.id.tv_login);

        input_nice_name_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure = (TextView) findViewById(R.id.sure);
        input_et_nice_name = (EditText) findViewById(R.id.input_et_nice_name);
        // Any exception while applying the extras is printed and skipped, so the screen still
        // shows with its layout defaults.
        try {
            Intent intent = getIntent();
            nickname = intent.getStringExtra("nickname");
            if (nickname != null) {
                input_et_nice_name.setText(nickname);
                input_et_nice_name.setSelection(nickname.length());
            }
            // A null "title" leaves the heading as the layout defines it, so one layout can serve
            // different captions.
            String title = intent.getStringExtra("title");
            if (title != null) {
                tv_login.setText(title);
            }
            String hint = intent.getStringExtra("hint");
            if (hint != null) {
                input_et_nice_name.setHint(hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() runs before the emptiness check, so "  Bo " is returned as "Bo" and "   "
                // is rejected.
                nickname = input_et_nice_name.getText().toString().trim();
                if (!(nickname == null || nickname.equals(""))) {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    // InputRecipientsnameActivity also returns code 2, but under the "name" key
                    // rather than "nickname".
                    InputNickNameActivity.this.setResult(2, intent);
                    InputNickNameActivity.this.finish();
                } else {
                    ToastUtil.showToastForDuration(InputNickNameActivity.this, "请输入昵称", 1000);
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
        return R.layout.activity_input_nick_name;
    }
}
