/*
 * Lets the user edit one line of text passed in through the intent and hands the trimmed value
 * back to the caller. loadData sets the title and either prefills the box or shows the hint. The
 * save button returns the text under the "sss" extra with result code 1001, while the back button
 * finishes without setting a result.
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

public class SetMessageActicity extends BaseActivity implements View.OnClickListener {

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
        // skipped, e.g. a missing username leaves both the hint and the title unset.
        try {
            Intent intent = getIntent();
            String username = intent.getStringExtra("username");
            String title = intent.getStringExtra("title");
            String hint = intent.getStringExtra("hint");
            if (username.equals("")) {
                messageEditText.setHint(hint);
            } else {
                messageEditText.setText(username);
                // Places the cursor after the prefilled text, e.g. a username of length 5 puts it
                // at index 5.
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
                // The caller reads the edited text from the "sss" extra with leading and trailing
                // whitespace removed, so an all-space entry comes back as an empty string.
                Intent intent = new Intent();
                intent.putExtra("sss", messageEditText.getText().toString().trim());
                setResult(1001, intent);
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setmessageacticity;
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
