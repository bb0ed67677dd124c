/*
 * Shows a screen of alternative contact ways. On load it asks api/v1/complaint/otherWays through
 * its ImmediateSuggestPresenter. Tapping the landline row or the second row opens the phone dialer
 * with the number shown in that row's text view, and the back view closes the screen.
 * createPresenter and createModel give the base class the presenter and an
 * ImmediateSuggestCallback, each built around this activity. initData only attaches listeners, so
 * it depends on initView having looked the views up first; in the other order it would hit null
 * fields.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ImmediateSuggestCallback;
import com.test.ImmediateSuggestPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class ImmediateSuggestActivity extends BaseActivity implements View.OnClickListener{
    public TextView backView;
    public TextView yxView;
    public TextView phoneView;
    public TextView zuojiPhone;
    public TextView directorPhone;
    RelativeLayout oneRow;
    RelativeLayout twoRow;
    RelativeLayout zuojiRow;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ImmediateSuggestPresenter newPresenter() {
        return new ImmediateSuggestPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ImmediateSuggestCallback newModel() {
        return new ImmediateSuggestCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_immediate_suggest;
    }

    @Override
    public void initView() {
        zuojiRow = findViewById(R.id.rl_zuoji);
        backView = findViewById(R.id.left_back);
        fixTitlePadding(findViewById(R.id.rl_title));
        oneRow = findViewById(R.id.rl_one);
        twoRow = findViewById(R.id.rl_two);
        zuojiPhone = findViewById(R.id.zuoji);
        directorPhone = findViewById(R.id.director_phone);
        yxView = findViewById(R.id.yx);
        phoneView = findViewById(R.id.phone1);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        oneRow.setOnClickListener(this);
        twoRow.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        zuojiRow.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The endpoint takes no parameters, so the empty map only fills the argument that request
        // expects.
        HashMap map=new HashMap<String,String>();
        ((ImmediateSuggestPresenter)presenter).request(map,"api/v1/complaint/otherWays");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zuoji:
                // The number is read at click time and trimmed, so a row whose text is still empty
                // yields a bare "tel:" URI. ACTION_DIAL only fills in the dialer and never places
                // the call itself.
                Uri data = Uri.parse("tel:" + zuojiPhone.getText().toString().trim());
                startActivity(new Intent(android.content.Intent.ACTION_DIAL, data));
                break;
            case R.id.rl_two:
                // Same dialer path as the landline row, using the text of the second row's number
                // view.
                Uri two = Uri.parse("tel:" + directorPhone.getText().toString().trim());
                startActivity(new Intent(android.content.Intent.ACTION_DIAL, two));
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }
}
