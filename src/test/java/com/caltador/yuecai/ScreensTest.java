/*
 * Drives app screens under Robolectric against the backend that AppHarness reaches. Each test
 * seeds accounts and records through AppHarness.post, opens activities from explicit intents, and
 * then waits until their visible texts include some strings and exclude others. The helper check
 * asserts that a reply succeeded, open builds an intent from alternating key and value extras, and
 * shows polls AppHarness.screenTexts. The order of calls inside a test matters: the records are
 * posted before the screens that list them are opened. Where an employer was created before a
 * seeker, the test calls UserData.getInstance().login(hr) before opening the employer's screens.
 * The class qualifier sets the screen height to 2000dp.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.fragment.LookOneFragment;
import com.caltador.yuecai.ui.fragment.LookTwoFragment;
import com.caltador.yuecai.ui.inputactivity.CityActivity;
import com.caltador.yuecai.ui.activity.ChooseCityActivity;
import com.caltador.yuecai.ui.activity.ComPanyScreen;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.CompanyEvaluationActivity;
import com.caltador.yuecai.ui.activity.EnterCompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.HomeSearchActivity;
import com.caltador.yuecai.ui.activity.LookActivity;
import com.caltador.yuecai.ui.activity.PartTimeDetailsC;
import com.caltador.yuecai.ui.activity.PartTimeDetailsP;
import com.caltador.yuecai.ui.activity.PerMoreEvaluateActivity;
import com.caltador.yuecai.ui.activity.HotJobSearchActivity;
import com.caltador.yuecai.ui.activity.JobSearchActivity;
import com.caltador.yuecai.ui.activity.SearchFilterActivity;
import com.caltador.yuecai.ui.activity.SearchJobActivity;
import com.caltador.yuecai.ui.activity.SearchJobsListActivity;
import com.caltador.yuecai.ui.activity.WeeksJobSearchActivity;
import com.caltador.yuecai.ui.activity.weekendsSearchJobActivity;

import com.caltador.yuecai.ui.activity.DomesticEnterpriseActivity;
import com.caltador.yuecai.ui.activity.EliteRecommendedActivity;
import com.caltador.yuecai.ui.activity.FatsalaryActivity;
import com.caltador.yuecai.ui.activity.HighpayingEnterprisesActivity;
import com.caltador.yuecai.ui.activity.HotjobsActivity;
import com.caltador.yuecai.ui.activity.TransnationalActivity;
import com.caltador.yuecai.ui.activity.PositionDetailsActivity;
import com.caltador.yuecai.ui.activity.WeekendsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** Screens nothing in the running app opens, each from its intent, against the stand-in. */
@Config(qualifiers = "h2000dp")
public class ScreensTest extends AppTest {

    /**
     * Fails, with the whole reply as the message, unless optInt("cscode") is 0. Because optInt
     * falls back to 0, a reply with no cscode field also passes.
     */
    private static void check(JSONObject reply) {
        assertEquals(reply.toString(), 0, reply.optInt("cscode"));
    }

    /**
     * Extras come in pairs, with a String key at each even index and its value at the next index.
     * A trailing key with no value throws ArrayIndexOutOfBoundsException, and a value that is
     * neither Integer nor String throws ClassCastException.
     */
    private static Activity open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values become int extras and everything else becomes a String extra. So
            // open(HotjobsActivity.class, "key", 1) sets an int, while "job_id", "111" below sets
            // a String.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        // The returned activity is whatever AppHarness.start creates from the intent.
        return AppHarness.start(intent);
    }

    /** Waits until the screen shows every text of shown and none of hidden. */
    private static void shows(Activity a, String[] shown, String... hidden) {
        // With no hidden texts, Collections.disjoint against an empty list is always true, so only
        // the shown texts are awaited.
        try {
            AppHarness.await(() -> AppHarness.screenTexts(a).containsAll(Arrays.asList(shown))
                    && Collections.disjoint(AppHarness.screenTexts(a), Arrays.asList(hidden)));
        } catch (AssertionError e) {
            // Rethrows the wait's failure with the screen's class name and its current texts, and
            // keeps the original error as the cause.
            throw new AssertionError(a.getClass().getSimpleName() + " shows " + AppHarness.screenTexts(a), e);
        }
    }

    /**
     * Lets the required texts be passed as one array, so the trailing varargs of shows stay free
     * for the texts that must be absent.
     */
    private static String[] texts(String... t) {
        return t;
    }

    /**
     * Employer a gets a job and one set of work times, employer b gets a full company profile and
     * different work times. The themed lists are then checked for which of the two companies they
     * include.
     */
    @Test
    public void themedListsShowTheJobsAndCompaniesByTheirCriteria() {
        // a domestic IT company with weekends off and a high-paid Python job; a transnational restaurant chain
        String a = AppHarness.employer("13800022101").optString("token");
        check(AppHarness.post("companyinformation/addingposts", "token", a, "job_id", "112", "post_type_id", "2",
                "experience_id", "5", "educational_id", "5", "expected_city", "110100", "expected_area", "110108",
                "address", "中关村大街2号", "job_description", "数据平台", "min", "20", "max", "30"));
        check(AppHarness.post("companyhomepage/worktime", "token", a, "work_start_time", "9:00", "work_end_time", "18:00",
                "rest_time", "0", "over_time", "0"));
        // Employer b's full name contains "（中国）", while a's keeps the generated "公司2101有限公司", so
        // the company lists below can tell them apart.
        String b = AppHarness.employer("13800022102").optString("token");
        check(AppHarness.post("companyinformation/addcompanyinformation", "token", b, "company_name", "星河国际（中国）有限公司",
                "company_abbreviation_name", "星河餐饮", "credit_code", "91110108MA0022102X", "call", "010-60002102",
                "personnel_scale_id", "5", "industry_id", "501"));
        check(AppHarness.post("companyhomepage/worktime", "token", b, "work_start_time", "9:00", "work_end_time", "21:00",
                "rest_time", "1", "over_time", "1"));
        // A seeker account is created only after both employers have posted, just before the lists
        // are opened.
        AppHarness.seeker("13800022103");

        // HotjobsActivity with key 0 must show the same two companies as EliteRecommendedActivity.
        shows(open(HotjobsActivity.class, "key", 0), texts("星河餐饮", "公司2101", "Python"));
        shows(open(EliteRecommendedActivity.class), texts("星河餐饮", "公司2101"));
        // Key 1 hides employer b, like WeekendsActivity and PositionDetailsActivity. Key 2 also
        // hides any Java job, like FatsalaryActivity, so it filters more narrowly than key 1.
        shows(open(HotjobsActivity.class, "key", 1), texts("公司2101", "Python"), "星河餐饮");
        shows(open(WeekendsActivity.class), texts("公司2101", "Python"), "星河餐饮");
        shows(open(PositionDetailsActivity.class), texts("公司2101", "Python"), "星河餐饮");
        shows(open(HotjobsActivity.class, "key", 2), texts("公司2101", "Python"), "星河餐饮", "Java");
        shows(open(FatsalaryActivity.class), texts("公司2101", "Python"), "星河餐饮", "Java");
        // Each company list shows exactly one of the two full names: a on the high-paying and
        // domestic lists, b on the transnational list with its scale label.
        shows(open(HighpayingEnterprisesActivity.class), texts("公司2101有限公司"), "星河国际（中国）有限公司");
        shows(open(DomesticEnterpriseActivity.class), texts("公司2101有限公司", "20-99人"), "星河国际（中国）有限公司");
        shows(open(TransnationalActivity.class), texts("星河国际（中国）有限公司", "1000-9999人"), "公司2101有限公司");
    }

    @Test
    public void searchScreensFindJobsNamesCandidatesAndRecords() {
        // The employer posts a job so the seeker's searches have a match to find. The seeker then
        // files a credit inquiry naming a company, with a photo URL built from the backend's own
        // address.
        JSONObject hr = AppHarness.employer("13800022104");
        check(AppHarness.post("companyinformation/addingposts", "token", hr.optString("token"), "job_id", "112", "post_type_id", "2",
                "experience_id", "4", "educational_id", "5", "expected_city", "110100", "expected_area", "110108",
                "address", "中关村大街4号", "job_description", "爬虫", "min", "12", "max", "18"));
        String seeker = AppHarness.seeker("13800022105").optString("token");
        check(AppHarness.post("creditinquiry/add_info", "token", seeker, "type", "1", "name", "诚信二二科技有限公司", "title", "拖欠工资",
                "content", "经过", "upload_photo", AppHarness.backend().url() + "/release-bucket/ad/splash.png", "url", ""));

        // the seeker's searches: the result list (kept in the history), then the search screens with the history
        shows(open(SearchJobsListActivity.class, "job_name", "Python", "job_id", 112), texts("公司2104", "Python"));
        shows(open(WeeksJobSearchActivity.class), texts("Python"));
        Activity search = open(JobSearchActivity.class);
        shows(search, texts("Python", "Java"));
        // Clicking the input field starts a separate name-picking activity. AppHarness.open
        // returns the activity that search started.
        search.findViewById(R.id.input_et_add).performClick();
        Activity names = AppHarness.open(search);
        AppHarness.type(names, R.id.input_et_add, "Pyt");
        shows(names, texts("Python"));
        RecyclerView suggestions = names.findViewById(R.id.item_RecyclerView);
        // Taps the first suggestion for "Pyt". Its result is handed back to search, which is
        // expected to finish with job_name set in its result intent.
        suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text).performClick();
        AppHarness.deliverResult(search, names);
        AppHarness.await(search::isFinishing);
        assertEquals("Python", shadowOf(search).getResultIntent().getStringExtra("job_name"));

        // The filter screen must find the inquiry posted above by part of the company's name.
        Activity filter = open(SearchFilterActivity.class);
        AppHarness.type(filter, R.id.input_et_add, "诚信二二");
        shows(filter, texts("诚信二二科技有限公司"));
        Activity history = open(WeeksJobSearchActivity.class);
        // Deleting the tags must both toast and empty the seeker's history on the backend, which
        // is checked by posting history_search afterwards.
        history.findViewById(R.id.iv_delete_search_tags).performClick();
        AppHarness.awaitToast("删除成功！");
        assertEquals(0, AppHarness.post("elitelist/history_search", "token", seeker).optJSONArray("data").length());

        // the employer's searches for candidates by the name of their intentions
        UserData.getInstance().login(hr);
        // Each of the three screens must match the typed "Jav". Clicking the first row opens a
        // screen that shows the seeker.
        for (Class<? extends Activity> screen : Arrays.asList(HotJobSearchActivity.class, SearchJobActivity.class,
                weekendsSearchJobActivity.class)) {
            Activity talent = open(screen);
            AppHarness.type(talent, R.id.et_input_search, "Jav");
            ListView found = talent.findViewById(R.id.listView);
            AppHarness.await(() -> found.getCount() > 0); // the hot tags' reply may show "Java" before the matches come
            shows(talent, texts("Java"));
            found.performItemClick(found.getChildAt(0), 0, 0);
            shows(AppHarness.open(talent), texts("求职者2105"));
        }
        // HomeSearchActivity receives job_id as a String extra, unlike the int job_id passed to
        // SearchJobsListActivity above.
        shows(open(HomeSearchActivity.class, "job_name", "Java", "job_id", "111"), texts("求职者2105"));
    }

    @Test
    public void cityPickersPickUpToFiveCitiesOrOneByName() {
        AppHarness.seeker("13800022106");
        com.caltador.yuecai.utils.AllCitiesBean.initAllCitiesData(); // as the splash screen's start-up tasks do
        // Multi-select mode, preset with 北京市. The result list is returned under the key named by
        // cities_save_tag, which is "cities" here.
        ChooseCityActivity choose = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)
                .putExtra("isSelectCities", true).putExtra("CityName", "北京市").putExtra("cities_save_tag", "cities"));
        ListView cities = choose.findViewById(R.id.lv_city);
        for (String city : new String[]{"上海市", "杭州市", "南京市", "深圳市", "北京市", "广州市"}) {
            // List positions are one past the index in cityNames, hence indexOf + 1. The preset
            // 北京市 plus the first four clicks make five cities. The in-loop 北京市 click is a repeat
            // and 广州市 would be a sixth, so the latest toast after the loop is the limit message.
            cities.performItemClick(null, choose.cityNames.indexOf(city) + 1, 0);
        }
        assertEquals("最多只能选择五个城市", ShadowToast.getTextOfLatestToast());
        // A repeat click after the loop gives the duplicate message. The count stays at five and
        // 北京市 stays selected.
        cities.performItemClick(null, choose.cityNames.indexOf("北京市") + 1, 0);
        assertEquals("不能重复选择同一城市", ShadowToast.getTextOfLatestToast());
        shows(choose, texts("北京市", "上海市", "杭州市", "南京市", "深圳市"));
        choose.findViewById(R.id.tv_finish_right).performClick();
        assertEquals(5, ((java.util.List<?>) shadowOf(choose).getResultIntent().getSerializableExtra("cities")).size());

        // the weekend jobs' city: the saved first city, then one found by name
        WeekendsActivity weekends = (WeekendsActivity) open(WeekendsActivity.class);
        shows(weekends, texts("北京市"));
        // Two pickers are chained here: the city screen, then a search-by-name screen on top of
        // it.
        weekends.findViewById(R.id.rl_city).performClick();
        Activity one = AppHarness.open(weekends);
        one.findViewById(R.id.input_search_query).performClick();
        Activity byName = AppHarness.open(one);
        AppHarness.type(byName, R.id.input_search_query, "杭州");
        shows(byName, texts("杭州市"));
        ListView found = byName.findViewById(R.id.lv_search);
        found.performItemClick(null, 0, 0);
        // Results are delivered innermost first. byName returns to one, and only then does one,
        // now holding its result, return to weekends.
        AppHarness.deliverResult(one, byName);
        AppHarness.deliverResult(weekends, one);
        shows(weekends, texts("杭州市"), "北京市");
        // The fat-salary screen's city row opens ChooseCityActivity in single-select mode, where
        // one click picks 南京市.
        FatsalaryActivity high = (FatsalaryActivity) open(FatsalaryActivity.class);
        high.findViewById(R.id.rl_city).performClick();
        ChooseCityActivity pick = AppHarness.open(high);
        ((ListView) pick.findViewById(R.id.lv_city)).performItemClick(null, pick.cityNames.indexOf("南京市") + 1, 0);
        AppHarness.deliverResult(high, pick);
        shows(high, texts("南京市"), "北京市");

        // the asset city list, narrowed by the typed name
        Activity asset = open(CityActivity.class, "anInt", "1");
        AppHarness.type(asset, R.id.input_et_add, "深圳");
        shows(asset, texts("深圳市"), "北京市");
        ListView list = asset.findViewById(R.id.city_listView);
        // The first row of the narrowed list is 深圳市. It is returned as city_name with result code
        // 3003.
        list.performItemClick(null, 0, 0);
        assertEquals("深圳市", shadowOf(asset).getResultIntent().getStringExtra("city_name"));
        assertEquals(3003, shadowOf(asset).getResultCode());
    }

    @Test
    public void partTimeJobShowsItsPhoneOnRequestAndAsksForTheDeposit() throws Exception {
        String hr = AppHarness.employer("13800022107").optString("token");
        // The time is in epoch seconds, one day (86400 s) ahead. It is used both for
        // settlement_time and for the start of the shift, which ends 4 × 3600 = 14400 s later.
        long day = System.currentTimeMillis() / 1000 + 86400;
        JSONObject posted = AppHarness.post("companypositionmanagement/addpublishingposts", "token", hr, "post_type_id", "1",
                "job_name", "理货员", "number_people", "2", "height", "不限", "age", "18,35", "sex", "不限", "price", "120",
                "price_type", "元/天", "settlement_type", "1", "settlement_time", String.valueOf(day), "city_id", "110100",
                "area_id", "110108", "address", "五道口商场", "contacts_username", "赵经理", "telephone", "13800022177", "remarks", "",
                "work_time", new JSONArray().put(new JSONObject().put("start_time", day).put("end_time", day + 4 * 3600)));
        check(posted);
        AppHarness.seeker("13800022108");
        PartTimeDetailsP job = (PartTimeDetailsP) open(PartTimeDetailsP.class, "id", posted.getJSONObject("data").getString("id"));
        // The contact phone stays hidden until clickPhone is pressed.
        shows(job, texts("理货员", "五道口商场", "赵经理", "120元/天"), "13800022177");
        job.clickPhone.performClick();
        shows(job, texts("13800022177"));
        // Applying opens a payment screen whose order amount equals the posted price of 120.
        job.findViewById(R.id.btn_apply).performClick();
        Activity pay = AppHarness.open(job);
        shows(pay, texts("订单金额：￥120"));
        assertFalse(job.isFinishing()); // the deposit stays unpaid
    }

    @Test
    public void partTimeIntentionShowsTheSeekersPhoneOnRequest() throws Exception {
        String seeker = AppHarness.seeker("13800022109").optString("token");
        JSONObject intention = AppHarness.post("jobintension/addexpectedposition", "token", seeker, "post_type_id", "1", "industry_id", "502",
                "expected_city", "110100", "expected_area", "110105", "min", "3", "max", "5", "job_id", "111");
        check(intention);
        // The id is taken from the last entry of job_list, which is expected to be the intention
        // just added.
        JSONArray mine = AppHarness.post("jobintension/job_list", "token", seeker).getJSONArray("data");
        String id = mine.getJSONObject(mine.length() - 1).getString("id");
        // its height and work time, as the part-time editor saves them
        long day = (System.currentTimeMillis() / 86400000 + 2) * 86400 + 9 * 3600;
        // Posting again with the id updates that intention with a job name, height and work time.
        check(AppHarness.post("jobintension/addexpectedposition", "token", seeker, "id", id, "post_type_id", "1", "job_name", "发传单", "height", "175",
                "city_id", "110100", "area_id", "110105", "work_time", new JSONArray().put(new JSONObject().put("start_time", day).put("end_time", day + 4 * 3600))));
        AppHarness.employer("13800022110");
        PartTimeDetailsC c = (PartTimeDetailsC) open(PartTimeDetailsC.class, "id", id);
        shows(c, texts("求职者2109", "朝阳区", "175", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(day * 1000)) + " ~ "
                + new SimpleDateFormat("HH:mm").format(new Date((day + 4 * 3600) * 1000))), "13800022109");
        // No age was posted, so only its form is checked: digits alone.
        assertTrue(c.age.getText().toString().matches("\\d+"));
        c.clickPhone.performClick();
        shows(c, texts("13800022109"));
    }

    @Test
    public void employerScreensShowViewedAndReceivedResumesAndTheCompany() throws Exception {
        JSONObject hr = AppHarness.employer("13800022111");
        // The expected labels on the company screen below, such as "大小周" and "偶尔加班", come from
        // these rest and overtime values.
        check(AppHarness.post("companyhomepage/worktime", "token", hr.optString("token"), "work_start_time", "9:30",
                "work_end_time", "18:30", "rest_time", "2", "over_time", "1"));
        check(AppHarness.post("companyhomepage/companyintroduce", "token", hr.optString("token"), "companyintroduction", "专注招聘软件"));
        // The employer's first listed job is the one the seeker applies to, and its company_id
        // feeds the company screen.
        JSONObject job = AppHarness.post("companypositionmanagement/positionmanagementlist", "token", hr.optString("token"),
                "page", "1", "pagenum", "10").getJSONArray("data").getJSONObject(0);
        JSONObject seeker = AppHarness.seeker("13800022112");
        // One-touch delivery gives the employer one received resume, and elite_details by the
        // employer gives one viewed resume.
        check(AppHarness.post("joblist/onetouchdelivery", "token", seeker.optString("token"), "ids", job.getString("id")));
        String intention = AppHarness.post("jobintension/job_list", "token", seeker.optString("token")).getJSONArray("data")
                .getJSONObject(0).getString("id");
        check(AppHarness.post("elitelist/elite_details", "token", hr.optString("token"), "u_id", seeker.optString("userid"), "id", intention));
        UserData.getInstance().login(hr);

        LookActivity look = (LookActivity) open(LookActivity.class);
        // Tab 0 is the viewed list and tab 1 is the received list. Each adapter stays null until
        // its fragment has loaded, hence the null checks.
        java.util.List<?> tabs = look.getSupportFragmentManager().getFragments();
        LookOneFragment viewed = (LookOneFragment) tabs.get(0);
        LookTwoFragment received = (LookTwoFragment) tabs.get(1);
        AppHarness.await(() -> viewed.adapter != null && viewed.adapter.getData().size() == 1
                && received.adapter != null && received.adapter.getData().size() == 1);
        shows(look, texts("浏览简历", "接收简历", "求职者2112(男)", "Java"));
        // no package: the download asks to buy one
        received.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dlown).performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载简历需购买套餐", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(ComboActivity.class.getName(), AppHarness.nextStarted(look).getComponent().getClassName());

        Activity company = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), EnterCompanyDetailsActivity.class)
                .putExtra("companyinformation_id", job.getInt("company_id")).putExtra("company_name", "公司2111")
                .putExtra("personnel_scale_name", "20-99人").putExtra("industry_name", "互联网"));
        // "0.0" must not appear anywhere on the company screen.
        shows(company, texts("公司2111", "9:30~18:30", "大小周", "偶尔加班", "专注招聘软件", "公司2111有限公司"), "0.0");
        // Expanding the introduction switches the toggle's label to "收起".
        company.findViewById(R.id.showcontent).performClick();
        shows(company, texts("收起"));

        // Checkbox 1 and the others exclude each other: checking checkbox 1 clears checkboxes 2
        // and 3, and checking 2 again clears checkbox 1.
        Activity screen = open(ComPanyScreen.class);
        CheckBox any = screen.findViewById(R.id.education_checkbox1), two = screen.findViewById(R.id.education_checkbox2),
                three = screen.findViewById(R.id.education_checkbox3);
        two.performClick();
        three.performClick();
        any.performClick();
        assertFalse(two.isChecked() || three.isChecked());
        two.performClick();
        assertFalse(any.isChecked());
    }

    @Test
    public void evaluationListsShowGoodAndBadEvaluations() throws Exception {
        JSONObject boss = AppHarness.employer("13800022113");
        JSONObject one = AppHarness.seeker("13800022114"), two = AppHarness.seeker("13800022115");
        // The appointment is set 600 s after the server's current time, using the employer's first
        // selectable job.
        String job = AppHarness.post("interview/selectjob", "token", boss.optString("token")).optJSONArray("data").optJSONObject(0).optString("job_id");
        long at = AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time") + 600;
        for (JSONObject seeker : new JSONObject[]{one, two}) {
            String id = AppHarness.post("interview/interview_appointment", "token", boss.optString("token"), "job_seeker_id",
                    seeker.optString("userid"), "job_id", job, "interview_time", String.valueOf(at)).optJSONObject("data").optString("id");
            check(AppHarness.post("interview/operationinterview", "token", seeker.optString("token"), "id", id, "type", "2"));
            seeker.put("interview", id); // the evaluations below name it
        }
        // Moving the backend clock ahead 3600 s puts both interviews, set 600 s ahead, in the past
        // before the evaluations are posted.
        AppHarness.backend().advanceClock(3600);
        // The two seekers evaluate the employer with different tags, and the employer evaluates
        // only seeker one.
        evaluate(one, boss, one, "jobseekerevaluate", "11, 13");
        evaluate(two, boss, two, "jobseekerevaluate", "12, 14");
        evaluate(boss, boss, one, "recruiterevaluate", "1, 4");

        // Seeker one's page shows the employer's single evaluation with one tag on the first tab
        // and the other tag under ll_two.
        Activity ofSeeker = open(CompanyEvaluationActivity.class, "u_id", one.optString("userid"), "title_name", "求职者2114");
        shows(ofSeeker, texts("招聘者2113", "准时守约"), "表达不清");
        ofSeeker.findViewById(R.id.ll_two).performClick();
        shows(ofSeeker, texts("招聘者2113", "表达不清"), "准时守约");

        String company = AppHarness.post("companyhomepage/selectcompanyinfo", "token", boss.optString("token")).optJSONObject("data").optString("id");
        Activity ofCompany = open(PerMoreEvaluateActivity.class, "companyinformation_id", company, "company_abbreviation_names", "公司2113");
        // The company page puts seeker one's evaluation on the first tab and seeker two's under
        // ll_two.
        shows(ofCompany, texts("公司2113的评价", "求职者2114", "面试官专业", "与描述相符"), "求职者2115");
        ofCompany.findViewById(R.id.ll_two).performClick();
        shows(ofCompany, texts("求职者2115", "面试官敷衍", "与描述不符"), "求职者2114");
    }

    /**
     * The interview id comes from the seeker's "interview" field, stored during the appointment
     * loop, so evaluate must run after that loop. Whoever posts, the ids of both the recruiter and
     * the seeker are sent.
     */
    private static void evaluate(JSONObject by, JSONObject boss, JSONObject seeker, String path, String tags) {
        check(AppHarness.post("evaluate/" + path, "token", by.optString("token"), "id", seeker.optString("interview"), "content", tags,
                "recruiter_id", boss.optString("userid"), "job_seeker_id", seeker.optString("userid")));
    }
}
