package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.bean.JoblistingsAdapterbeen;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.CompanySearchActivity;
import com.caltador.yuecai.ui.adapter.JoblistingsAdapter;
import com.test.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 13: the job seeker finds the jobs that employers posted, reads them, applies and sees the companies. */
@RunWith(RobolectricTestRunner.class)
public class JobSeekerJobsTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    /** An employer (first run done, one Java job in 北京 海淀) who also posts the given jobs; returns the token. */
    private static String employer(String phone, String[]... jobs) {
        String token = AppHarness.employer(phone).optString("token");
        for (String[] j : jobs) {
            JSONObject r = AppHarness.post("companyinformation/addingposts", "token", token, "job_id", j[0], "post_type_id", j[1],
                    "experience_id", j[2], "educational_id", j[3], "expected_city", j[4], "expected_area", "",
                    "address", "软件园1号", "job_description", "职位描述" + j[0], "min", j[5], "max", j[6]);
            assertEquals(r.toString(), 0, r.optInt("cscode"));
        }
        return token;
    }

    /** A job seeker after the first run, on the home tab of BottomActivity. */
    private static Activity home(String phone) {
        AppHarness.seeker(phone);
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        return AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
    }

    private static boolean shows(Activity a, String text) {
        return AppHarness.screenTexts(a).contains(text);
    }

    /** The rows of the home tab's job list: job and company names. */
    private static List<String> listed(Activity home) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        for (JoblistingsAdapterbeen j : ((JoblistingsAdapter) list.getAdapter()).getData()) {
            rows.add(j.job_name + " " + j.company_abbreviation_name);
        }
        return rows;
    }

    @Test
    public void homeListShowsPostedJobsAndReloadsForPickedCity() {
        employer("13800013001", new String[]{"123", "3", "1", "4", "610100", "4", "6"});
        Activity home = home("13800013002");
        AppHarness.await(() -> listed(home).containsAll(Arrays.asList("iOS 公司3001", "Java 公司3001")));
        home.findViewById(R.id.rl_city).performClick();
        Activity city = AppHarness.open(home);
        ListView cities = city.findViewById(R.id.city_listView);
        AppHarness.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        AppHarness.type(city, R.id.input_et_add, "西安");
        assertEquals(1, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(0);
        AppHarness.deliverResult(home, city);
        AppHarness.await(() -> shows(home, "西安市") && listed(home).equals(Arrays.asList("iOS 公司3001")));
    }

    @Test
    public void searchByTypedNameFiltersListKeepsHistoryAndClears() {
        employer("13800013003", new String[]{"122", "2", "4", "5", "330100", "15", "25"});
        Activity home = home("13800013004");
        AppHarness.await(() -> shows(home, "公司3003"));
        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity search = AppHarness.open(home);
        AppHarness.await(() -> search.hotTagsLayout.getChildCount() > 0);
        assertTrue(shows(search, "Android"));
        AppHarness.type(search, R.id.et_input_search, "andr");
        ListView suggestions = search.findViewById(R.id.listView);
        AppHarness.await(() -> suggestions.getAdapter().getCount() == 1);
        shadowOf(suggestions).performItemClick(0);
        AppHarness.deliverResult(home, search);
        AppHarness.await(() -> listed(home).equals(Arrays.asList("Android 公司3003")));

        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity again = AppHarness.open(home);
        AppHarness.await(() -> again.historyTagsLayout.getChildCount() == 1);
        assertEquals("Android", ((TextView) again.historyTagsLayout.getChildAt(0)).getText().toString());
        again.findViewById(R.id.iv_delete_search_tags).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.await(() -> again.historyTagsLayout.getChildCount() == 0 && again.historyTitle.getVisibility() == View.VISIBLE);
        again.finish();
        home.findViewById(R.id.iv_cancel_order_btn).performClick();
        AppHarness.await(() -> listed(home).contains("Java 公司3003") && listed(home).contains("Android 公司3003"));
    }
}
