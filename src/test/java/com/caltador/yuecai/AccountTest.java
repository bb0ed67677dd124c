package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.MainActivity;
import com.caltador.yuecai.ui.activity.RetrievePasswordActivity;
import com.caltador.yuecai.ui.activity.SiginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Starts MainActivity, the screen that holds the two login pages in a pager.
     */
    private static Activity login() {
        return AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Same as AppHarness.type, but it searches from a root view instead of an activity.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresUserAndOpensIdentity() {
        AppHarness.registerAndLogin("13800000011", "secret1");
        Activity main = login();
        agree(main);
        type(main.getWindow().getDecorView(), R.id.edittext_number1, "13800000011");
        type(main.getWindow().getDecorView(), R.id.edittext_passqord1, "secret1");
        loginButtonOf(main, R.id.edittext_number1).performClick();
        Intent next = AppHarness.nextStarted(main);
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000011", UserData.getInstance().phone);
        // A non-empty token shows that the login reply's data was stored, not just the phone
        // number.
        assertFalse(UserData.getInstance().token.isEmpty());
    }

    @Test
    public void smsLoginWithCodeOpensIdentity() {
        Activity main = login();
        agree(main);
        View root = main.getWindow().getDecorView();
        type(root, R.id.phone, "13800000014");
        main.findViewById(R.id.get_sms).performClick();
        AppHarness.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(root, R.id.number, AppHarness.backend().lastSmsCode("13800000014"));
        loginButtonOf(main, R.id.number).performClick();
        Intent next = AppHarness.nextStarted(main);
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000014", UserData.getInstance().phone);
    }

    /** Ticks the login screen's own agreement box (below the pager of the two login pages). */
    private static void agree(Activity main) {
        // The pager's parent is the whole screen. Its children other than the pager are searched,
        // so only an agreement box outside the login pages is ticked.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.vp_main).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View box = screen.getChildAt(i) instanceof ViewPager ? null : screen.getChildAt(i).findViewById(R.id.checkbox);
            if (box != null) {
                ((CheckBox) box).setChecked(true);
            }
        }
    }

    /** The login button on the same login page as the given field. */
    private static View loginButtonOf(Activity main, int fieldId) {
        View page = main.findViewById(fieldId);
        // Both login pages have a login button. Walking up from the field to the first ancestor
        // that contains one picks the button on the field's own page.
        while (page.findViewById(R.id.login) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(R.id.login);
    }

    @Test
    public void registerChecksSmsCodeThenCloses() throws Exception {
        Activity sigin = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), SiginActivity.class));
        type(sigin.getWindow().getDecorView(), R.id.sigin_phone, "13800000012");
        sigin.findViewById(R.id.sigin_btn_code).performClick();
        AppHarness.await(() -> AppHarness.backend().lastSmsCode("13800000012") != null);
        type(sigin.getWindow().getDecorView(), R.id.sigin_code, AppHarness.backend().lastSmsCode("13800000012"));
        type(sigin.getWindow().getDecorView(), R.id.sigin_password, "secret2");
        ((CheckBox) sigin.findViewById(R.id.checkbox)).setChecked(true);
        sigin.findViewById(R.id.sigin_btn).performClick();
        // The register screen closes only on a reply with cscode 0, so finishing shows that the
        // registration succeeded.
        AppHarness.await(sigin::isFinishing);
        assertEquals(0, AppHarness.post("login/login", "phone", "13800000012", "password", "secret2").getInt("cscode"));
    }

    @Test
    public void retrievePasswordSetsNewPasswordWithSmsCode() throws Exception {
        // An account must exist before its password can be reset.
        AppHarness.registerAndLogin("13800000013", "secret3");
        Activity find = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class));
        View root = find.getWindow().getDecorView();
        type(root, R.id.find_phone, "13800000013");
        find.findViewById(R.id.btnGetcode).performClick();
        AppHarness.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(root, R.id.find_code, AppHarness.backend().lastSmsCode("13800000013"));
        type(root, R.id.find_password_one, "newpass3");
        type(root, R.id.find_password_two, "newpass3");
        find.findViewById(R.id.find_password_btn).performClick();
        AppHarness.await(find::isFinishing);
        assertEquals(0, AppHarness.post("login/login", "phone", "13800000013", "password", "newpass3").getInt("cscode"));
    }
}
