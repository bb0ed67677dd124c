/*
 * Handles responses for the add-common-phrase request on behalf of NewUsefulActivity: a success
 * with cscode 0 shows a toast, sets result code 1 and closes the activity, while an error shows
 * its message in a tip dialog.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.NewUsefulActivity;

import org.json.JSONException;

public class AddPhrasePresenter extends BaseModel<NewUsefulActivity> {
    public AddPhrasePresenter(NewUsefulActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/commonphrases/add_commonphrases".equals(apiPath)) {
            // Only cscode 0 counts as success; any other code leaves the activity open with no
            // feedback.
            if (response.cscode == 0) {
                ToastUtil.showToastForDuration(activityRef.get(), "添加成功", 1000);
                activityRef.get().setResult(1);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        if ("api/v1/commonphrases/add_commonphrases".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

    @Override
    public void release() {

    }

}
