/*
 * Edits a longer free-text entry, shows a live remaining-character counter, and returns the
 * trimmed text to the caller. loadData prefills the box from the "username" extra, and the
 * TextWatcher attached in initView updates the counter after each change. Save returns the text
 * under "sss" with result code 1001, while back finishes without setting a result.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class SetMessageAdvantageActicity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    EditText contentEditText;
    TextView saveTextView;
    TextView titleTextView;
    TextView countTextView;


    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backButton = (ImageView) this.findViewById(R.id.left_back);
        contentEditText = (EditText) this.findViewById(R.id.et_suggest_content);
        saveTextView = (TextView) this.findViewById(R.id.save);
        titleTextView = (TextView) this.findViewById(R.id.title);
        countTextView = (TextView) this.findViewById(R.id.tv_num);

        // Because the watcher is attached here, the setText in loadData also fires it when
        // initView has run first, so the counter reflects prefilled text too.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 500 minus the current length, e.g. 120 characters displays 380.
                countTextView.setText(String.valueOf(500 - s.length()));
            }
        });

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        contentEditText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        try {
            Intent intent = getIntent();
            String username = intent.getStringExtra("username");
            // A null username, an empty one, or the literal "null" returns early and leaves the
            // box empty.
            if (username == null || username.equals("") || username.equals("null")) {
                return;
            }
            contentEditText.setText(username);
            // Moves the cursor to the end of the prefilled text, e.g. index 40 for a 40-character
            // entry.
            contentEditText.setSelection(username.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.save:
                // Whitespace at either end is trimmed before the text goes back under "sss" with
                // result code 1001.
                Intent intent = new Intent();
                intent.putExtra("sss", contentEditText.getText().toString().trim());
                setResult(1001, intent);
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setmessage_advantage_acticity;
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
