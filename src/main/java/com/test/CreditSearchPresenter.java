package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.WpCSearchActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Presenter for credit search. The result array is handed straight to the activity.
 */
public class CreditSearchPresenter extends BaseModel<WpCSearchActivity>{


    public CreditSearchPresenter(WpCSearchActivity mymodelview) {
        super(mymodelview);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean bean) throws JSONException {
        // Any exception, including a parse failure, is only logged. In that case
        // showResults is not called.
        try {
            if ("api/v1/creditinquiry/search".equals(tag)) {
                JSONArray array = new JSONArray(jsonUtils.toJson(bean.data));
                activityRef.get().showResults(array);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable ex, int errorno, String tag) {
        if ("api/v1/creditinquiry/search".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1000);
        }
    }


}
