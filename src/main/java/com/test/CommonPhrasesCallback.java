/*
 * Loads the saved common phrases into ManageUsefulActivity. When the select request succeeds with
 * cscode 0, bean.data is re-serialized through jsonUtils into a JSONArray and passed to
 * showUsefulPhrases. An error on that request shows its message as a one-second toast. Other api
 * codes and non-zero cscodes are ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ManageUsefulActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonPhrasesCallback extends BaseModel<ManageUsefulActivity> {

    public CommonPhrasesCallback(ManageUsefulActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) throws JSONException {
        if ("api/v1/commonphrases/select_commonphrases".equals(apiCode)) {
            //请求成功
            if (bean.cscode == 0) {
                try {
                    // bean.data must serialize to a JSON array; anything else throws
                    // JSONException, which is printed, and the list is left unchanged.
                    JSONArray array = new JSONArray(jsonUtils.toJson(bean.data));
                    activityRef.get().showUsefulPhrases(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        if ("api/v1/commonphrases/select_commonphrases".equals(apiCode)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
