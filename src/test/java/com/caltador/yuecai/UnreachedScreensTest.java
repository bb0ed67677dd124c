/*
 * Opens app screens straight from intents under Robolectric and seeds their data with
 * AppHarness.post calls to the backend. It then drives the screens with clicks, typed text, picker
 * wheels and delivered activity results, and checks what they show or what the backend stores
 * afterwards. Private helpers build intents from a class name and string extras and walk a
 * window's view tree to find texts and check boxes. Other helpers tap list rows by adapter item
 * and turn the latest dialog's NumberPickers. Each test registers its own phone numbers.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.Aenosa_subsidiaryActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.test.BottomDialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Resume editors, interviews and evaluations, and other screens nothing opens. */
public class UnreachedScreensTest extends AppTest {

    /** Each resume editor opens from its intent and shows what its code loads or is handed. */
    @Test
    public void resumeEditors() throws Exception {
        // The token is kept for the direct backend calls that read and write this seeker's
        // intentions.
        String token = AppHarness.seeker("13800022501").optString("token");
        for (String name : new String[]{"AddsEduExperActivity", "AddsProjectperformanceActivity", "MyResumeAddWorkExperience",
                "Resumeworkexperience", "AddJobexpectationsActivity"}) {
            // Each alternative starts the editor afresh through screen(), so one name can open up
            // to three activities before a label matches.
            assertTrue(name, AppHarness.shows(screen(name), "保存") || AppHarness.shows(screen(name), "下一步") || AppHarness.shows(screen(name), "跳过"));
        }
        Activity work = screen("Resumeworkexperience");
        work.findViewById(R.id.skip).performClick();
        assertTrue(work.isFinishing());
        Activity performance = screen("AddProjectperformanceActivity", "title", "项目业绩", "project_performance", "上线三个版本");
        assertTrue(AppHarness.shows(performance, "项目业绩") && AppHarness.shows(performance, "上线三个版本"));
        // The class sits outside ui.activity, so its full name is given and intent() resolves it
        // with Class.forName.
        Activity school = AppHarness.start(intent("com.caltador.yuecai.ui.inputactivity.InputSchoolNameActivity", "name", "北京大学", "tvname", "学校"));
        assertTrue(AppHarness.shows(school, "北京大学"));
        Activity expectation = screen("JobexpActivity", "post_type_id", "全职", "job_name", "Java", "city_name", "北京市",
                "industry_name", "互联网", "salary", "10K-15K");
        assertTrue(AppHarness.shows(expectation, "全职") && AppHarness.shows(expectation, "Java") && AppHarness.shows(expectation, "10K-15K"));
        // the part-time editor, handed its intention as the stand-in lists it, shows its stored work time, and a save of a new height keeps it
        Calendar nine = Calendar.getInstance(); // the day after tomorrow by the stand-in's clock, which the editor's days start from
        // system_current_time is in seconds, so it is multiplied by 1000 before Calendar uses it.
        nine.setTimeInMillis(AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time") * 1000);
        nine.add(Calendar.DAY_OF_MONTH, 2);
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        // day goes back to seconds, the unit work_time carries, and day + 4 * 3600 ends the slot
        // at 13:00, four hours after the 09:00 start.
        long day = nine.getTimeInMillis() / 1000;
        // The seeker's first job_list entry is the one edited here, and its id is passed so the
        // call targets that entry.
        String wish = AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data").getJSONObject(0).getString("id");
        AppHarness.post("jobintension/addexpectedposition", "token", token, "id", wish, "post_type_id", "1", "job_name", "发传单", "height", "170",
                "city_id", "110100", "area_id", "110108", "work_time", new JSONArray().put(new JSONObject().put("start_time", day).put("end_time", day + 4 * 3600)));
        // The editor receives the entry as the raw JSON text from job_list, under the partTimeBean
        // extra.
        Activity part = screen("PartAlterIntensionActivity", "partTimeBean", AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data").getString(0));
        assertTrue(AppHarness.shows(part, "发传单") && AppHarness.shows(part, "北京市-海淀区"));
        // The work time fills in after the screen starts, so the test waits for it; hours and
        // minutes print without zero padding, so 09:00 reads 9:0.
        AppHarness.await(() -> AppHarness.shows(part, "9:0 ~ 13:0"));
        // The day spinner's items are the day of the month followed by 日, so the 17th appears as
        // "17日".
        assertEquals(nine.get(Calendar.DAY_OF_MONTH) + "日", ((Spinner) part.findViewById(R.id.spin_day)).getSelectedItem());
        AppHarness.type(part, R.id.edt_stature, "168");
        part.findViewById(R.id.save).performClick();
        AppHarness.await(part::isFinishing);
        JSONObject kept = AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data").getJSONObject(0).getJSONArray("work_time").getJSONObject(0);
        // Only the height changed, so the stored slot must still run from day to day + 14400
        // seconds.
        assertEquals(day + "~" + (day + 4 * 3600), kept.getLong("start_time") + "~" + kept.getLong("end_time"));
        // then the user picks next year for it: the day and time restart at January 1st, 00:00
        Activity again = screen("PartAlterIntensionActivity", "partTimeBean", AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data").getString(0));
        AppHarness.await(() -> AppHarness.shows(again, "9:0 ~ 13:0"));
        Spinner year = again.findViewById(R.id.spin_year);
        year.setSelection(1);
        AppHarness.await(() -> AppHarness.shows(again, "0:0 ~ 0:0"));
        AppHarness.type(again, R.id.edt_stature, "175");
        again.findViewById(R.id.save).performClick();
        AppHarness.await(again::isFinishing);
        JSONObject saved = AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data").getJSONObject(0);
        // The start_time, formatted in the JVM's default zone, must read January 1st 00:00 of the
        // chosen year. The expected text puts 01月 straight after the spinner item, so that item
        // must read like "yyyy年".
        assertEquals("发传单 175 " + year.getSelectedItem() + "01月01日 00:00", saved.getString("job_name") + " " + saved.getInt("height") + " "
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(saved.getJSONArray("work_time").getJSONObject(0).getLong("start_time") * 1000)));
        for (String name : new String[]{"PersonMineSetActivity", "PersonMessageSetActivity"}) {
            Activity set = screen(name);
            // Both settings screens load the profile; the expected name and nickname carry the
            // last four digits of the seeker's phone number.
            AppHarness.await(() -> AppHarness.shows(set, "求职者2501") && AppHarness.shows(set, "小2501"));
        }
        Activity rename = screen("PersonMineSetActivity");
        AppHarness.await(() -> AppHarness.shows(rename, "求职者2501"));
        AppHarness.input(rename, R.id.name_rl, R.id.input_et_name, "求职者二五", R.id.confirm_name);
        // tv_confirm_change sends the rename, and the await polls personal_information until the
        // username matches.
        rename.findViewById(R.id.tv_confirm_change).performClick();
        AppHarness.await(() -> "求职者二五".equals(AppHarness.post("myresume/personal_information", "token", UserData.getInstance().token)
                .optJSONObject("data").optString("username")));
    }

    /** The add-intention form: nature, industry, job, city and area, salary; the stand-in stores it. */
    @Test
    public void addIntention() throws Exception {
        // The new seeker already has one intention, which is why job_list holds two entries after
        // this save.
        String token = AppHarness.seeker("13800022511").optString("token");
        Activity form = screen("AddJobexpectationsActivity");
        form.findViewById(R.id.save).performClick();
        // A save with nothing chosen stops at the first check, the nature of work.
        AppHarness.awaitToast("请选择工作性质");
        form.findViewById(R.id.jobstatus).performClick();
        // bottomDialog is a static field, so it holds the dialog that the jobstatus tap just
        // opened.
        BottomDialogHelper.bottomDialog.findViewById(R.id.shixi).performClick();
        Activity industry = child(form, R.id.industry2);
        // Industries load after the screen starts, and checkBox returns null until a box with
        // exactly that label exists.
        AppHarness.await(() -> checkBox(industry, "游戏") != null);
        checkBox(industry, "游戏").setChecked(true);
        industry.findViewById(R.id.makesure).performClick();
        // deliverResult passes the child's result to the form, and each form field is filled only
        // once its result arrives.
        AppHarness.deliverResult(form, industry);
        Activity job = child(form, R.id.job_name2);
        // The test waits for jobSearchList before typing, so the typed filter has data to narrow.
        AppHarness.await(() -> ((InputJobActivity) job).jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, "And");
        tapRow(job.findViewById(R.id.listView), "Android");
        AppHarness.deliverResult(form, job);
        Activity city = child(form, R.id.city_name);
        AppHarness.await(() -> ((ListView) city.findViewById(R.id.city_listView)).getCount() > 0);
        AppHarness.type(city, R.id.input_et_add, "杭");
        tapRow(city.findViewById(R.id.city_listView), "杭州市");
        // Tapping a city opens the area screen. Results are delivered innermost first, area to
        // city and then city to form, which is how the form ends up showing "杭州市-西湖区".
        Activity area = AppHarness.open(city);
        AppHarness.await(() -> ((ListView) area.findViewById(R.id.area_listView)).getCount() > 0);
        tapRow(area.findViewById(R.id.area_listView), "西湖区");
        AppHarness.deliverResult(city, area);
        AppHarness.deliverResult(form, city);
        assertEquals("杭州市-西湖区", ((TextView) form.findViewById(R.id.tv_desired_city)).getText().toString());
        form.findViewById(R.id.rr_expected_salary).performClick();
        // The first wheel is set to row 10 and the second to row 5, then 确定 is tapped; the salary
        // those rows stand for comes from the picker's own values.
        pick(10, 5);
        form.findViewById(R.id.save).performClick();
        AppHarness.awaitToast("添加成功！");
        JSONArray intentions = AppHarness.post("jobintension/job_list", "token", token).getJSONArray("data");
        assertEquals(2, intentions.length());
        assertTrue(intentions.toString().contains("Android"));
    }

    /** The other screens: each opens from its intent and shows what it loads, or its own action answers. */
    @Test
    public void others() throws Exception {
        JSONObject login = AppHarness.registerAndLogin("13800022521", "secret1");
        UserData.getInstance().login(login);
        String token = login.optString("token");
        // The complaint's photo is a URL on the backend's own address.
        String photo = AppHarness.backend().url() + "/release-bucket/ad/splash.png";
        AppHarness.post("complaint/addcomplaint", "token", token, "identity", "0", "content", "搜索太慢", "photo", photo);
        JSONObject order = AppHarness.post("pay/getpayorder", "token", token, "client_type", "1", "identity", "1",
                "price", "45", "good_type", "0").optJSONObject("data");
        // The order string must be accepted as paid for the charge record and the invoice below to
        // exist.
        assertTrue(AppHarness.backend().payOrder(order.optString("order_str")));
        // The account is new, so its first charge record is the order just paid.
        String orderId = AppHarness.post("invoice/charge_records", "token", token, "page", "1", "pagenum", "10")
                .getJSONArray("data").getJSONObject(0).getString("id");
        AppHarness.post("invoice/applicationinvoice", "token", token, "apply_ids", orderId, "type", "0", "name", "王五",
                "content", "购买服务", "money", "45", "addressee", "王五", "phone", "13800022521", "zipcode", "100000", "inputaddress", "北京市");
        // The complaint, the 45 payment and the invoice request give the suggestion list and
        // balance screens something to load.
        Activity suggestions = screen("SuggestListActivity");
        AppHarness.await(() -> AppHarness.shows(suggestions, "搜索太慢"));
        Activity balance = screen("BalanceSubsidiaryActivity");
        AppHarness.await(() -> AppHarness.shows(balance, "45"));
        Activity notice = screen("TongZiDetailActivity", "time", "2026-12-16", "content", "您有一条面试邀请");
        assertTrue(AppHarness.shows(notice, "您有一条面试邀请"));
        Activity venosa = screen("MyFortunellaVenosaActivity");
        venosa.findViewById(R.id.venosa_btn).performClick();
        // The button's intent is read from the started-activity queue, and its target must be
        // Aenosa_subsidiaryActivity.
        assertEquals(Aenosa_subsidiaryActivity.class.getName(), AppHarness.nextStarted(venosa).getComponent().getClassName());
        Activity regis = screen("RegisSuccessActivity", "biaoti", "悦才", "content", "邀请你注册", "url", "https://example.com");
        regis.findViewById(R.id.tv_share).performClick();
        // No sharing app is installed under Robolectric, so the share tap ends in the
        // not-installed toast.
        AppHarness.awaitToast("您未安装微信");
        ExpandableListView groups = screen("ExpandableActivity").findViewById(R.id.elv);
        groups.expandGroup(0);
        // Child rows appear only after the main looper runs. getChildAt(1) is then the first child
        // row under group 0, because view 0 is the group header.
        shadowOf(Looper.getMainLooper()).idle();
        groups.performItemClick(groups.getChildAt(1), 1, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你点的是："));
        assertTrue(AppHarness.shows(screen("SelectorViewActivity"), "鬼吹灯"));
        Activity tips = screen("com.caltador.yuecai.utils.tipsActivity.TipsActivity");
        tips.findViewById(R.id.close).performClick();
        assertTrue(tips.isFinishing());
        // the settlement spinner shows the date field only for "指定日期"
        Activity release = screen("TestActivity");
        Spinner settlement = release.findViewById(R.id.spin_set_type);
        // Each spinner selection needs the looper idled before its listener runs and the
        // visibility can be checked.
        settlement.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, release.findViewById(R.id.tv_year).getVisibility());
        settlement.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, release.findViewById(R.id.tv_year).getVisibility());
        // the file viewer is asked to open the file it is handed
        Activity file = screen("WebvActivity", "url", new File(RuntimeEnvironment.getApplication().getCacheDir(), "offer.pdf").getPath());
        // The viewer hands the file on through a content URI, not a file path, so the started
        // intent's data has the content scheme.
        assertEquals("content", shadowOf(file).getNextStartedActivity().getData().getScheme());
        for (String name : new String[]{"SuggestActivityDetail", "OtherWaysActivity", "ChatsetActivity",
                "ComPanyNameActivity", "com.caltador.yuecai.ui.inputactivity.UpVoucherActivity"}) {
            // These screens only have to stay open after they start.
            assertTrue(name, !screen(name).isFinishing());
        }
    }

    /** The share screen asks the stand-in for the user's invitation code and shows it. */
    @Test
    public void shareCode() throws Exception {
        JSONObject login = AppHarness.registerAndLogin("13800022531", "secret1");
        UserData.getInstance().login(login);
        String token = login.optString("token");
        // free_code_is 0 sets up the screen state in which btn_code2 is offered.
        Activity share = screen("ShareLinkActivity", "free_code_is", "0");
        share.findViewById(R.id.btn_code2).performClick();
        AppHarness.settle(); // the stand-in makes the code on that tap's request
        // The code is read back only after settle(), once the tap's request has created it.
        String code = AppHarness.post("invitationcode/select_invitationcode", "token", token).getJSONObject("data").getString("code");
        TextView shown = share.findViewById(R.id.code_two_tv);
        AppHarness.await(() -> !code.isEmpty() && code.contentEquals(shown.getText()));
        // Once the code is shown, the button that asked for it is hidden.
        assertEquals(View.GONE, share.findViewById(R.id.btn_code2).getVisibility());
    }

    /** The employer's interview list, its details with the cancellation, and the plain interview screens. */
    @Test
    public void interviewsAndEvaluations() throws Exception {
        JSONObject seeker = AppHarness.seeker("13800022541");
        JSONObject boss = AppHarness.employer("13800022542");
        long now = AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time");
        // held is at now + 1200 (20 minutes) and pending at now + 7200 (two hours). Advancing 3600
        // seconds puts held in the past while pending is still ahead.
        String held = invite(boss, seeker, now + 1200), pending = invite(boss, seeker, now + 7200);
        // Type 2 from the seeker accepts the held invitation, which the list labels （已接受）, while
        // pending stays （待接受）.
        AppHarness.post("interview/operationinterview", "token", seeker.optString("token"), "id", held, "type", "2");
        AppHarness.backend().advanceClock(3600);
        Activity list = screen("WaitInterviewActivity");
        AppHarness.await(() -> AppHarness.shows(list, "（已接受）") && AppHarness.shows(list, "（待接受）"));
        assertTrue(AppHarness.shows(list, "求职者2541") && AppHarness.shows(list, "Java"));
        Activity detail = screen("WaitInterviewDetailActivity", "name", "求职者2541", "id", pending);
        AppHarness.await(() -> AppHarness.shows(detail, "与求职者2541的面试"));
        // The cancel tap opens a dialog whose et_dlo field carries the reason sent with the
        // cancellation.
        detail.findViewById(R.id.quxiao).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.et_dlo)).setText("岗位已招满");
        reason.findViewById(R.id.save).performClick();
        AppHarness.await(detail::isFinishing);
        JSONObject cancelled = AppHarness.post("interview/z_details", "token", boss.optString("token"), "id", pending).getJSONObject("data");
        // The cancelled interview must have state 4, and its failure_cause must be the typed
        // reason.
        assertEquals(4, cancelled.getInt("state"));
        assertEquals("岗位已招满", cancelled.getString("failure_cause"));
        for (String name : new String[]{"MianShiTimeActivity", "EvaluateActivity"}) {
            assertTrue(name, !screen(name).isFinishing());
        }
    }

    /** The evaluation by tags: from the held interview's 评价, a tag of one's own, good tags, then bad tags on the twin screen. */
    @Test
    public void evaluationByTags() throws Exception {
        JSONObject seeker = AppHarness.seeker("13800022551");
        JSONObject boss = AppHarness.employer("13800022552");
        long now = AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time");
        // The interview is at now + 600 and the clock moves 1200, so it ends up 600 seconds in the
        // past and its row offers tv_evaluate.
        String held = invite(boss, seeker, now + 600);
        AppHarness.post("interview/operationinterview", "token", seeker.optString("token"), "id", held, "type", "2");
        AppHarness.backend().advanceClock(1200);
        Activity list = screen("WaitInterviewActivity");
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        // Rows bind asynchronously, so the test waits for the first row and its evaluate button.
        AppHarness.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_evaluate) != null);
        rows.getChildAt(0).findViewById(R.id.tv_evaluate).performClick();
        // open(list) returns the activity that the evaluate tap started.
        Activity up = AppHarness.open(list);
        AppHarness.await(() -> checkBox(up, "沟通顺畅") != null);
        up.findViewById(R.id.btn_up).performClick();
        // Submitting with no tag checked is refused with a prompt to pick good tags.
        AppHarness.awaitToast("请选择好评");
        // 自定义 opens a dialog, and its saved text becomes a new check box on the screen.
        findText(up, "自定义").performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_dlo)).setText("学习能力强");
        add.findViewById(R.id.save).performClick();
        AppHarness.await(() -> checkBox(up, "学习能力强") != null);
        checkBox(up, "沟通顺畅").setChecked(true);
        checkBox(up, "学习能力强").setChecked(true);
        up.findViewById(R.id.btn_up).performClick();
        AppHarness.await(up::isFinishing);
        Activity twin = screen("PersonAddEvaluateActivity", "job_seeker_uid", seeker.optString("userid"));
        AppHarness.await(() -> checkBox(twin, "迟到") != null);
        // checkbox2 is tapped first, then 迟到 is checked, and the submit must finish the screen.
        twin.findViewById(R.id.checkbox2).performClick();
        checkBox(twin, "迟到").setChecked(true);
        twin.findViewById(R.id.btn_up).performClick();
        AppHarness.await(twin::isFinishing);
    }

    private static String invite(JSONObject boss, JSONObject seeker, long time) {
        String token = boss.optString("token");
        // Uses the employer's first listed job, so the employer must have at least one job for the
        // appointment.
        String job = AppHarness.post("interview/selectjob", "token", token).optJSONArray("data").optJSONObject(0).optString("job_id");
        // Returns the new interview's id, or an empty string if the data object has no id.
        return AppHarness.post("interview/interview_appointment", "token", token, "job_seeker_id", seeker.optString("userid"),
                "job_id", job, "interview_time", String.valueOf(time)).optJSONObject("data").optString("id");
    }

    private static View findText(Activity screen, String text) {
        List<View> views = new ArrayList<>();
        // Searches the whole window, dialogs excluded, in depth-first order, so the first TextView
        // whose text contains the string wins.
        all(screen.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        }
        // A missing text fails the test at once, unlike checkBox, which returns null.
        throw new AssertionError("no " + text);
    }

    // ------------------------------------------------------------ helpers

    private static Intent intent(String type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(type));
        for (int i = 0; i < extras.length; i += 2) {
            // Extras come as key/value pairs, and an odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static Activity screen(String name, String... extras) throws Exception {
        // A name with a dot is taken as fully qualified, so "TestActivity" becomes
        // com.caltador.yuecai.ui.activity.TestActivity.
        return AppHarness.start(intent(name.contains(".") ? name : "com.caltador.yuecai.ui.activity." + name, extras));
    }


    private static Activity child(Activity form, int row) {
        form.findViewById(row).performClick();
        // The row click must start the child activity, which open then returns.
        return AppHarness.open(form);
    }

    private static CheckBox checkBox(Activity screen, String text) {
        List<View> views = new ArrayList<>();
        all(screen.getWindow().getDecorView(), views);
        for (View v : views) {
            // The label must match exactly, and null is returned rather than thrown, so await can
            // poll until the box appears.
            if (v instanceof CheckBox && text.contentEquals(((CheckBox) v).getText())) return (CheckBox) v;
        }
        return null;
    }

    private static void all(View view, List<View> out) {
        // Pre-order, so each parent is listed before its children, which keeps the search order
        // stable.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Turns the open picker's wheels to these rows and taps 确定. */
    private static void pick(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            // Wheels are taken in tree order, and rows beyond the number of wheels are ignored.
            if (v instanceof NumberPicker && column < rows.length) {
                NumberPicker wheel = (NumberPicker) v;
                int old = wheel.getValue();
                wheel.setValue(rows[column++]);
                // NumberPicker.setValue does not notify its listener, so the change is fired by
                // hand with the old and new values.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
            }
        }
        for (View v : views) {
            // Every TextView labelled 确定 in the dialog is clicked.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    private static void tapRow(View view, String text) {
        ListView list = (ListView) view;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches String.valueOf of the adapter item, not the text the row view shows.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A fresh row view is built with getView, and the position is passed as the id
                // too.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
