/*
 * Edits one text value handed over in the intent and returns it trimmed, following the same flow
 * as SetMessageActicity but with its own layout. loadData sets the title and either prefills the
 * box or shows the hint. Save sends the text back under "sss" with result code 1001, and back
 * finishes without a result.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class SetMessagePhoneEmialActicity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    EditText messageEditText;
    TextView saveTextView;
    TextView titleTextView;


    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        backButton = (ImageView) this.findViewById(R.id.left_back);
        messageEditText = (EditText) this.findViewById(R.id.set_message);
        saveTextView = (TextView) this.findViewById(R.id.save);
        titleTextView = (TextView) this.findViewById(R.id.title);

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Any exception raised while reading the extras is printed and the remaining steps are
        // skipped, e.g. a missing username leaves the hint and title unset.
        try {
            Intent intent = getIntent();
            String username = intent.getStringExtra("username");
            String title = intent.getStringExtra("title");
            String hint = intent.getStringExtra("hint");
            if (username.equals("")) {
                messageEditText.setHint(hint);
            } else {
                messageEditText.setText(username);
                // Puts the cursor after the prefilled text, e.g. index 11 for an 11-character
                // value.
                messageEditText.setSelection(username.length());
            }
            titleTextView.setText(title);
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
                // Leading and trailing spaces are dropped, so "  abc " comes back as "abc".
                Intent intent = new Intent();
                intent.putExtra("sss", messageEditText.getText().toString().trim());
                setResult(1001, intent);
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setmessage_phone_acticity;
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
