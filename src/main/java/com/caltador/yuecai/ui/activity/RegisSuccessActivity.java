/*
 * Screen with a back arrow and a "more" label that both close it, and a share label that sends a
 * web link card to a WeChat chat. It sends no server requests, so it creates no presenter or
 * model. loadData copies the title, description and link from the intent extras, and shareToWeChat
 * builds the message from those fields, using the app icon as a 40 dp thumbnail.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.test.ImageUtil;
import com.test.ScreenUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class RegisSuccessActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private String content;
    private String url;
    private ImageView leftBack;
    private TextView more, share;

    /**
     * Returns null because this screen sends no requests through a presenter.
     */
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
        fixTitlePadding(findViewById(R.id.rl_title));
        leftBack = (ImageView) findViewById(R.id.left_back);
        more = (TextView) findViewById(R.id.tv_more);
        share = (TextView) findViewById(R.id.tv_share);
    }

    @Override
    public void initData() {
        leftBack.setOnClickListener(this);
        more.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // shareToWeChat reads these fields, so a share tap only sees them after loadData has run;
        // any missing extra leaves its field null.
        Intent intent = getIntent();
        title = intent.getStringExtra("biaoti");
        content = intent.getStringExtra("content");
        url = intent.getStringExtra("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regis_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through, so the back arrow and the "more" label both just close the screen.
            case R.id.left_back:
            case R.id.tv_more:
                finish();
                break;
            case R.id.tv_share:
                // This tap shares into the session scene, a single chat.
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
        }
    }
    /**
     * scene is passed straight through as the WeChat scene. Without WeChat installed, only a toast
     * shows and nothing is sent.
     */
    public void shareToWeChat(int scene) {
        if (!MyApplication.wxApi.isWXAppInstalled()) {
            Toast.makeText(MyApplication.instance, "您未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Decodes the app icon and scales it, with filtering, to a 40 dp square for the link
        // thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        thumb = Bitmap.createScaledBitmap(thumb, ScreenUtil.dpToPx(40.0), ScreenUtil.dpToPx(40.0), true);
        // With no thumbnail a toast shows, but the message is still sent, just without thumbData.
        if (thumb == null)
            Toast.makeText(MyApplication.instance, "图片不能为空", Toast.LENGTH_SHORT).show();
        else
            msg.thumbData = ImageUtil.bitmapToBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A type prefix followed by the current millisecond count, so the SDK's response can be
        // matched to this request.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        MyApplication.wxApi.sendReq(req);
    }

    /**
     * Joins type and System.currentTimeMillis(), e.g. "webpage" plus the count; a null type gives
     * just the number, so two ids made in the same millisecond are equal.
     */
    private String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
