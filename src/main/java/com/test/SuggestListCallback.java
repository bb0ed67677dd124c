/*
 * Feeds the complaint list screen. A complaintlist reply stops the loading dialog, the refresh
 * spinner and the list loader, then passes the data array to the activity. A failure does the same
 * reset and shows the error in a tip dialog.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.SuggestListActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestListCallback extends BaseModel<SuggestListActivity> {
    public SuggestListCallback(SuggestListActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) {
        try {
            if ("api/v1/complaint/complaintlist".equals(apiName)){
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().listCallback.onRelease();
                // data must serialize to a JSON array. Otherwise the JSONException is printed,
                // after the indicators have already been reset.
                activityRef.get().handleResponse(new JSONArray(jsonUtils.toJson(result.data)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e, int error, String apiName) {
        if ("api/v1/complaint/complaintlist".equals(apiName)){
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.onRelease();
            TipDialogHelper.showTipDialog(activityRef.get(),e.getMessage());
        }
    }
}
