/*
 * Shows and changes whether the account is bound to WeChat. refreshBindState reads the WeChat
 * nickname from the UserData singleton and shows either the bind button or the unbind button.
 * Binding sends a WeChat OAuth request for snsapi_userinfo through the WeChat SDK; unbinding asks
 * for confirmation, then opens VerificationActivity with request code 3. When that returns result
 * code 3 the state is redrawn and sourceType becomes 1, so leaving by the back icon then sets
 * result code 2 for the caller.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BindWeChatPresenter;
import com.test.BindWechatCallBack;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;

/**
 * 绑定微信号
 */
public class BingDingWXActivity extends BaseActivity  implements View.OnClickListener  {


    private ImageView backIcon;

    private TextView nicknameText;

    private Button bindButton,
                   cancelBindButton;

    /**
     * Created anew on each bind click.
     */
    private IWXAPI wxApi;
    public LoadingDialog loadingDialog;

    /**
     * 来源类型，为1时返回前设置结果码2
     */
    public int sourceType=0;

    @Override
    public BasePresenter createPresenter() {
        return newWechatBindPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newWechatBindModel();
    }

    protected BindWeChatPresenter newWechatBindPresenter() {
        return new BindWeChatPresenter(this);
    }

    protected BindWechatCallBack newWechatBindModel() {
        return new BindWechatCallBack(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bing_ding_wx;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl));
        backIcon = findViewById(R.id.left_back);
        nicknameText = findViewById(R.id.wx_nickname);
        bindButton= findViewById(R.id.bind_wx);
        cancelBindButton = findViewById(R.id.cancel_bind);

        loadingDialog =new LoadingDialog(BingDingWXActivity.this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        // Drawn once on open from cached user data, and redrawn only after the verification screen
        // returns.
        refreshBindState();
    }
    /**
     * 根据微信昵称刷新绑定状态
     */
    public void refreshBindState(){

        // A null or empty nickname counts as unbound; any other value is shown and offers
        // unbinding.
        if(UserData.getInstance().wx_nickname== null || UserData.getInstance().wx_nickname.equals("")){
            nicknameText.setText("去绑定");
            bindButton.setVisibility(View.VISIBLE);
            cancelBindButton.setVisibility(View.GONE);
        }else{
            nicknameText.setText(UserData.getInstance().wx_nickname);
            cancelBindButton.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);
        }

    }
    @Override
    public void initData() {
        backIcon.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        cancelBindButton.setOnClickListener(this);
     }





    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_back:
                // Only sourceType 1 sets a result; 0 and any other value finish without one.
                if(sourceType!=0){
                    if(sourceType==1){
                        setResult(2);
                    }
                }
                finish();
                break;
            case R.id.bind_wx:
                // The API object is created and registered with the app id from MyApplication on
                // each click, before the request is sent.
                wxApi = WXAPIFactory.createWXAPI(BingDingWXActivity.this, MyApplication.instance.wxAppId);
                wxApi.registerApp(MyApplication.instance.wxAppId);

                // The install check uses the application-wide MyApplication.wxApi, not the
                // instance just created.
                if (!MyApplication.wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastForDuration(BingDingWXActivity.this, "您还未安装微信客户端", 1000);
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                    // WeChat echoes this state string back with its auth response, so the
                    // receiving side can match the reply to this request.
                    req.state = "exampleapp_wx_login";
                    wxApi.sendReq(req);
                }

                break;

            case R.id.cancel_bind:
                // Unbinding is not sent from here; it goes through the confirmation dialog and
                // then the verification screen.
                showConfirmDialog("温馨提示","解除微信绑定后，将无法使用微信快速登录功能示例应用，确定要解除吗？");

                break;


        }
    }
    private void showConfirmDialog(String title,String content){

        UsualDialog dialog = new UsualDialog(BingDingWXActivity.this, title, content, "确定", "取消", false);
        dialog.setClickListener(id -> {
         switch (id){
                // Cancel only closes the dialog.
                case R.id.tv_out:
                    dialog.dismiss();
                    break;
                case R.id.tv_enter:
                    dialog.dismiss();
                    //跳转至验证码界面
                    Intent intent2 = new Intent(this, VerificationActivity.class);
                    // Request code 3 is the value onActivityResult checks for.
                    startActivityForResult(intent2, 3);
                    break;
            }

        });
        dialog.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 3 and result code 3 are needed; any other pair leaves the shown state
        // as it was.
        if (requestCode == 3 && resultCode == 3) {
            refreshBindState();
            // Marks that the binding changed on this screen, so the back icon will report result
            // 2.
            sourceType = 1;
        }
    }
}
