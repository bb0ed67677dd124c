/*
 * Checks that each row of the role choice starts that role's first screen and stores the identity
 * under "UserData": "0" for the job-seeker row and "1" for the company row.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.PersonMessageActivity;
import com.test.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IdentityTest extends AppTest {

    private static String chooseRole(int option) {
        // Starts the role screen fresh, taps the given row, and returns the class name of the
        // screen it then started.
        Activity identity = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class));
        identity.findViewById(option).performClick();
        return AppHarness.nextStarted(identity).getComponent().getClassName();
    }

    @Test
    public void newUserStartsEachRolesFirstRunScreens() {
        // One logged-in account chooses both roles in turn, so the second choice must overwrite
        // the stored identity.
        UserData.getInstance().login(AppHarness.registerAndLogin("13800000021", "secret1"));
        assertEquals(PersonMessageActivity.class.getName(), chooseRole(R.id.ll_personage));
        assertEquals("0", SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "UserData", "identity"));
        assertEquals(CompanyMessageActivity.class.getName(), chooseRole(R.id.ll_company));
        assertEquals("1", SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "UserData", "identity"));
    }
}
