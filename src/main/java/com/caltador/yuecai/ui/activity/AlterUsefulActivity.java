/*
 * Lets the user edit one saved common phrase. The phrase id and its current text arrive as intent
 * extras and prefill the input, while a watcher shows how many of 100 characters remain. The
 * complete button checks that the trimmed text is changed and not empty before sending id and
 * content to the update_commonphrases endpoint through the presenter; the back icon just closes
 * the screen.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.AlterUsefulPhraseCallback;
import com.test.AlterUsefulPresenter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

/**
 * 更换常用语
 */

public class AlterUsefulActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;//头部返回键
    private TextView completeText,//头部完成
                     numberText,//输入了多少字
                     loginText;//输入了多少字内容显示
    private EditText contentInput;//输修改内容

    /**
     * itemId and originalContent come from the launching intent; content holds the trimmed text at
     * the moment complete is pressed.
     */
    private String itemId,originalContent,content;

    @Override
    public BasePresenter createPresenter() {
        return newAlterUsefulPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newCommonPhrasesModel();
    }

    protected AlterUsefulPresenter newAlterUsefulPresenter() {
        return new AlterUsefulPresenter(this);
    }

    protected AlterUsefulPhraseCallback newCommonPhrasesModel() {
        return new AlterUsefulPhraseCallback(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_useful;
    }

    @Override
    public void initView() {

        fixTitlePadding(findViewById(R.id.ll_title));

        backIcon = findViewById(R.id.left_back);
        completeText = findViewById(R.id.tv_complete);

        numberText = findViewById(R.id.tv_num);
        loginText = findViewById(R.id.tv_login);

        contentInput = findViewById(R.id.et_suggest_content);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is 100 minus the current length, so 30 typed characters show
                // "70".
                String text = String.valueOf(100 - editable.length());
                numberText.setText(text);

            }
        });

        try{
            Intent intent = getIntent();
            itemId = intent.getStringExtra("id");
            originalContent = intent.getStringExtra("content");
            // The watcher is attached before this setText, so prefilling also updates the counter,
            // e.g. a 12-character phrase shows "88" at once.
            contentInput.setText(originalContent);
        }catch(Exception e){
            e.printStackTrace();

        }


    }

    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        completeText.setOnClickListener(this);
    }

    /**
     * Nothing is fetched on open; the screen works only from the intent extras.
     */
    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.left_back:
                finish();
                break;

            case R.id.tv_complete:
                // Trimming happens before the compare, so adding only spaces around the original
                // text counts as unchanged.
                content = contentInput.getText().toString().trim();

                // The unchanged check runs first: if the original text was empty too, clearing the
                // box reports unchanged rather than empty.
                if(content.equals(originalContent)){
                    ToastUtil.showToastForDuration(AlterUsefulActivity.this,"您还未修改哦",1000);
                    return;
                }

                if(content==null || content.equals("")){
                    ToastUtil.showToastForDuration(AlterUsefulActivity.this,"输入不能为空",1000);
                    return;
                }

                HashMap<String, String> map = new HashMap<String, String>();
                // itemId is null here if the launching intent had no id extra, since
                // getStringExtra returns null for a missing key.
                map.put("id", itemId);
                map.put("content", content);
                ((AlterUsefulPresenter)presenter).request(map, "api/v1/commonphrases/update_commonphrases");
                break;


        }
    }
}
