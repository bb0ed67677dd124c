/*
 * Handles replies to the block-list request and ignores every other URL. On success it stops the
 * pull-to-refresh spinner, releases the list callback, shows the reply's count and passes the
 * reply to the activity's handleBlockList. On failure it stops the spinner and toasts the
 * exception's message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ShieldingCompanyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for ShieldingCompanyActivity: shows the blocked companies and their count.
 */
public class ShieldingCompanyPresenter2 extends BaseModel<ShieldingCompanyActivity> {
    /**
     * The number of blocked companies, as shown in the count text.
     */
    public String blockedCount;

    public ShieldingCompanyPresenter2(ShieldingCompanyActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/setup/block_list".equals(url)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.onRelease();
            // The count is kept as text so that setText gets a string rather than a number it
            // could treat as a resource id.
            blockedCount = String.valueOf(bean.count);
            activityRef.get().shieldCountTextView.setText(blockedCount);
            try {
                // The whole reply is serialized, not just bean.data, so handleBlockList gets the
                // envelope with its count as well as its data.
                activityRef.get().handleBlockList(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/setup/block_list".equals(url)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }
}
