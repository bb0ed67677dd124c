/*
 * Handles recruiter_unreadmessage the same way the job-seeker unread handler does. The refresh
 * spinner and listCallback are released on both outcomes, and success forwards the whole
 * re-serialized response to handleResponse.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.UnreadMsgListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMsgListCallback extends BaseModel<UnreadMsgListActivity> {

    public UnreadMsgListCallback(UnreadMsgListActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }

    /**
     * 当访问成功时执行
     */
    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) {
        try {
            if ("api/v1/chat/recruiter_unreadmessage".equals(apiName)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                // This loader is released with release(), not with onRelease() as in the sibling
                // screens.
                activityRef.get().listCallback.release();
                // The whole result bean is re-serialized without unwrapping data, and
                // handleResponse receives that outer object.
                activityRef.get().handleResponse(new JSONObject(jsonUtils.toJson(result)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当访问失败时执行
     */
    @Override
    public void onError(Throwable e, int error, String apiName) {
        // On error no message is shown; only the spinner and the loader are reset.
        if ("api/v1/chat/recruiter_unreadmessage".equals(apiName)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.release();
        }
    }

}
