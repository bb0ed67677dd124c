/*
 * Industry picker. loadData requests the industry list from the industry-info endpoint with an
 * empty map. initView stores the caller's "industry_id" extra and sets the title from the "title"
 * extra, or a default label when none is given. Confirm accepts only a usable id held on the model
 * and returns it together with the industry name under result code 4; otherwise it shows a toast
 * and stays open.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.IndustryCallback;
import com.test.IndustryPresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class IndustryActivity extends BaseActivity implements View.OnClickListener{


    public LinearLayout contentLayout;
    ImageView backButton;
    TextView titleText;
    TextView sureButton;
    /**
     * Holds the "industry_id" extra exactly as passed; it is null when the caller sent none.
     */
    public String industryId;// 所属行业

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.makesure: //设置所在行业
                // Three cases count as no selection: a null id, an empty id, and the literal text
                // "null". In each case the screen shows a toast and stays open.
                if (((IndustryCallback) model).id == null || ((IndustryCallback) model).id.equals("")|| ((IndustryCallback) model).id.equals("null")){
                    ToastUtil.showToastForDuration(MyApplication.instance, "请选择一项",1000);
                }else {
                    Intent intent = new Intent();
                    // Returned under "id" and "industry_name"; the caller reads them after
                    // checking for result code 4.
                    intent.putExtra("id", ((IndustryCallback) model).id);
                    intent.putExtra("industry_name", ((IndustryCallback) model).name); //传递值
                    // Result code 4 identifies this screen to the caller.
                    setResult(4, intent);
                    finish();
                }

                break;
        }
    }


    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        ((IndustryPresenter) presenter).request(params, "api/v1/essentialinformation/industryinfo"); //行业信息
    }

    @Override
    public void initView() {
        contentLayout = (LinearLayout)findViewById(R.id.ll_content); //内容布局
        fixTitlePadding(findViewById(R.id.company_message_ll)); //标题

        backButton = (ImageView) findViewById(R.id.back); //回退
        titleText = (TextView) findViewById(R.id.tv_login);  //标题
        sureButton = (TextView) findViewById(R.id.makesure);  //确定
        try{
            Intent intent = getIntent();
            industryId = intent.getStringExtra("industry_id");
            String title = intent.getStringExtra("title");
            // The default title is used only when the extra is absent, so a caller can reuse this
            // screen under another heading by passing "title".
            if (title !=null){
                titleText.setText(title);
            }else{
                titleText.setText("所在行业");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    protected IndustryPresenter newPresenter() {
        return new IndustryPresenter(this);
    }

    protected IndustryCallback newModel() {
        return new IndustryCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_industry;
    }

}
