/*
 * Handles the complaint list response for the suggestion history screen. Both outcomes close the
 * loading dialog, stop the refresh spinner and call animateBack. Success then hands the data to
 * the screen as a JSONArray, and failure shows the error in a tip dialog.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.HistorySuggestActivity;

import org.json.JSONArray;

public class ComplaintListCallback extends BaseModel<HistorySuggestActivity> {
    public ComplaintListCallback(HistorySuggestActivity activity){
        super(activity);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        try {
            if ("api/v1/complaint/complaintlist".equals(flag)) {
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().callback.animateBack();
                // Only bean.data is used and it must serialize to a JSON array. If it is an object
                // or null, the exception is caught and printed after the spinners have already
                // stopped, so the list stays as it was.
                JSONArray object = new JSONArray(jsonUtils.toJson(bean.data));
                activityRef.get().handleResponse(object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if ("api/v1/complaint/complaintlist".equals(flag)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.animateBack();
            TipDialogHelper.showTipDialog(activityRef.get(),e.getMessage());
        }
    }
}
