/*
 * Feeds the add-record list screen from the addrecord endpoint. On success it stops the refresh
 * indicator, tells the data source that loading ended, hands the whole reply to handleRecordList
 * as a JSONObject and closes the progress dialog. The error path does the same cleanup and then
 * shows the message in a toast for 1.5 seconds.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRecordCallback extends BaseModel<AddRecordActivity> {


    public AddRecordCallback(AddRecordActivity context) {
        super(context);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean data) {
        try {
            if ("api/v1/creditinquiry/addrecord".equals(route)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().dataSource.onFinish();
                // The whole reply bean is serialized and parsed, not just its data field. A
                // JSONException thrown here skips the dismiss below and is only printed.
                activityRef.get().handleRecordList(new JSONObject(jsonUtils.toJson(data)));
                activityRef.get().progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if ("api/v1/creditinquiry/addrecord".equals(route)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().dataSource.onFinish();
            activityRef.get().progressDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1500);
        }
    }


}
