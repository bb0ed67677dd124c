package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WaitInterviewActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class WaitInterviewCallback extends BaseModel<WaitInterviewActivity> {
    public WaitInterviewCallback(WaitInterviewActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) throws JSONException {
        try {
            if (result.cscode == 0) {
                // Only a zero cscode dismisses the dialog and stops refresh/loading. Any other
                // code shows the toast but leaves both indicators running.
                activity.get().loadingDialog.dismiss();
                if ("api/v1/interview/z_details".equals(tag)) {
                    activity.get().refreshLayout.setRefreshing(false);
                    activity.get().listCallback.finishLoading();
                    JSONArray array = new JSONArray(json.decode(result.data));
                    activity.get().showInterviewList(array);
                }
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, "暂无数据", 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, int status, String tag) {
        activity.get().loadingDialog.dismiss();
        if ("api/v1/interview/z_details".equals(tag)) {
            activity.get().refreshLayout.setRefreshing(false);
            activity.get().listCallback.finishLoading();
        }
    }

    @Override
    public void onStart() {

    }
}
