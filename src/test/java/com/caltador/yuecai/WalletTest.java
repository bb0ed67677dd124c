package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.MyWallActivity;
import com.test.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    /** Logs a new user in and opens the Mine tab of a role ("0" job seeker, "1" employer). */
    private static Activity mineTab(String phone, String identity) {
        UserData.getInstance().login(AppHarness.registerAndLogin(phone, "secret1"));
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", identity);
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        return bottom;
    }

    /** A paid order of this user, as the payment platform reports it; returns its number. */
    private static String paidOrder(String identity, String price, String goodType) {
        JSONObject order = AppHarness.post("pay/getpayorder", "token", UserData.getInstance().token, "client_type", "1",
                "identity", identity, "price", price, "good_type", goodType).optJSONObject("data");
        assertTrue(AppHarness.backend().payOrder(order.optString("order_str")));
        return order.optString("order_str");
    }

    private static boolean shows(Activity screen, String text) {
        return AppHarness.screenTexts(screen).contains(text);
    }

    @Test
    public void seekerWalletShowsPaidRechargeAndItsDetail() {
        Activity mine = mineTab("13800018001", "0");
        paidOrder("1", "50", "0");
        mine.findViewById(R.id.rl_my_wallet).performClick();
        MyWallActivity wallet = AppHarness.open(mine);
        AppHarness.await(() -> "50".equals(wallet.moneyText.getText().toString()));
        assertEquals("0", wallet.cashText.getText().toString());
        wallet.detailText.performClick();
        Activity detail = AppHarness.open(wallet);
        AppHarness.await(() -> shows(detail, "+50"));
    }
}
