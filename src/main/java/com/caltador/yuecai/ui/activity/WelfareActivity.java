/*
 * Lets a company choose its welfare benefits. initView shows a loading dialog at once, loadData
 * requests the list of benefits, and the model keeps the chosen ids in selectedIds. Confirming
 * sends those ids as a single comma-separated parameter, while back closes the screen without
 * sending anything.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.WelfareCallback;
import com.test.ToastUtil;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.WelfarePresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class WelfareActivity extends BaseActivity implements View.OnClickListener {
    public LoadingDialog loadingDialog;
    public LinearLayout contentLayout;
    ImageView backButton;
    TextView sureButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected WelfarePresenter newPresenter() {
        return new WelfarePresenter(this);
    }

    protected WelfareCallback buildModel() {
        return new WelfareCallback(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_phone_ll));
        backButton = findViewById(R.id.input_phone_back);
        contentLayout = findViewById(R.id.ll_content);
        sureButton = findViewById(R.id.tv_sure);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Shown before loadData sends its request, so the screen stays covered while the list
        // loads.
        loadingDialog.show();
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        ((WelfarePresenter) presenter).request(map, "api/v1/companyhomepage/select_corporate_welfare");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.input_phone_back) {
            this.finish();
        } else if (id == R.id.tv_sure) {
            // The model's id list is turned into text with its brackets removed, so ids [3, 7]
            // become "3, 7". An empty list becomes the empty string, which shows the toast instead
            // of sending a request.
            String selectedWelfareIds = String.valueOf(((WelfareCallback) model).selectedIds).replace("[", "").replace("]", "");
            if (selectedWelfareIds == null || selectedWelfareIds.equals("")) {
                ToastUtil.showToastForDuration(this, "请选择公司福利", 1000);
            } else {

                // The same dialog is reused with a new notice for the save request.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("ids", selectedWelfareIds);
                ((WelfarePresenter) presenter).request(map, "api/v1/companyhomepage/add_festivalbenefits");
            }

        }
    }

}
