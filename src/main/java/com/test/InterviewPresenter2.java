/*
 * Serves PersonInterviewActivity for the /api/v1/interview/q_list path only. Success and failure
 * both stop refreshLayout's refreshing indicator and release the listener's animation. Success
 * then passes the response to handleListResponse, and failure shows the error message in a toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.PersonInterviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewPresenter2 extends BaseModel<PersonInterviewActivity> {
    public InterviewPresenter2(PersonInterviewActivity context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) throws JSONException {
        // The JSONException is caught here, so despite the throws clause it does not reach the
        // caller.
        try {
            if ("/api/v1/interview/q_list".equals(apiPath)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().listener.releaseAnimate();
                // The whole callback bean, not just its data, is turned into the JSONObject, so
                // handleListResponse sees the envelope fields as well.
                activityRef.get().handleListResponse(new JSONObject(this.jsonUtils.toJson(baseCallBackBean)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {
        if ("/api/v1/interview/q_list".equals(apiPath)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listener.releaseAnimate();
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }
}
