/*
 * Handles replies to the city-name request for SCityActivity: a success passes the whole reply
 * bean to parseCityResponse, and a failure shows the error message in a one-second toast.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.SCityActivity;

/**
 * Model for SCityActivity: hands the full city list to the activity.
 */
public class CitySelectPresenter extends BaseModel<SCityActivity> {

    public CitySelectPresenter(SCityActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        // Replies for any other URL are ignored.
        if ("api/v1/province/cityname".equals(url)) {
            activityRef.get().parseCityResponse(bean);
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/province/cityname".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
