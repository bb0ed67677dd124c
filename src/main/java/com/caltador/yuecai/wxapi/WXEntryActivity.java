package com.caltador.yuecai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.activity.BingDingWXActivity;
import com.caltador.yuecai.ui.activity.MainActivity;

import java.util.HashMap;

/**
 * The screen WeChat starts with its answer. A granted SendAuth hands its code to the screen that
 * asked (the login screen or the WeChat binding screen, the topmost one), whose presenter sends
 * it to wechat/auth.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        for (int i = MyApplication.activities.size() - 1; i >= 0; i--) {
            Object page = MyApplication.activities.get(i);
            if (page instanceof MainActivity || page instanceof BingDingWXActivity) {
                HashMap<String, String> map = new HashMap<>();
                map.put("code", ((SendAuth.Resp) resp).code);
                ((BaseActivity) page).presenter.request(map, "api/v1/wechat/auth");
                return;
            }
        }
    }
}
