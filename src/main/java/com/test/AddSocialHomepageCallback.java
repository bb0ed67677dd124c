/*
 * Handles the reply to adding a social homepage link. A cscode of 0 toasts the server message,
 * returns result code 16 with an empty Intent and finishes the screen. A failed request shows a
 * fixed toast that asks the user to change their choices.
 */
package com.test;

import android.content.Intent;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddSocial_HomepageActivity;

import org.json.JSONException;

public class AddSocialHomepageCallback extends BaseModel<AddSocial_HomepageActivity> {

    public AddSocialHomepageCallback(AddSocial_HomepageActivity addSocial_homepageActivity) {
        super(addSocial_homepageActivity);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        if("api/v1/myresume/add_socialhomepage".equals(route)){
            // A nonzero cscode gives no toast and sets no result, so the screen stays open.
            if (baseCallBackBean.cscode==0){
                ToastUtil.showToastAndLogDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
                Intent intent = new Intent();
                activityRef.get().setResult(16,intent);
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        if("api/v1/myresume/add_socialhomepage".equals(route)){
            ToastUtil.showToastForDuration(MyApplication.instance, "修改失败,请您修改选项！", 1000);
        }
    }

    @Override
    public void onFinish() {

    }
}
