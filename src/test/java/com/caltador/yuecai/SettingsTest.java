/*
 * Checks the settings screens of both roles and the account jobs reached from them: row routing,
 * logging out, being forced out, changing the phone or password, setting a first password, WeChat
 * login and binding, the message sound switch, and the terms and about pages. Most tests begin
 * with settings(), which logs a new phone in, stores the role under identity in shared prefs, and
 * opens settings from the Mine tab. Outcomes are checked on the screens and against the backend,
 * by trying password logins with old and new credentials and comparing cscode. weChatAnswers plays
 * WeChat's side by building its SendAuth reply and starting the intent that produces.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.AboutUsActivity;
import com.caltador.yuecai.ui.activity.BindPhoneActivity;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.GreetingsActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.InappropriateReplyActivity;
import com.caltador.yuecai.ui.activity.MainActivity;
import com.caltador.yuecai.ui.activity.PrivacyPolicyActivity;
import com.caltador.yuecai.ui.activity.PrivacySettingsActivity;
import com.caltador.yuecai.ui.activity.ServiceTermsActivity;
import com.caltador.yuecai.ui.activity.SetAccountBindingActivity;
import com.caltador.yuecai.ui.activity.SiginActivity;
import com.caltador.yuecai.ui.inputactivity.InputSetMessageActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.test.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screens of both roles and the account jobs reached from them. */
public class SettingsTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a user in, opens the role's Mine tab and taps its settings icon (identity "0" seeker, "1" employer). */
    private static Activity settings(String phone, String identity) {
        // The role goes into prefs after login so that BottomActivity builds that role's Mine tab.
        // Both roles use the same tab and settings icon ids.
        UserData.getInstance().login(AppHarness.registerAndLogin(phone, "secret19"));
        SharedPrefsUtil.putString(app(), "UserData", "identity", identity);
        Activity settings = AppHarness.open(tap(mine(), R.id.iv_set));
        AppHarness.settle(); // the home tab's list replies toast; none may follow a toast that a test waits for
        return settings;
    }

    /** The Mine tab of the main screen (started as the start screen starts it for a stored role). */
    private static Activity mine() {
        // Polls for iv_set, since the Mine tab's views exist only after the tab has been shown.
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.iv_set) != null);
        return bottom;
    }

    /** Taps a view of a screen and returns the screen (for AppHarness.open). */
    private static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    /**
     * Gives the class name of the screen the click started, without opening it.
     */
    private static String clickOpens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppHarness.nextStarted(screen).getComponent().getClassName();
    }

    private static void clickInDialog(int id) {
        // Acts on the latest dialog shown, so it must come right after the tap that shows that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** WeChat's part: the user agrees in WeChat, which starts the app's WXEntryActivity with its SendAuth answer. */
    private static void weChatAnswers(String openid, String nickname) {
        // The code comes from the test backend for this openid and nickname, so exchanging it
        // yields that WeChat user. The bundle holds the SendAuth fields and the token key, and the
        // content carries the app's own WeChat app id.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = AppHarness.backend().wechatCode(openid, nickname);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + MyApplication.instance.wxAppId;
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        // The shadow application only records the intent that send produced; starting it here runs
        // the app's entry screen with the answer.
        AppHarness.start(shadowOf(app()).getNextStartedActivity());
    }

    private static int loginCode(String phone, String password) throws Exception {
        // Tries a password login and returns its cscode. The tests treat 0 as accepted and 1 as
        // refused.
        return AppHarness.post("login/login", "phone", phone, "password", password).getInt("cscode");
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        // The same row ids lead to different screens per role. For the employer, the first row
        // opens greetings and the phone row opens inappropriate reply.
        Activity seeker = settings("13800019001", "0");
        assertEquals(PrivacySettingsActivity.class.getName(), clickOpens(seeker, R.id.company_mine_jbo_ll));
        assertEquals(InputSetMessageActivity.class.getName(), clickOpens(seeker, R.id.company_set_massage));
        assertEquals(GreetingsActivity.class.getName(), clickOpens(seeker, R.id.company_mine_phone_ll));
        assertEquals(SetAccountBindingActivity.class.getName(), clickOpens(seeker, R.id.Account_binding));
        Activity employer = settings("13800019002", "1");
        assertEquals(GreetingsActivity.class.getName(), clickOpens(employer, R.id.company_mine_jbo_ll));
        assertEquals(InputSetMessageActivity.class.getName(), clickOpens(employer, R.id.company_set_massage));
        assertEquals(InappropriateReplyActivity.class.getName(), clickOpens(employer, R.id.company_mine_phone_ll));
    }

    @Test
    public void logOutFromEachRoleClearsUserAndRefusesOldToken() throws Exception {
        // Each row holds the phone, the identity, the log-out button id and the confirm id in its
        // dialog. The ids are stored as strings so they fit in one array with the phone, and they
        // are parsed back when clicked.
        String[][] roles = {{"13800019003", "0", String.valueOf(R.id.log_out), String.valueOf(R.id.tv_logout)},
                {"13800019004", "1", String.valueOf(R.id.next_mine), String.valueOf(R.id.tv_enter)}};
        for (String[] role : roles) {
            Activity settings = settings(role[0], role[1]);
            String token = UserData.getInstance().token;
            settings.findViewById(Integer.parseInt(role[2])).performClick();
            clickInDialog(Integer.parseInt(role[3]));
            Intent next = AppHarness.nextStarted(settings);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Logging out must start the login screen with CLEAR_TASK, and must empty both the
            // token and the stored role.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals("", UserData.getInstance().token);
            assertEquals("", SharedPrefsUtil.getString(app(), "UserData", "identity"));
            // The old token is polled until currentstate answers 10001 for it.
            AppHarness.await(() -> AppHarness.post("login/currentstate", "token", token).optInt("cscode") == 10001);
        }
        // With no user stored, the start screen must route to the login screen.
        Activity splash = AppHarness.launch();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void anotherLogInForcesTheUserOut() throws Exception {
        Activity settings = settings("13800019005", "0");
        // A second login for the same phone replaces the session. The next screen's request is
        // expected to raise the logged-elsewhere dialog, whose out button returns to the login
        // screen and empties the token.
        AppHarness.post("login/login", "phone", "13800019005", "password", "secret19");
        Activity sound = AppHarness.open(tap(settings, R.id.company_set_massage));
        AppHarness.dialog("您的账号在别处登录，请重新登录");
        clickInDialog(R.id.tv_out);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted(sound).getComponent().getClassName());
        assertEquals("", UserData.getInstance().token);
    }

    @Test
    public void changeBoundPhoneThenLogInWithIt() throws Exception {
        // The bound phone shows masked, keeping its first three and last four digits. Entering the
        // same number is refused before any code is checked, and a new number needs the SMS code
        // read from the test backend. Afterwards, only the new phone accepts the password.
        Activity binding = AppHarness.open(tap(settings("13890069006", "1"), R.id.Account_binding));
        Activity change = AppHarness.open(tap(binding, R.id.bingding_phone));
        assertEquals("138****9006", ((TextView) change.findViewById(R.id.phone_tv)).getText().toString());
        AppHarness.type(change, R.id.edittext_number1, "13890069006");
        AppHarness.type(change, R.id.code_et, "1234");
        change.findViewById(R.id.chang_btn).performClick();
        AppHarness.awaitToast("手机号不能和绑定手机号相同");
        AppHarness.type(change, R.id.edittext_number1, "13800019106");
        change.findViewById(R.id.chang_phone_code).performClick();
        AppHarness.awaitToast("验证码已发送");
        AppHarness.type(change, R.id.code_et, AppHarness.backend().lastSmsCode("13800019106"));
        change.findViewById(R.id.chang_btn).performClick();
        AppHarness.awaitToast("手机号修改成功");
        AppHarness.deliverResult(binding, change);
        assertEquals("138****9106", ((TextView) binding.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals("13800019106", UserData.getInstance().phone);
        assertEquals(0, loginCode("13800019106", "secret19"));
        assertEquals(1, loginCode("13890069006", "secret19"));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        // The old password goes in once and the new one twice. The screen must finish after the
        // success toast, and only the new password logs in.
        Activity binding = AppHarness.open(tap(settings("13800019007", "0"), R.id.Account_binding));
        Activity change = AppHarness.open(tap(binding, R.id.set_password));
        AppHarness.type(change, R.id.et_password_one, "secret19");
        AppHarness.type(change, R.id.et_password_two, "newpass19");
        AppHarness.type(change, R.id.et_password_three, "newpass19");
        change.findViewById(R.id.btn_change_pw).performClick();
        AppHarness.awaitToast("修改成功");
        AppHarness.await(change::isFinishing);
        assertEquals(0, loginCode("13800019007", "newpass19"));
        assertEquals(1, loginCode("13800019007", "secret19"));
    }

    @Test
    public void smsOnlyAccountSetsAPassword() throws Exception {
        // The account is made by SMS login alone, so it has no password. The row reads 设置密码 until
        // one is set, then reads 修改密码 and opens the change screen.
        AppHarness.post("sms/sendsms", "phone", "13800019008");
        UserData.getInstance().login(AppHarness.post("login/login", "phone", "13800019008",
                "phone_code", AppHarness.backend().lastSmsCode("13800019008")).getJSONObject("data"));
        SharedPrefsUtil.putString(app(), "UserData", "identity", "1");
        // The screens are opened here by hand, because settings() would register the account with
        // a password.
        Activity binding = AppHarness.open(tap(AppHarness.open(tap(mine(), R.id.iv_set)), R.id.Account_binding));
        assertEquals("设置密码", ((TextView) binding.findViewById(R.id.pwd_tv)).getText().toString());
        Activity set = AppHarness.open(tap(binding, R.id.set_password));
        AppHarness.type(set, R.id.edittext_passqord1, "mypass19");
        AppHarness.type(set, R.id.edittext_passqord2, "mypass19");
        set.findViewById(R.id.btn_change_pw).performClick();
        AppHarness.deliverResult(binding, set);
        assertEquals("修改密码", ((TextView) binding.findViewById(R.id.pwd_tv)).getText().toString());
        assertEquals("CompanyChangePasswordActivity", AppHarness.open(tap(binding, R.id.set_password)).getClass().getSimpleName());
        assertEquals(0, loginCode("13800019008", "mypass19"));
    }

    @Test
    public void weChatLogInBindsAPhoneThenLogsInDirectly() {
        // The user is cleared so the login screen shows logged out. The install toast is expected
        // before the test supplies WeChat's answer itself. The first answer for an unknown openid
        // leads to phone binding and then to role choice, keeping the nickname. After another
        // clear, the same openid must go straight to role choice with the bound phone.
        UserData.getInstance().clear();
        Activity main = AppHarness.start(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.iv_wx).performClick();
        AppHarness.awaitToast("您还未安装微信客户端");
        weChatAnswers("oWX19login", "小悦");
        Activity bind = AppHarness.open(main);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        AppHarness.type(bind, R.id.phone, "13800019009");
        bind.findViewById(R.id.get_sms).performClick();
        AppHarness.awaitToast("验证码已发送");
        AppHarness.type(bind, R.id.number, AppHarness.backend().lastSmsCode("13800019009"));
        bind.findViewById(R.id.login).performClick();
        assertEquals(IdentityActivity.class.getName(), AppHarness.nextStarted(bind).getComponent().getClassName());
        assertEquals("小悦", UserData.getInstance().wx_nickname);

        UserData.getInstance().clear();
        Activity again = AppHarness.start(new Intent(app(), MainActivity.class));
        weChatAnswers("oWX19login", "小悦");
        assertEquals(IdentityActivity.class.getName(), AppHarness.nextStarted(again).getComponent().getClassName());
        assertEquals("13800019009", UserData.getInstance().phone);
    }

    @Test
    public void bindAndUnbindWeChatFromAccountSettings() {
        // After binding, the nickname must show on the WeChat screen and, once its result is
        // delivered, on the binding screen. Unbinding asks for confirmation, then a verify screen
        // expects its code to have been sent, and the label returns to 去绑定 on both screens.
        Activity binding = AppHarness.open(tap(settings("13800019010", "1"), R.id.Account_binding));
        Activity wx = AppHarness.open(tap(binding, R.id.company_mine_jbo_ll));
        wx.findViewById(R.id.bind_wx).performClick();
        AppHarness.awaitToast("您还未安装微信客户端");
        weChatAnswers("oWX19bind", "阿招");
        AppHarness.awaitToast("微信号已绑定");
        assertEquals("阿招", ((TextView) wx.findViewById(R.id.wx_nickname)).getText().toString());
        wx.findViewById(R.id.left_back).performClick();
        AppHarness.deliverResult(binding, wx);
        assertEquals("阿招", ((TextView) binding.findViewById(R.id.bind_wx)).getText().toString());

        Activity again = AppHarness.open(tap(binding, R.id.company_mine_jbo_ll));
        again.findViewById(R.id.cancel_bind).performClick();
        clickInDialog(R.id.tv_enter);
        Activity verify = AppHarness.open(again);
        AppHarness.awaitToast("验证码已发送");
        AppHarness.type(verify, R.id.code_et, AppHarness.backend().lastSmsCode("13800019010"));
        verify.findViewById(R.id.btn_next).performClick();
        AppHarness.awaitToast("解除绑定成功");
        AppHarness.deliverResult(again, verify);
        assertEquals("去绑定", ((TextView) again.findViewById(R.id.wx_nickname)).getText().toString());
        again.findViewById(R.id.left_back).performClick();
        AppHarness.deliverResult(binding, again);
        assertEquals("去绑定", ((TextView) binding.findViewById(R.id.bind_wx)).getText().toString());
    }

    @Test
    public void messageSoundSwitchIsStored() {
        Activity sound = AppHarness.open(tap(settings("13800019011", "0"), R.id.company_set_massage));
        // The switch starts checked. One click stores 1 under ismusic, and a freshly started
        // screen shows it unchecked.
        Switch toggle = sound.findViewById(R.id.sound);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals("1", SharedPrefsUtil.getString(app(), "UserData", "ismusic"));
        Activity reopened = AppHarness.start(new Intent(app(), InputSetMessageActivity.class));
        assertFalse(((Switch) reopened.findViewById(R.id.sound)).isChecked());
    }

    @Test
    public void termsAndAboutPagesOpen() {
        // The login screen's two links, the sign-up screen's user and service links, and the Mine
        // tab's about row are each checked. The about page's version text arrives after it loads,
        // so it is polled before the phone text is checked.
        MainActivity main = AppHarness.start(new Intent(app(), MainActivity.class));
        main.serviceText.performClick();
        assertEquals(ServiceTermsActivity.class.getName(), AppHarness.nextStarted(main).getComponent().getClassName());
        main.userAgreementText.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), AppHarness.nextStarted(main).getComponent().getClassName());
        Activity sigin = AppHarness.start(new Intent(app(), SiginActivity.class));
        assertEquals(PrivacyPolicyActivity.class.getName(), clickOpens(sigin, R.id.user));
        Activity terms = AppHarness.open(tap(sigin, R.id.service));
        assertTrue(AppHarness.screenTexts(terms).contains("服务条款"));

        UserData.getInstance().login(AppHarness.registerAndLogin("13800019012", "secret19"));
        SharedPrefsUtil.putString(app(), "UserData", "identity", "0");
        Activity about = AppHarness.open(tap(mine(), R.id.rl_about_us));
        assertEquals(AboutUsActivity.class, about.getClass());
        AppHarness.await(() -> AppHarness.screenTexts(about).contains("V1.6.0"));
        assertTrue(AppHarness.screenTexts(about).contains("400-000-0000"));
    }
}
