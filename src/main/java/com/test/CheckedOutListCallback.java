/*
 * Feeds the checked-out list reply to the communication screen. For that URL, success and failure
 * both stop the loading dialog, the pull-to-refresh spinner and the touch listener's animation.
 * Success then hands the whole reply, converted to a JSON object, to the screen's list handler,
 * while failure shows the error message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.CommunicationActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckedOutListCallback extends BaseModel<CommunicationActivity> {
    public String checkedOutData;

    public CheckedOutListCallback(CommunicationActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(final String url, final BaseCallBackBean bean) throws JSONException {
        try {
            if ("api/v1/elitelist/checkedout_list".equals(url)) {
                activityRef.get().loadingDialog.dismiss();
                activityRef.get().swipeRefreshLayout.setRefreshing(false);
                activityRef.get().myTouchListener.animateBack();
                // The whole bean is converted, not just its data field, so the handler receives
                // the complete reply object.
                activityRef.get().handleListResponse(new JSONObject(jsonUtils.toJson(bean)));
            }
        } catch (JSONException e) {
            // A conversion failure is only logged; the indicators were already stopped above.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        if ("api/v1/elitelist/checkedout_list".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().swipeRefreshLayout.setRefreshing(false);
            activityRef.get().myTouchListener.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(),
                    1500);
        }
    }
}
