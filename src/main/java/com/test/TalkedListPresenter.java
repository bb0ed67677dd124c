/*
 * Feeds the communicated-jobs and checked-out-jobs lists of PTalkedActivity, which share one
 * handler. On either path the refresh spinner stops and the list animation is released whether the
 * request succeeds, returns an error code or fails. Only cscode 0 passes the data array to
 * showList.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PTalkedActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class TalkedListPresenter extends BaseModel<PTalkedActivity> {

    public String cursor;

    public TalkedListPresenter(PTalkedActivity activity) {
        super(activity);

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        // Any exception, including a JSONException from parsing or showList, is printed here
        // instead of thrown to the caller.
        try {
            if (response.cscode == 0) {
                if ("api/v1/chat/jobseekercommunicatelist".equals(apiPath) || "api/v1/joblist/checkedout_list".equals(apiPath)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.releaseAnimate();
                    activityRef.get().showList(new JSONArray(jsonUtils.toJson(response.data)));
                }
            } else {
                if ("api/v1/chat/jobseekercommunicatelist".equals(apiPath) || "api/v1/joblist/checkedout_list".equals(apiPath)) {
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().listCallback.releaseAnimate();
                }
                // This toast is shown for every non-zero cscode, whatever the path.
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        if ("api/v1/chat/jobseekercommunicatelist".equals(apiPath) || "api/v1/joblist/checkedout_list".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.releaseAnimate();
        }
    }

    @Override
    public void release() {

    }
}
