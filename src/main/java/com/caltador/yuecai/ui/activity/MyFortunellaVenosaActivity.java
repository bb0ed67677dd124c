/*
 * A screen with a back icon that closes it and a venosa button that opens
 * Aenosa_subsidiaryActivity. It binds a text view, an input field and an action button but
 * attaches no behaviour to them, and loadData sends no request. The presenter and model are
 * created through the same factory methods as the other activities.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.MyFortunellaCallback;
import com.test.MyFortunellaVenosaPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class MyFortunellaVenosaActivity extends BaseActivity implements View.OnClickListener {
    TextView venosaText;
    public ImageView backButton;
    public Button venosaButton;
    public Button actionButton;
    EditText inputText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fortunella_venosa;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected MyFortunellaVenosaPresenter newPresenter() {
        return new MyFortunellaVenosaPresenter(this);
    }

    protected MyFortunellaCallback newModel() {
        return new MyFortunellaCallback(this);
    }

    @Override
    public void initView() {
        // Title padding is adjusted on the input_phone_ll container, which here holds the title
        // area.
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backButton = (ImageView) findViewById(R.id.im_wallet);
        venosaButton = (Button) findViewById(R.id.venosa_btn);
        venosaText = (TextView) findViewById(R.id.venosa);
        inputText = (EditText) findViewById(R.id.input_text);
        // Only the back icon and venosa button get this class as click listener; this button and
        // the input field stay unwired.
        actionButton = (Button) findViewById(R.id.button);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        venosaButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.im_wallet:
                finish();
                break;

            case R.id.venosa_btn:
                // The application context starts the next screen, so the launch does not depend on
                // this activity's own context.
                startActivity(new Intent(MyApplication.instance, Aenosa_subsidiaryActivity.class));
                break;
        }
    }
}
