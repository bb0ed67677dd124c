/*
 * Handles the reply to updating a common phrase. On cscode 0 it toasts success, sets result code 1
 * without an Intent and finishes the screen. Other codes are silent, and request errors show a tip
 * dialog with the exception message.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AlterUsefulActivity;

import org.json.JSONException;

public class AlterUsefulPhraseCallback extends BaseModel<AlterUsefulActivity> {


    public AlterUsefulPhraseCallback(AlterUsefulActivity context) {
        super(context);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        if ("api/v1/commonphrases/update_commonphrases".equals(route)){
            if (baseCallBackBean.cscode==0){
                ToastUtil.showToastForDuration(activityRef.get(), "常用语修改成功", 1000);
                // setResult(1) passes no data Intent, so the caller receives only the code.
                activityRef.get().setResult(1);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {

        if ("api/v1/commonphrases/update_commonphrases".equals(route)){
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }


}
