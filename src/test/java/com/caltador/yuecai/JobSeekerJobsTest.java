/*
 * Robolectric tests that drive the job seeker's screens end to end against the backend reached
 * through AppHarness. Each test first uses HTTP calls to create its own employer and seeker, each
 * under a distinct phone number. The employer helper buys a package and then posts the jobs. The
 * tests then start BottomActivity and drive the real views. Screens load asynchronously, so every
 * check goes through AppHarness.await. Child screens are opened with AppHarness.open, and their
 * results reach the caller only through AppHarness.deliverResult. Many helpers wait until the home
 * list has no page still loading before they change the query, so that a late page cannot
 * overwrite the new list.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.bean.ItEnterpriseActivityBean;
import com.caltador.yuecai.bean.JoblistingsAdapterbeen;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.CompanySearchActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.PersonnFiltrateActivity;
import com.caltador.yuecai.ui.adapter.ItEnterpriseActivityAdapter;
import com.caltador.yuecai.ui.adapter.JoblistingsAdapter;
import com.test.LoadStatus;
import com.test.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The job seeker finds the jobs that employers posted, reads them, applies and sees the companies. */
public class JobSeekerJobsTest extends AppTest {

    /** An employer (first run done, one Java job in 北京 海淀) who also posts the given jobs; returns the token. */
    private static String employer(String phone, String[]... jobs) {
        // If the response has no token, optString yields an empty string, and the cscode check
        // below then fails the test.
        String token = AppHarness.employer(phone).optString("token");
        // more open jobs than the free ones: a monthly package, paid by the test's own call (the payment platform)
        JSONObject order = AppHarness.post("pay/getpayorder", "token", token, "client_type", "1", "identity", "1",
                "price", "98", "good_type", "3").optJSONObject("data");
        // The payment must be accepted before any post is made, because the posts rely on the
        // package. A refused order fails the test here instead of at a post.
        assertTrue(AppHarness.backend().payOrder(order.optString("order_str")));
        // Each array is positional: job_id, post_type_id, experience_id, educational_id,
        // expected_city, min, max. The description is "职位描述" plus the job_id, which the detail
        // test later looks for as "职位描述221".
        for (String[] j : jobs) {
            JSONObject r = AppHarness.post("companyinformation/addingposts", "token", token, "job_id", j[0], "post_type_id", j[1],
                    "experience_id", j[2], "educational_id", j[3], "expected_city", j[4], "expected_area", "",
                    "address", "软件园1号", "job_description", "职位描述" + j[0], "min", j[5], "max", j[6]);
            // A cscode of 0 marks the post as accepted. The whole response is the failure message,
            // so a rejection shows its reason.
            assertEquals(r.toString(), 0, r.optInt("cscode"));
        }
        return token;
    }

    /** A job seeker after the first run, on the home tab of BottomActivity. */
    private static Activity home(String phone) {
        AppHarness.seeker(phone);
        // This is written after AppHarness.seeker and before the activity starts, so the activity
        // reads the value when it is created.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        return AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
    }


    /** The rows of the home tab's job list: job and company names. */
    private static List<String> listed(Activity home) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        // getData is read each time the method is called. Each row becomes "job_name
        // company_abbreviation_name", for example "Java 公司3001", which is the form every test
        // compares against.
        for (JoblistingsAdapterbeen j : ((JoblistingsAdapter) list.getAdapter()).getData()) {
            rows.add(j.job_name + " " + j.company_abbreviation_name);
        }
        return rows;
    }

    @Test
    public void homeListShowsPostedJobsAndReloadsForPickedCity() {
        employer("13800013001", new String[]{"123", "3", "1", "4", "610100", "4", "6"});
        Activity home = home("13800013002");
        // containsAll is used because, before a city is picked, the list may also hold rows from
        // other posters.
        AppHarness.await(() -> listed(home).containsAll(Arrays.asList("iOS 公司3001", "Java 公司3001")));
        pickCity(home, "西安");
        // After the pick the list must equal exactly the one posted row. The employer's first-run
        // Java job therefore has to drop out. The city label must also read 西安市.
        AppHarness.await(() -> AppHarness.shows(home, "西安市") && listed(home).equals(Arrays.asList("iOS 公司3001")));
    }

    @Test
    public void searchByTypedNameFiltersListKeepsHistoryAndClears() {
        employer("13800013003", new String[]{"122", "2", "4", "5", "330100", "15", "25"});
        Activity home = home("13800013004");
        AppHarness.await(() -> AppHarness.shows(home, "公司3003"));
        // Without this wait, a page that is still loading could arrive after the search result and
        // replace the filtered list.
        awaitLoaded(home);
        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity search = AppHarness.open(home);
        // The hot tags arrive from the server, so the check for "Android" waits until at least one
        // tag has been added.
        AppHarness.await(() -> search.hotTagsLayout.getChildCount() > 0);
        assertTrue(AppHarness.shows(search, "Android"));
        AppHarness.type(search, R.id.et_input_search, "andr");
        ListView suggestions = search.findViewById(R.id.listView);
        // Typing "andr" must narrow the suggestions to exactly one row. That row becomes the
        // search term, which the list later shows as "Android".
        AppHarness.await(() -> suggestions.getAdapter().getCount() == 1);
        shadowOf(suggestions).performItemClick(0);
        AppHarness.deliverResult(home, search);
        // Only the Android row remains, so the Java job of the same company is filtered out by
        // name.
        AppHarness.await(() -> listed(home).equals(Arrays.asList("Android 公司3003")));

        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity again = AppHarness.open(home);
        // History holds only the term picked in the first search, so picking a term records it
        // once.
        AppHarness.await(() -> again.historyTagsLayout.getChildCount() == 1);
        assertEquals("Android", ((TextView) again.historyTagsLayout.getChildAt(0)).getText().toString());
        again.findViewById(R.id.iv_delete_search_tags).performClick();
        // Deleting the history asks for confirmation first, and tv_enter confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // Once the history is cleared, its title still shows.
        AppHarness.await(() -> again.historyTagsLayout.getChildCount() == 0 && again.historyTitle.getVisibility() == View.VISIBLE);
        again.finish();
        // Cancelling the search on the home tab brings back both of the company's rows.
        home.findViewById(R.id.iv_cancel_order_btn).performClick();
        AppHarness.await(() -> listed(home).contains("Java 公司3003") && listed(home).contains("Android 公司3003"));
    }

    @Test
    public void applyToTickedJobsOnceEachAndNothingTickedIsRefused() throws Exception {
        employer("13800013005", new String[]{"113", "2", "4", "5", "510100", "8", "10"}, new String[]{"131", "2", "3", "4", "510100", "6", "8"});
        Activity home = home("13800013006");
        pickCity(home, "成都");
        AppHarness.await(() -> listed(home).equals(Arrays.asList("测试工程师 公司3005", "PHP 公司3005")));
        // This button shows the row check boxes. tick asserts that each box is visible, so the
        // ticks fail if this mode is off.
        home.findViewById(R.id.complete).performClick();
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        // Both boxes are unticked first, so the refusal below does not depend on any default state
        // of a row.
        tick(list, 0, false);
        tick(list, 1, false);
        home.findViewById(R.id.editor).performClick();
        // Sending with nothing ticked only shows this toast, and no application is stored.
        AppHarness.awaitToast("您还没选择要投递的的职位");
        // Only PHP is ticked, so the first application stored is PHP alone.
        tick(list, 1, true);
        home.findViewById(R.id.editor).performClick();
        awaitApplied();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // The test sends a second time. Applications are listed newest first, so the expected list
        // is 测试工程师 then PHP. A length of 2 shows that PHP was not stored twice.
        home.findViewById(R.id.complete).performClick();
        home.findViewById(R.id.editor).performClick();
        AppHarness.await(() -> applied(home).length() == 2);
        assertEquals("测试工程师 PHP", applied(home).getJSONObject(0).getString("job_name") + " " + applied(home).getJSONObject(1).getString("job_name"));
    }

    /** The seeker's applications as the stand-in stored them (newest first). */
    private static JSONArray applied(Activity home) {
        // The token comes from the UserData singleton, which the logged-in seeker fills. One page
        // of up to 10 applications is read.
        return AppHarness.post("joblist/checkedout_list", "token", UserData.getInstance().token, "page", "1", "pagenum", "10").optJSONArray("data");
    }

    /** Scrolls the list to a row and ticks or unticks its box, as the user does. */
    private static void tick(RecyclerView list, int row, boolean checked) {
        // A row has no view holder until it is laid out, so the list scrolls to it and the next
        // line waits for the holder.
        list.scrollToPosition(row);
        AppHarness.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        CheckBox box = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkbox);
        assertTrue(box.isShown());
        // setChecked is called on the box itself instead of performClick, so the final state is
        // the one asked for whatever the box showed before.
        box.setChecked(checked);
    }

    /**
     * Waits for the home list to show with no page of it still loading (a shown page asks for the next
     * one as soon as a row binds), so that no page of this list comes after the next change.
     */
    private static void awaitLoaded(Activity home) {
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        // All three conditions must hold together: rows present, no adapter change pending, and
        // the footer not in its loading state.
        AppHarness.await(() -> !listed(home).isEmpty() && !list.hasPendingAdapterUpdates()
                && ((JoblistingsAdapter) list.getAdapter()).loadStatus.getStatus() != LoadStatus.STATUS_LOADING);
    }

    /** Picks a city once the home list's first load has arrived, then waits for the city's list. */
    private static void pickCity(Activity home, String typed) {
        awaitLoaded(home);
        // This snapshot is how the method notices the new city's list arriving. It relies on that
        // list differing from the current one.
        List<String> before = listed(home);
        home.findViewById(R.id.rl_city).performClick();
        Activity city = AppHarness.open(home);
        ListView cities = city.findViewById(R.id.city_listView);
        // A count above one shows that the city list has loaded before the filter text is typed.
        AppHarness.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        AppHarness.type(city, R.id.input_et_add, typed);
        // After typing, the first row is the city that matches the typed text.
        shadowOf(cities).performItemClick(0);
        AppHarness.deliverResult(home, city);
        AppHarness.await(() -> !listed(home).equals(before));
        awaitLoaded(home);
    }

    @Test
    public void filterByNatureEducationExperienceIndustryAndSalary() {
        employer("13800013007", new String[]{"211", "3", "1", "4", "320100", "2", "4"}, new String[]{"212", "2", "5", "6", "320100", "25", "35"});
        Activity home = home("13800013008");
        pickCity(home, "南京");
        // Before filtering, the list holds both Nanjing jobs in this order.
        AppHarness.await(() -> listed(home).equals(Arrays.asList("产品助理 公司3007", "产品经理 公司3007")));
        PersonnFiltrateActivity filter = openFilter(home);
        assertTrue(AppHarness.shows(filter, "10年以上"));
        // Each performClick toggles a CheckBox. Together these five choices must leave only 产品经理,
        // as the check after the result confirms.
        chip(filter, "工作性质", "实习");
        chip(filter, "学历要求", "大专");
        chip(filter, "薪资待遇", "2-4K");
        chip(filter, "经验要求", "无经验");
        chip(filter, "行业分类", "互联网");
        filter.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(home, filter);
        AppHarness.await(() -> listed(home).equals(Arrays.asList("产品经理 公司3007")));
        // reopened, the filter shows the salary and industry ticked, and 确定 keeps them
        PersonnFiltrateActivity again = openFilter(home);
        assertTrue(chipBox(again, "薪资待遇", "2-4K").isChecked() && chipBox(again, "行业分类", "互联网").isChecked());
        // The same three chips are clicked again and the salary chip is changed to 25-35K. With
        // these settings both jobs are listed again.
        chip(again, "工作性质", "实习");
        chip(again, "学历要求", "大专");
        chip(again, "经验要求", "无经验");
        chip(again, "薪资待遇", "25-35K");
        again.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(home, again);
        AppHarness.await(() -> listed(home).equals(Arrays.asList("产品助理 公司3007", "产品经理 公司3007")));
    }

    /** Opens the home list's filter once its sections have loaded. */
    private static PersonnFiltrateActivity openFilter(Activity home) {
        home.findViewById(R.id.tv_select).performClick();
        PersonnFiltrateActivity filter = AppHarness.open(home);
        // The sections are added after loading. Waiting for all six lets chipBox search every
        // section.
        AppHarness.await(() -> filter.contentLayout.getChildCount() == 6);
        return filter;
    }

    /** Ticks the chip with this text in the filter's section with this title. */
    private static void chip(PersonnFiltrateActivity filter, String title, String text) {
        chipBox(filter, title, text).performClick();
    }

    /**
     * The method finds the section whose child_title text equals the given title, then the chip
     * with exactly the given text. If none matches it throws AssertionError naming both values, so
     * the test fails with a clear message.
     */
    private static CheckBox chipBox(PersonnFiltrateActivity filter, String title, String text) {
        for (int i = 0; i < filter.contentLayout.getChildCount(); i++) {
            View section = filter.contentLayout.getChildAt(i);
            if (!title.equals(((TextView) section.findViewById(R.id.child_title)).getText().toString())) continue;
            ViewGroup chips = section.findViewById(R.id.search_history_fl);
            for (int j = 0; j < chips.getChildCount(); j++) {
                if (text.equals(((CheckBox) chips.getChildAt(j)).getText().toString())) return (CheckBox) chips.getChildAt(j);
            }
        }
        throw new AssertionError("no chip " + title + " " + text);
    }

    @Test
    public void jobDetailShowsJobRevealsPhoneAppliesAndOpensRecruitersJobs() throws Exception {
        employer("13800013009", new String[]{"221", "2", "5", "5", "420100", "12", "18"});
        Activity home = home("13800013010");
        pickCity(home, "武汉");
        Activity detail = openRow(home, 0);
        // The detail shows the company's full name, while the home list row shows the
        // abbreviation.
        AppHarness.await(() -> AppHarness.shows(detail, "UI设计师") && AppHarness.shows(detail, "公司3009有限公司"));
        // "12K-18K" comes from the posted min 12 and max 18, and "职位描述221" comes from the
        // description that the employer helper builds.
        assertTrue(AppHarness.screenTexts(detail).containsAll(Arrays.asList("招聘者3009", "产品经理", "武汉市", "3-5年", "本科",
                "12K-18K", "职位描述221", "互联网")));
        AppHarness.await(() -> ((Joblistingsparticulars) detail).jobAdapter.getData().size() == 1);
        // The detail's list holds one ad item, whose thumbnail path ends with the path shown here.
        assertTrue(((Joblistingsparticulars) detail).jobAdapter.getData().get(0).thum.endsWith("/release-bucket/ad/splash.png"));
        RecyclerView ads = ((Joblistingsparticulars) detail).jobRecyclerView; // the job's details are its header row
        // The header takes position 0, so the ad is the row at position 1.
        AppHarness.await(() -> ads.findViewHolderForAdapterPosition(1) != null);
        ads.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent ad = shadowOf(detail).getNextStartedActivity();
        while (ad != null && !Intent.ACTION_VIEW.equals(ad.getAction())) ad = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppHarness.backend().url() + "/release-bucket/ad/page.html", ad.getDataString());
        // The phone stays hidden until tv_click is tapped, and then it shows with its label.
        assertFalse(detail.findViewById(R.id.tv_phone).isShown());
        click(detail, R.id.tv_click);
        AppHarness.await(() -> AppHarness.shows(detail, "电话：010-60003009"));
        click(detail, R.id.toudi);
        awaitApplied();
        // Applications are listed newest first, so index 0 is the job just applied to from the
        // detail.
        assertEquals("UI设计师", applied(home).getJSONObject(0).getString("job_name"));
        click(detail, R.id.position_details_rl);
        Activity recruiter = AppHarness.open(detail);
        AppHarness.await(() -> recruiter.findViewById(R.id.ll_releasedetails).isShown());
        assertTrue(AppHarness.screenTexts(recruiter).containsAll(Arrays.asList("招聘者3009", "产品经理", "公司3009")));
    }

    /** Waits for the "您已成功投递" dialog. */
    private static void awaitApplied() {
        // getLatestDialog may return an older or closed dialog. Each condition is therefore
        // checked again until the showing dialog carries the success text.
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.success_text) != null
                && "您已成功投递".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_text)).getText().toString()));
    }

    /** Clicks a view of the job detail's header, as the user taps it. */
    private static void click(Activity detail, int id) {
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        // The header is taken as child 0 of the detail list. This holds only while the header is
        // laid out as the first visible child.
        list.getChildAt(0).findViewById(id).performClick();
    }

    /** Taps a row of the home tab's list and opens the job detail it starts. */
    private static Activity openRow(Activity home, int row) {
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        // The wait needs both a bound view holder and enough data rows, so the tap lands on a row
        // that is filled.
        AppHarness.await(() -> list.findViewHolderForAdapterPosition(row) != null && listed(home).size() > row);
        // The tap goes to the row's recyclerview_liebiao view, not to the item view.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recyclerview_liebiao).performClick();
        return AppHarness.open(home);
    }

    @Test
    public void companyDetailsShowStoredCompanyAndItsJobs() {
        employer("13800013011", new String[]{"311", "2", "4", "4", "440300", "6", "8"});
        Activity home = home("13800013012");
        pickCity(home, "深圳");
        Activity detail = openRow(home, 0);
        AppHarness.await(() -> AppHarness.shows(detail, "新媒体运营"));
        click(detail, R.id.company_details_rl);
        Activity company = AppHarness.open(detail);
        AppHarness.await(() -> AppHarness.shows(company, "公司3011有限公司"));
        assertTrue(AppHarness.screenTexts(company).containsAll(Arrays.asList("20-99人", "互联网", "91110108MA00013011")));
        // Tapping showcontent expands the description, and its toggle then reads 收起.
        company.findViewById(R.id.showcontent).performClick();
        assertTrue(AppHarness.shows(company, "收起"));
        company.findViewById(R.id.tv_more).performClick();
        Activity jobs = AppHarness.open(company);
        RecyclerView list = jobs.findViewById(R.id.id_recycler_view);
        // The check waits for at least two adapter items to be loaded before reading the screen.
        AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        AppHarness.await(() -> AppHarness.shows(jobs, "新媒体运营") && AppHarness.shows(jobs, "深圳市"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first job row starts the job detail activity.
        assertEquals(Joblistingsparticulars.class.getName(), AppHarness.nextStarted(jobs).getComponent().getClassName());
    }

    @Test
    public void famousCompaniesListOpensCompanyDetails() {
        employer("13800013013", new String[]{"321", "2", "4", "4", "310100", "4", "6"}, new String[]{"322", "2", "4", "4", "310100", "6", "8"},
                new String[]{"313", "2", "4", "4", "310100", "8", "10"});
        Activity home = home("13800013014");
        pickCity(home, "上海");
        Activity detail = openRow(home, 0);
        AppHarness.await(() -> AppHarness.shows(detail, "内容运营"));
        click(detail, R.id.tv_more);
        Activity famous = AppHarness.open(detail);
        RecyclerView list = famous.findViewById(R.id.company_home_rv);
        // companyRow returns -1 until the company appears. The list may also hold companies posted
        // by other tests.
        AppHarness.await(() -> list.getAdapter() != null && companyRow(list, "公司3013有限公司") >= 0);
        int row = companyRow(list, "公司3013有限公司");
        // The company may lie beyond the rows laid out, so the list scrolls to it before the tap.
        list.scrollToPosition(row);
        AppHarness.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_view).performClick();
        Activity company = AppHarness.open(famous);
        AppHarness.await(() -> AppHarness.shows(company, "公司3013有限公司") && AppHarness.shows(company, "20-99人"));
    }

    /**
     * A linear search by full company_name gives the adapter index, or -1 if the name is absent.
     */
    private static int companyRow(RecyclerView list, String name) {
        List<ItEnterpriseActivityBean> rows = ((ItEnterpriseActivityAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) if (name.equals(rows.get(i).company_name)) return i;
        return -1;
    }

    @Test
    public void mineTabListsApplicationsAndRowsOpenTheJob() throws Exception {
        String employer = employer("13800013015", new String[]{"312", "2", "4", "4", "120100", "5", "7"});
        // The job's id is read back from a joblist query filtered by city and job name. The
        // employer helper returns no ids, so this is the way to get it.
        String jobId = AppHarness.post("joblist/joblist", "token", employer, "city_name", "天津市", "job_name", "用户运营", "page", "1", "pagenum", "10")
                .getJSONArray("data").getJSONObject(0).getString("id");
        Activity home = home("13800013016");
        // The application is made directly over HTTP with the seeker's token. The test then checks
        // only the mine tab's lists, not the apply flow.
        assertEquals(0, AppHarness.post("joblist/onetouchdelivery", "token", UserData.getInstance().token, "ids", jobId).getInt("cscode"));
        // The fourth tab holds both entries, submitted_resume and viewed.
        home.findViewById(R.id.rb_four).performClick();
        home.findViewById(R.id.submitted_resume).performClick();
        Activity submitted = AppHarness.open(home);
        // Both list screens must pass the job id as the int extra "id". The default of 0 would not
        // match a real id.
        assertEquals(jobId, String.valueOf(openListRow(submitted, "用户运营").getIntExtra("id", 0)));
        home.findViewById(R.id.viewed).performClick();
        Activity delivered = AppHarness.open(home);
        assertEquals(jobId, String.valueOf(openListRow(delivered, "用户运营").getIntExtra("id", 0)));
    }

    /** Waits for a row of a list screen to show the job, taps it and returns the job detail's intent. */
    private static Intent openListRow(Activity screen, String job) {
        RecyclerView list = screen.findViewById(R.id.id_recycler_view);
        AppHarness.await(() -> AppHarness.shows(screen, job) && AppHarness.shows(screen, "公司3015"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view).performClick();
        Intent detail = AppHarness.nextStarted(screen);
        assertEquals(Joblistingsparticulars.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void homeTabAsksToTurnOnGpsAndOpensLocationSettings() {
        // GPS is turned off before home starts, so the prompt appears when the home tab opens.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity home = home("13800013017");
        TextView enter = AppHarness.dialog("系统检测到未开启GPS定位服务\n是否开启？").findViewById(R.id.tv_enter);
        assertEquals("前往开启", enter.getText().toString());
        enter.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The test skips intents until it reaches the location settings action. If none is found,
        // settings ends as null and the assertion fails.
        while (settings != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void homeListLoadsMorePagesRefreshesAndSaysWhenNothingMatches() throws Exception {
        String[][] jobs = new String[11][];
        // Eleven jobs are posted, with min salaries 1 to 11 and max 30. One more than a page of
        // ten forces a second page.
        for (int i = 0; i < jobs.length; i++) jobs[i] = new String[]{"111", "2", "4", "5", "440100", String.valueOf(i + 1), "30"};
        String employer = employer("13800013018", jobs);
        Activity home = home("13800013019");
        pickCity(home, "广州");
        RecyclerView list = home.findViewById(R.id.recyclerviewjoblisting);
        AppHarness.await(() -> listed(home).size() >= 10);
        // Scrolling to the last row binds it, which asks for the next page, and the count then
        // reaches 11.
        list.scrollToPosition(listed(home).size() - 1);
        AppHarness.await(() -> listed(home).size() == 11);
        // This twelfth job is posted after the list has loaded. It does not go through employer,
        // so its cscode is not checked.
        AppHarness.post("companyinformation/addingposts", "token", employer, "job_id", "114", "post_type_id", "2", "experience_id", "4",
                "educational_id", "5", "expected_city", "440100", "address", "软件园2号", "job_description", "C++开发", "min", "9", "max", "12");
        // The refresh listener is read through reflection from SwipeRefreshLayout's private
        // mListener field and called directly, as a pull would. This depends on that field name in
        // the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.srl_concern))).onRefresh();
        // The job posted last must come first after the refresh.
        AppHarness.await(() -> listed(home).get(0).equals("C++ 公司3018"));
        awaitLoaded(home);
        // After the refresh and the pages that follow, all twelve jobs are listed.
        assertEquals(12, listed(home).size());

        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity search = AppHarness.open(home);
        // The typed term matches no job, and fanhui sends the typed text back without a suggestion
        // being picked.
        AppHarness.type(search, R.id.et_input_search, "自动驾驶"); // no listed job name
        search.findViewById(R.id.fanhui).performClick();
        AppHarness.deliverResult(home, search);
        AppHarness.awaitToast("暂无数据");
        // A search with no match shows 暂无数据 and leaves the list empty.
        AppHarness.await(() -> listed(home).isEmpty());
        home.findViewById(R.id.et_search).performClick();
        CompanySearchActivity again = AppHarness.open(home);
        // A term is kept in history even when it found nothing.
        AppHarness.await(() -> again.historyTagsLayout.getChildCount() == 1);
        assertEquals("自动驾驶", ((TextView) again.historyTagsLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void employerSearchShowsSeekersHotNamesAndTypedSuggestions() {
        AppHarness.seeker("13800013021");
        AppHarness.employer("13800013022");
        // Unlike home, this test writes no identity before starting. The seeker is created first
        // so that there is someone for the employer's side to list.
        Activity candidates = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        candidates.findViewById(R.id.rl_search_btn).performClick();
        CompanySearchActivity search = AppHarness.open(candidates);
        AppHarness.await(() -> search.hotTagsLayout.getChildCount() > 0);
        assertTrue(AppHarness.shows(search, "Java"));
        // Typing "pyth" must narrow the suggestions to one row, and picking it brings "Python" to
        // the candidates screen.
        AppHarness.type(search, R.id.et_input_search, "pyth");
        ListView suggestions = search.findViewById(R.id.listView);
        AppHarness.await(() -> suggestions.getAdapter().getCount() == 1);
        shadowOf(suggestions).performItemClick(0);
        AppHarness.deliverResult(candidates, search);
        AppHarness.await(() -> AppHarness.shows(candidates, "Python"));
    }
}
