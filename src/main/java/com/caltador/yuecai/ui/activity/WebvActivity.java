/*
 * Opens a file in whichever installed app handles an ACTION_VIEW intent for it. initView takes the
 * path from the "url" extra, builds the intent with createOpenFileIntent and starts it. No data is
 * loaded here.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.test.WebvCallback;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.WebvPresenter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;

public class WebvActivity extends BaseActivity {


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    protected WebvPresenter newPresenter() {
        return new WebvPresenter(this);
    }

    protected WebvCallback buildModel() {
        return new WebvCallback(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        startActivity(createOpenFileIntent(intent.getStringExtra("url")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webv;
    }

    @Override
    public void initData() {


    }

    @Override
    public void loadData() {

    }

    public static Intent createOpenFileIntent(String filePath) {
        Intent intent = null;
        try {
            Uri path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = OtherFilesUtils.shareUri(new File(filePath));
            } else {
                path = Uri.fromFile(new File(filePath));
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "*/*");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }
}
