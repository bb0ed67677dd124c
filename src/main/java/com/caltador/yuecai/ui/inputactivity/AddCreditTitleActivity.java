/*
 * Edits a title. It pre-fills from the "title" extra and, on save, returns the trimmed text under
 * "title" with result code 2. The back arrow finishes without a result.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class AddCreditTitleActivity extends BaseActivity {


    TextView nextText;
    EditText titleEt;
    ImageView backIcon;
    String title;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        //返回
        backIcon = (ImageView) findViewById(R.id.fanhui);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleEt = (EditText) findViewById(R.id.title_et);

        //保存
        nextText = (TextView) findViewById( R.id.next);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No emptiness check is done, so an empty or whitespace-only entry is returned as
                // an empty string.
                title = titleEt.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("title",title);
                setResult(2,intent);
                finish();
            }
        });

        try{
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            if (title != null)
            {
                titleEt.setText(title);
                // Puts the caret after the pre-filled title.
                titleEt.setSelection(title.length());
            }
        } catch (Exception e)
        {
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
        return R.layout.activity_add_credit_title;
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
