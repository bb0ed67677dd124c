/*
 * Backs the wallet screen. The getBeansNum response fills money and cash and shows the content
 * layout. The cash_init response chooses which withdrawal screen to open, and the cash value saved
 * from the earlier balance call is passed on as its "money" extra. Both responses, and every
 * error, close the activity's loading dialog first.
 */
package com.test;

import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.MyWallActivity;
import com.caltador.yuecai.ui.activity.MyWithdrawActivity;
import com.caltador.yuecai.ui.activity.WithdrawDepositActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 */
public class WalletPresenter extends BaseModel<MyWallActivity> {
   public String money;
    public String userName;
    public String phone;
    public String wechatAccount;// 微信号
    /**
     * Filled only by the getBeansNum response; it is null until that response arrives.
     */
    public String cash;
    public String alipayAccount;//支付宝号
    public String userId;
    public WalletPresenter(MyWallActivity activity) {
        super(activity);
    }
    //保存用户信息
    public void saveUserInfo(BaseCallBackBean baseCallBackBean){
        try {
            // Reads the user fields that are passed on as extras to the withdraw screen.
            JSONObject data = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
              userName = data.optString("username");
              phone = data.optString("phone");
                 wechatAccount = data.optString("wechat_account");
                 alipayAccount = data.optString("zhifu_account");
            // A missing id becomes "0", not null.
            userId=data.optInt("id")+"";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        // Done before the path checks, so the dialog closes for every response, matched or not.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/bean/getBeansNum".equals(apiPath)) {
            try {
                JSONObject data = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                  money = data.optString("money");
                activityRef.get().moneyText.setText(money);
                  cash = data.optString("cash");
                activityRef.get().cashText.setText(cash);
                activityRef.get().contentLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A plain if rather than else if, but the two paths differ, so at most one block runs.
        if ("/api/v1/Cash/cash_init".equals(apiPath)){
            // cscode 1 opens the deposit screen with only the cash amount. Any other code reads
            // the user info and opens the withdraw screen. Both are opened for a result with
            // request code 10.
            if (baseCallBackBean.cscode==1){
                Intent intent=new Intent(MyApplication.instance, WithdrawDepositActivity.class);
                intent.putExtra("money",cash);
                activityRef.get().startActivityForResult(intent,10);
            }else {
                // Must run before the extras are added, because they read the fields it fills.
                saveUserInfo(baseCallBackBean);
                Intent intent=new Intent(activityRef.get(), MyWithdrawActivity.class);
               intent.putExtra("name",userName);
                intent.putExtra("phone",phone);
                intent.putExtra("wx",wechatAccount);
                  intent.putExtra("Alipay",alipayAccount);
                intent.putExtra("money",cash);
                intent.putExtra("id",userId);
                activityRef.get().startActivityForResult(intent,10);
            }
        }
    }
    @Override
    public void onError(Throwable e, int cscode, String apiPath) {

        // As in onSuccess, the dialog closes before the path is checked.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/bean/getBeansNum".equals(apiPath)) {
            ToastUtil.showToastForDuration(MyApplication.instance,e.getMessage(),1000);
        }  if ("/api/v1/Cash/cash_init".equals(apiPath)){
            ToastUtil.showToastForDuration(MyApplication.instance,e.getMessage(),1000);
        }
    }

    @Override
    public void release() {

    }
}
