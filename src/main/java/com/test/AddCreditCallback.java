/*
 * Handles server replies for the credit-inquiry add screen and picks its branch by endpoint path.
 * An image upload reply appends the returned storage URL to the activity's selected image list. A
 * submit reply closes the screen on success, or shows the server message otherwise. Each branch
 * first dismisses the dialog that belongs to its own request, so uploads and submits each close
 * their own progress dialog.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.AddCreditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCreditCallback extends BaseModel<AddCreditActivity> {

    public AddCreditCallback(AddCreditActivity context) {
        super(context);
    }

    @Override
    public void onSuccess(String route, BaseCallBackBean baseCallBackBean) throws JSONException {
        if("api/v1/file/appupload".equals(route)){
            activityRef.get().uploadDialog.dismiss();
            // The reply payload is serialized back to JSON text and parsed again so that oss_url
            // can be read. optString returns a default instead of throwing when the field is
            // missing, and the result is appended to the list either way.
            String jsonData = jsonUtils.toJson(baseCallBackBean.data);
            JSONObject jsonObject = new JSONObject(jsonData);
            String ossUrl = jsonObject.optString("oss_url");
            activityRef.get().selectedImages.add(ossUrl);
        }else if ("api/v1/creditinquiry/add_info".equals(route)){
            activityRef.get().submitDialog.dismiss();
            // A cscode of 0 is treated as success. Any other code shows the server's msg and
            // leaves the screen open.
            if (baseCallBackBean.cscode==0){
                ToastUtil.showToastForDuration(MyApplication.instance, "上传成功", 1000);
                activityRef.get().finish();
            }else {
                ToastUtil.showToastForDuration(MyApplication.instance, baseCallBackBean.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        // Errors for any other route are ignored, so no dialog is dismissed for them.
        if ("api/v1/file/appupload".equals(route)){
            activityRef.get().uploadDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }else if ("api/v1/creditinquiry/add_info".equals(route)){
            activityRef.get().submitDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);

        }
    }

    @Override
    public void onFinish() {

    }



}
