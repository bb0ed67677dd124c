/*
 * Feeds the notice-list response to MsgDetailActivity. When that request succeeds or fails, the
 * refresh spinner stops and the page listener is released. On success, the whole bean is also
 * re-serialized into a JSONObject and passed to handleList. Errors show no message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MsgDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgNoticeCallback extends BaseModel<MsgDetailActivity> {
    public MsgNoticeCallback(MsgDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) {
        try {
            if ("api/v1/greetings/tongzhi".equals(apiCode)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().pageListener.releaseAndAnimate();
                // A parse failure is printed and the list is left unchanged, but the spinner has
                // already been stopped above.
                activityRef.get().handleList(new JSONObject(jsonUtils.toJson(bean)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        if ("api/v1/greetings/tongzhi".equals(apiCode)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().pageListener.releaseAndAnimate();
        }
    }
}
