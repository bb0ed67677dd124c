/*
 * Handles the inappropriate-language save request for the screen that adds or edits an
 * inappropriate reply. Success closes the loading dialog and finishes the screen. Error closes the
 * dialog and shows the error message for one second, leaving the screen open for another try.
 * Other API names are ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.InputInappropriateReplyActivity;

/**
 * @Description: 新增、编辑不合适回复
 */
public class InputInappropriateReplyCallback extends BaseModel<InputInappropriateReplyActivity> {
    public InputInappropriateReplyCallback(InputInappropriateReplyActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        if ("api/v1/commonphrases/inappropriatelanguage".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().finish();
        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/commonphrases/inappropriatelanguage".equals(apiName)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

}
