/*
 * Screen with a select button and an image preview. When a result with request code 1 and
 * RESULT_OK comes back, it shows the first selected item in the preview. The presenter and model
 * come from the newPresenter and newModel factories.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.SelectionIntentUtil;
import com.test.UpVoucherCallback;
import com.test.UpVoucherPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

/**
 * 上传存档界面
 */
public class UpVoucherActivity extends BaseActivity implements View.OnClickListener {
    Button selectButton;
    ImageView previewImage;
    int pickCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_voucher;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected UpVoucherPresenter newPresenter() {
        return new UpVoucherPresenter(this);
    }

    protected UpVoucherCallback newModel() {
        return new UpVoucherCallback(this);
    }

    @Override
    public void initView() {
        selectButton = (Button) findViewById(R.id.btn_select);
        previewImage = (ImageView) findViewById(R.id.iv);
    }

    @Override
    public void initData() {
        selectButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the toast shows the selected URI list,
        // and Glide loads its first entry into previewImage.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "uri为null" + SelectionIntentUtil.getSelectedUris(data), Toast.LENGTH_SHORT).show();
            Glide.with(this).load(SelectionIntentUtil.getSelectedUris(data).get(0)).into(previewImage);
        }
    }
}
