package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.MyResumeDetailsActivity;
import com.test.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 14: the job seeker's resume, intentions, attachment resumes and hiding the resume. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    private static String token;

    /** A seeker after the first run, on the Mine tab. */
    private static Activity mine(String phone) {
        token = AppHarness.seeker(phone).optString("token");
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.rl_my_resume) != null);
        return bottom;
    }

    /** Taps a view of a screen and opens the screen it starts. */
    private static <T extends Activity> T tapOpen(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppHarness.open(screen);
    }

    /** The resume screen from the Mine tab, once its sections are shown. */
    private static Activity resume(Activity mine) {
        Activity resume = tapOpen(mine, R.id.rl_my_resume);
        AppHarness.await(() -> AppHarness.screenTexts(resume).contains("星河科技"));
        return resume;
    }

    private static boolean shows(Activity screen, String text) {
        return AppHarness.screenTexts(screen).contains(text);
    }

    @Test
    public void resumeShowsTheFirstRunAndPreviews() {
        Activity resume = resume(mine("13800140001"));
        AppHarness.await(() -> shows(resume, "北京大学") && shows(resume, "求职者0001") && shows(resume, "随时到岗"));
        System.out.println("RESUME " + AppHarness.screenTexts(resume));
        assertTrue(shows(resume, "3年经验"));
        assertTrue(shows(resume, "Java"));
        assertEquals(MyResumeDetailsActivity.class.getName(), clickOpens(resume, R.id.tv_browse));
    }

    @Test
    public void closeAndOpenTheResume() {
        Activity resume = resume(mine("13800140002"));
        AppHarness.await(() -> resume.findViewById(R.id.tv_close).getVisibility() == View.VISIBLE);
        resume.findViewById(R.id.tv_close).performClick();
        AppHarness.awaitToast("简历关闭成功");
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_open).getVisibility());
        assertEquals(1, stored("jobintension/job_list").optJSONArray("data").optJSONObject(0).optInt("open_job"));
        resume.findViewById(R.id.tv_open).performClick();
        AppHarness.awaitToast("简历打开成功");
        assertEquals(0, stored("jobintension/job_list").optJSONArray("data").optJSONObject(0).optInt("open_job"));
    }

    private static String clickOpens(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return AppHarness.nextStarted(screen).getComponent().getClassName();
    }

    /** What the stand-in holds for the seeker (the test's own call with the seeker's token). */
    private static JSONObject stored(String path, Object... keyValues) {
        Object[] body = java.util.Arrays.copyOf(keyValues, keyValues.length + 2);
        body[keyValues.length] = "token";
        body[keyValues.length + 1] = token;
        return AppHarness.post(path, body);
    }
}
