/*
 * Shows the alternate contact details on the immediate suggestion screen. A successful otherWays
 * response fills three text views from the "list" object inside the response data. A failed one
 * shows the error in a tip dialog.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ImmediateSuggestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmediateSuggestCallback extends BaseModel<ImmediateSuggestActivity> {
    public ImmediateSuggestCallback(ImmediateSuggestActivity activity){
        super(activity);
    }
    public void showContacts(BaseCallBackBean bean){
        try {
            // If "list" is absent, object is null, and the exception from the first setText is
            // caught and printed, so none of the three views change.
            JSONObject object  = new JSONObject(jsonUtils.toJson(bean.data)).optJSONObject("list");
            activityRef.get().zuojiPhone.setText(object.optString("zuoji"));
            activityRef.get().directorPhone.setText(object.optString("zhiban"));
            activityRef.get().yxView.setText(object.optString("email"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) throws JSONException {
        // Only the otherWays flag is handled; any other flag leaves the screen as it is.
        if("api/v1/complaint/otherWays".equals(flag)){
                    showContacts(bean);
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if("api/v1/complaint/otherWays".equals(flag)){
            TipDialogHelper.showTipDialog(activityRef.get(),e.getMessage());
        }
    }
}
