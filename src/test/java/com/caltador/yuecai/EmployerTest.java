package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.test.BottomDialogHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmployerTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    @Test
    public void mineTabShowsProfileCountsAndDialsService() {
        AppHarness.employer("13800012601");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> "1个在线职位".equals(((TextView) bottom.findViewById(R.id.job_num)).getText().toString()));
        List<String> texts = AppHarness.screenTexts(bottom);
        assertTrue(texts.toString(), texts.contains("招聘者2601"));
        assertTrue(texts.toString(), texts.contains("产品经理"));
        assertTrue(texts.toString(), texts.contains("公司2601"));
        assertEquals("0", ((TextView) bottom.findViewById(R.id.num_chat)).getText().toString());
        bottom.findViewById(R.id.rl_my_service).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.my_message_play).performClick();
        Intent dial = shadowOf(bottom).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
