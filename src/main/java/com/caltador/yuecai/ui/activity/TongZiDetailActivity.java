/*
 * Detail screen that shows a time and a content string passed in through the launching Intent. It
 * has no presenter or model, since both factories return null, and no data loading. initView reads
 * the extras into two TextViews and wires the back image to finish the activity.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class TongZiDetailActivity extends BaseActivity {

    String time;
    String content;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tong_zi_detail;
    }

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
        fixTitlePadding(findViewById(R.id.input_invoice_ll));
        TextView tv_time=findViewById(R.id.tv_time);
        TextView tv_content=findViewById(R.id.tv_content);
        // A missing extra makes getStringExtra return null rather than throw. The catch only logs,
        // so the back button below is still wired if anything here fails.
        try {
            Intent intent = getIntent();
            time=intent.getStringExtra("time");
            content=intent.getStringExtra("content");
            tv_time.setText(time);
            tv_content.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView im_back=findViewById(R.id.im_invoice);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
