/*
 * Drives the job seeker's first run end to end through the real screens: role choice, basic info,
 * job intention, education, work experience and the home tabs. Each private step method fills one
 * form by tapping its rows, typing into the input screens those rows start, handing each result
 * back, and then pressing next. Tests chain these steps, or start partway after halfWay has posted
 * the earlier steps straight to the backend. Views are found by walking the whole window tree,
 * picker wheels are turned with their listeners fired by hand, and list rows are matched by item
 * text. Assertions check both the next screen started and what the backend stored, read back with
 * the login token.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.EducationExperienceActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.POccupationalHistoryActivity;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.activity.PersonMessageActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.test.BottomDialogHelper;
import com.test.JobIntensionCallback;
import com.test.SharedPrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SeekerFirstRunTest extends AppTest {

    // ------------------------------------------------------------ the user's steps

    /** A logged-in user taps "我要找工作" and gets the screen login/currentstate routes to. */
    private static <T extends Activity> T chooseSeeker(JSONObject login) {
        // The login goes in before the identity screen starts, because the screen the personal row
        // leads to depends on that user's state. The generic return lets each test assign the
        // result to the class it expects, so a wrong route fails with a ClassCastException at that
        // assignment.
        UserData.getInstance().login(login);
        Activity identity = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class));
        identity.findViewById(R.id.ll_personage).performClick();
        return AppHarness.open(identity);
    }

    /** Fills the basic info form through its input screens and pickers and submits it. */
    private static void basicInfo(Activity form, String name) {
        // Text fields go through input(), which returns the typed text to the form through the
        // child screen's result. Sex uses the bottom sheet, and birthday and work years use the
        // wheel picker. The nickname is built from the name, so 李雷 gives 小李雷, which the first test
        // reads back.
        input(form, R.id.rr_name, R.id.input_et_name, R.id.confirm_name, name);
        form.findViewById(R.id.rr_sex).performClick();
        choose(R.id.nv);
        input(form, R.id.rr_nickname, R.id.input_et_nice_name, R.id.sure, "小" + name);
        form.findViewById(R.id.rr_birthday).performClick();
        pick(30, 5);  // 30 years ago, June
        form.findViewById(R.id.rr_work_experience).performClick();
        pick(5);      // 5年
        input(form, R.id.rr_email, R.id.input_email_et, R.id.email_sure, "li@example.com");
        input(form, R.id.rr_recommend_phone, R.id.input_et_phone, R.id.phone_sure, "13912345678");
        // Pressing next is expected to start the intention form; callers check this with
        // startedClass or drive it with AppHarness.open.
        form.findViewById(R.id.person_btn_next).performClick();
    }

    /** Fills the intention form (status, nature, industry, job, city and area, salary, resume file) and submits it. */
    private static void intention(Activity form) throws Exception {
        form.findViewById(R.id.rr_job_status).performClick();
        pick(2);      // 月内到岗
        form.findViewById(R.id.rr_job_nature).performClick();
        choose(R.id.quanzhi);
        Activity industry = child(form, R.id.rr_industry);
        // The industry check boxes appear only after their list loads, so the step polls until the
        // box exists before checking it.
        AppHarness.await(() -> checkBox(industry, "计算机软件") != null);
        checkBox(industry, "计算机软件").setChecked(true);
        // A second check is expected to be refused with a toast, so only 计算机软件 stays chosen; the
        // saved industry_name asserted later depends on this.
        checkBox(industry, "游戏").setChecked(true);
        AppHarness.awaitToast("只能选择一项");
        industry.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(form, industry);
        Activity job = child(form, R.id.rr_desired_position);
        // The job list must be loaded before typing, since the typed prefix filters that list and
        // tapRow then looks for Android in it.
        AppHarness.await(() -> ((InputJobActivity) job).jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, "And");
        tapRow(job.findViewById(R.id.listView), "Android");
        AppHarness.deliverResult(form, job);
        Activity city = child(form, R.id.rr_desired_city);
        AppHarness.await(() -> ((ListView) city.findViewById(R.id.city_listView)).getCount() > 0);
        AppHarness.type(city, R.id.input_et_add, "杭");
        // Tapping a city starts the area screen from the city screen, not from the form. So the
        // area result goes to the city screen first, and only then does the city screen's result
        // go to the form.
        Activity area = tapRowAndOpen(city.findViewById(R.id.city_listView), "杭州市", city);
        AppHarness.await(() -> ((ListView) area.findViewById(R.id.area_listView)).getCount() > 0);
        tapRow(area.findViewById(R.id.area_listView), "西湖区");
        AppHarness.deliverResult(city, area);
        AppHarness.deliverResult(form, city);
        form.findViewById(R.id.rr_expected_salary).performClick();
        pick(10, 5);  // 10K-16K
        // resumeFile grants storage access and answers the system file picker. The wait that
        // follows holds until the picked file's name shows on the form, before next is pressed.
        resumeFile(form, "my_resume.pdf");
        AppHarness.await(() -> "my_resume.pdf".contentEquals(((TextView) form.findViewById(R.id.tv_resume)).getText()));
        form.findViewById(R.id.person_btn_next).performClick();
    }

    /** Fills the education form up to its start month: a typed school, a listed major, 本科. */
    private static void educationForm(Activity form) {
        // The school is typed and confirmed with tv_right rather than picked, so a free-text
        // school is covered, while the major is a listed row. The end month is left unset so that
        // each caller can pick one, valid or not.
        Activity school = child(form, R.id.rr_school);
        AppHarness.await(() -> ((ListView) school.findViewById(R.id.city_listView)).getCount() > 0);
        AppHarness.type(school, R.id.input_et_add, "北京理工学院");
        school.findViewById(R.id.tv_right).performClick();
        AppHarness.deliverResult(form, school);
        Activity major = child(form, R.id.rr_profession);
        AppHarness.await(() -> ((ListView) major.findViewById(R.id.city_listView)).getCount() > 0);
        tapRow(major.findViewById(R.id.city_listView), "软件工程");
        AppHarness.deliverResult(form, major);
        form.findViewById(R.id.rr_education).performClick();
        pick(4);      // 本科
        form.findViewById(R.id.rr_begintime).performClick();
        pick(10, 8);  // ten years ago, September
    }

    /** Fills the first work experience (company, industry, from three years ago until now, nature, job, department, content) and submits it. */
    private static void work(Activity form) {
        // Department, job content and performance reuse input(). The last two share the field and
        // confirm ids on separate input screens, which is why each opens through its own row.
        input(form, R.id.rr_name, R.id.input_et_name, R.id.confirm_name, "星河科技");
        Activity industry = child(form, R.id.rr_industry);
        AppHarness.await(() -> checkBox(industry, "互联网") != null);
        checkBox(industry, "互联网").setChecked(true);
        industry.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(form, industry);
        form.findViewById(R.id.rr_begintime).performClick();
        pick(3, 2);
        form.findViewById(R.id.rr_endtime).performClick();
        pick(0);      // 至今
        form.findViewById(R.id.rr_job_nature).performClick();
        choose(R.id.quanzhi);
        Activity job = child(form, R.id.rr_post);
        AppHarness.await(() -> ((InputJobActivity) job).jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, "Jav");
        tapRow(job.findViewById(R.id.listView), "Java");
        AppHarness.deliverResult(form, job);
        input(form, R.id.rr_department, R.id.input_et_nice_name, R.id.sure, "研发部");
        input(form, R.id.rr_job_content, R.id.et_suggest_content, R.id.wx_sure, "负责后端接口开发");
        input(form, R.id.rr_work_performance, R.id.et_suggest_content, R.id.wx_sure, "上线三款游戏");
        form.findViewById(R.id.person_btn_next).performClick();
    }

    /**
     * Gives the class name of the screen the given one last started, so routing is checked without
     * driving that screen.
     */
    private static String startedClass(Activity from) {
        return AppHarness.nextStarted(from).getComponent().getClassName();
    }

    /**
     * Polls because the screen fills this text from a backend reply that arrives after it is
     * created.
     */
    private static void awaitText(Activity screen, int id, String text) {
        AppHarness.await(() -> text.contentEquals(((TextView) screen.findViewById(id)).getText()));
    }

    /**
     * Posts the listing path with the login token and returns the data array, the backend's own
     * record for that account.
     */
    private static JSONArray stored(JSONObject login, String path) throws Exception {
        return AppHarness.post(path, "token", login.getString("token")).getJSONArray("data");
    }

    /** Posts the first-run steps up to this many, as the user did before stopping. */
    private static JSONObject halfWay(String phone, int steps) {
        // Basic info is always posted, so steps of 1 leaves the account at the intention step. Any
        // larger count also posts the job state and a job intention, so the role choice then opens
        // education. The ids posted are fixed values that the test backend is expected to know.
        JSONObject login = AppHarness.registerAndLogin(phone, "secret1");
        String token = login.optString("token");
        AppHarness.post("personalinformation/addperson", "token", token, "username", "王五", "sex", "0", "nickname", "小王",
                "birthdate", "801936000", "marital_status", "0", "mailbox", "", "work_time", "2", "recommender_phone", "");
        if (steps > 1) {
            AppHarness.post("jobintension/jobstate", "token", token, "jobwantedtype_id", "3");
            AppHarness.post("jobintension/addjobintension", "token", token, "post_type_id", "2", "industry_id", "101",
                    "expected_city", "110100", "expected_area", "110108", "min", "8", "max", "12", "job_id", "112",
                    "url", AppHarness.backend().url() + "/release-bucket/cv.pdf", "resume_name", "cv.pdf", "size", "1KB");
        }
        return login;
    }

    // ------------------------------------------------------------ helpers

    /** Taps a row that opens an input screen, types into it, confirms and hands the text back. */
    private static void input(Activity form, int row, int field, int confirm, String text) {
        // Text typed and confirmed in the child screen reaches the form only through
        // deliverResult, so a missing delivery leaves the form's row empty.
        Activity screen = child(form, row);
        AppHarness.type(screen, field, text);
        screen.findViewById(confirm).performClick();
        AppHarness.deliverResult(form, screen);
    }

    /**
     * Returns the screen that the tap on the row started, so callers can drive it before handing
     * its result back.
     */
    private static Activity child(Activity form, int row) {
        form.findViewById(row).performClick();
        return AppHarness.open(form);
    }

    /** Taps an entry of the open bottom sheet. */
    private static void choose(int id) {
        // Reads the static bottomDialog, which must hold the sheet the previous tap opened. An id
        // missing from that sheet gives null and a NullPointerException.
        BottomDialogHelper.bottomDialog.findViewById(id).performClick();
    }

    /** Turns the open picker's wheels to these rows, as a finger does, and taps 确定. */
    private static void pick(int... rows) {
        // Wheels are matched to the arguments in the order the depth-first walk meets them. For
        // example, pick(10, 5) sets the first wheel to 10 and the second to 5. Wheels beyond the
        // arguments keep their values, and arguments beyond the wheels are ignored.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && column < rows.length) {
                NumberPicker wheel = (NumberPicker) v;
                int old = wheel.getValue();
                wheel.setValue(rows[column++]);
                // setValue does not notify the change listener, so the listener is called here
                // with the old and new values, as a scroll would call it.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
            }
        }
        // Confirm is tapped only after every wheel is set, and every view showing 确定 in the dialog
        // is clicked.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Used for a row whose tap starts a further screen. It returns that screen, started from the
     * given one.
     */
    private static Activity tapRowAndOpen(View list, String text, Activity screen) {
        tapRow(list, text);
        return AppHarness.open(screen);
    }

    /** Taps the row of a list whose text is this. */
    private static void tapRow(View view, String text) {
        // Each adapter item is compared through String.valueOf, so items must print as their
        // label. Only the first match is clicked, with a row view built by the adapter and the
        // position used as the id. When nothing matches, the test fails with the missing text.
        ListView list = (ListView) view;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Returns the first check box in the window whose text equals this, or null; callers poll on
     * null while the list loads.
     */
    private static CheckBox checkBox(Activity screen, String text) {
        List<View> views = new ArrayList<>();
        all(screen.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof CheckBox && text.contentEquals(((CheckBox) v).getText())) {
                return (CheckBox) v;
            }
        }
        return null;
    }

    /**
     * Pre-order, parent before children, so the list follows the tree order that pick uses to pair
     * wheels with arguments.
     */
    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The next screen of the system (not of the app) that the given one started with this action. */
    private static Intent systemScreen(Activity from, String action) {
        // The one-slot array lets the lambda keep the intent it took. Each poll removes the next
        // started intent, so intents with other actions are dropped while waiting.
        Intent[] next = new Intent[1];
        AppHarness.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && action.equals(next[0].getAction()));
        return next[0];
    }

    /** The storage permission is granted and the system's file picker hands back a file the test made. */
    private static void resumeFile(Activity form, String name) throws Exception {
        // The permissions are granted on the shadow application, and the permission callback is
        // then called directly with two results of 0, which is PackageManager.PERMISSION_GRANTED.
        // The picker's GET_CONTENT intent is answered with a file URI. The bytes written must
        // match what intentionWithResumeFileOpensEducation later downloads.
        form.findViewById(R.id.rr_resume).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.onRequestPermissionsResult(100, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0, 0});
        Intent picker = systemScreen(form, Intent.ACTION_GET_CONTENT);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), "%PDF-1.4 my resume".getBytes("UTF-8"));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void basicInfoIsTypedPickedSavedAndPrefilled() {
        // Pressing next on the empty form must toast for the name first. After submitting, a fresh
        // copy of the screen must show the saved values.
        PersonMessageActivity form = chooseSeeker(AppHarness.registerAndLogin("13800011002", "secret1"));
        AppHarness.await(() -> !form.loadingDialog.isShowing());
        form.findViewById(R.id.person_btn_next).performClick();
        AppHarness.awaitToast("请输入姓名");
        basicInfo(form, "李雷");
        assertEquals(PersonJobIntensionActivity.class.getName(), startedClass(form));
        // login/infos gives back what was saved
        PersonMessageActivity again = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PersonMessageActivity.class));
        awaitText(again, R.id.tv_name, "李雷");
        assertEquals("女", again.sexText.getText().toString());
        assertEquals("小李雷", again.nicknameText.getText().toString());
        assertEquals("li@example.com", again.emailText.getText().toString());
    }

    @Test
    public void skippedBasicInfoAsksTheStatusAndComesBackAtTheIntention() throws Exception {
        JSONObject login = AppHarness.registerAndLogin("13800011003", "secret1");
        Activity form = chooseSeeker(login);
        // The next button skips basic info and opens a job status screen, which refuses an empty
        // submit before row 1 is picked.
        form.findViewById(R.id.next).performClick();
        Activity status = AppHarness.open(form);
        status.findViewById(R.id.person_btn_next).performClick();
        AppHarness.awaitToast("请选择求职状态");
        status.findViewById(R.id.rr_job_status).performClick();
        pick(1);      // 月内到岗
        status.findViewById(R.id.person_btn_next).performClick();
        assertEquals(PersonJobIntensionActivity.class.getName(), startedClass(status));
        // The chosen status is read back from the backend as text, not as the row index.
        assertEquals("月内到岗", AppHarness.post("jobintension/job_state", "token", login.getString("token")).getString("data"));
        // the user stops here; the next time the role is chosen, the first step not done opens
        assertEquals(PersonJobIntensionActivity.class, chooseSeeker(login).getClass());
    }

    @Test
    public void intentionWithResumeFileOpensEducation() throws Exception {
        // With only basic info posted, the role choice must land on the intention form, whose
        // empty submit asks for the status first.
        JSONObject login = halfWay("13800011004", 1);
        PersonJobIntensionActivity form = chooseSeeker(login);
        form.findViewById(R.id.person_btn_next).performClick();
        AppHarness.awaitToast("请选择求职状态");
        intention(form);
        assertEquals(EducationExperienceActivity.class.getName(), startedClass(form));
        JSONObject saved = stored(login, "jobintension/job_list").getJSONObject(0);
        // The saved fields, joined with single spaces, must read nature, industry, job, city, area
        // and salary in this order.
        assertEquals("全职 计算机软件 Android 杭州市 西湖区 10K-16K", saved.getString("post_name") + " " + saved.getString("industry_name")
                + " " + saved.getString("job_name") + " " + saved.getString("city_name") + " " + saved.getString("area_name")
                + " " + saved.getString("money"));
        // the picked file went to the storage
        String url = ((JobIntensionCallback) form.model).resumeUrl;
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("%PDF-1.4 my resume", file.body().string());
        }
    }

    @Test
    public void educationWithTypedSchoolOpensWorkExperience() throws Exception {
        // Two posted steps mean the role choice opens education directly, which the class check
        // confirms.
        JSONObject login = halfWay("13800011005", 2);
        Activity form = chooseSeeker(login);
        assertEquals(EducationExperienceActivity.class, form.getClass());
        educationForm(form);
        form.findViewById(R.id.rr_endtime).performClick();
        pick(12, 0);  // eleven years ago: before the start
        form.findViewById(R.id.person_btn_next).performClick();
        // The earlier end month is refused with a toast, and the later one is then accepted and
        // opens work experience.
        AppHarness.awaitToast("结束时间不能小于开始时间");
        form.findViewById(R.id.rr_endtime).performClick();
        pick(7, 6);
        form.findViewById(R.id.person_btn_next).performClick();
        assertEquals(POccupationalHistoryActivity.class.getName(), startedClass(form));
        JSONObject saved = stored(login, "myresume/select_educationalexperience").getJSONObject(0);
        assertEquals("北京理工学院 软件工程 本科", saved.getString("school_name") + " " + saved.getString("major_name")
                + " " + saved.getString("educational_name"));
    }

    @Test
    public void skippedEducationThenWorkUntilNowOpensHomeTabs() throws Exception {
        JSONObject login = halfWay("13800011006", 2);
        Activity education = chooseSeeker(login);
        // Skip leaves education unsaved and opens the work form, which must first refuse an empty
        // company name.
        education.findViewById(R.id.skip).performClick();
        Activity form = AppHarness.open(education);
        form.findViewById(R.id.person_btn_next).performClick();
        AppHarness.awaitToast("请输入公司名称");
        work(form);
        assertEquals(BottomActivity.class.getName(), startedClass(form));
        // After home opens, both the work form and the skipped education screen must be finishing.
        assertTrue(form.isFinishing() && education.isFinishing());
        JSONObject saved = stored(login, "myresume/work_experience").getJSONObject(0);
        // The 至今 end picked in work() is expected to be stored as 2100000000.
        assertEquals("星河科技 互联网 Java 研发部 2100000000", saved.getString("corporate_name") + " " + saved.getString("industry_name")
                + " " + saved.getString("job_name") + " " + saved.getString("department_name") + " " + saved.getString("end_time"));
    }

    @Test
    public void mineTabShowsProfileInviteCodeAndServicePhone() throws Exception {
        // The seeker account comes ready from AppHarness.seeker, and identity 0 in prefs makes the
        // home screen use the seeker role. The invite code is compared with what the backend
        // returns for the same token, not with a fixed value.
        JSONObject login = AppHarness.seeker("13800011007");
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        Activity home = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        home.findViewById(R.id.rb_four).performClick();
        awaitText(home, R.id.name, "求职者1007");
        awaitText(home, R.id.tv_job_intension, "随时到岗");
        home.findViewById(R.id.rl_invitecode).performClick();
        Activity code = AppHarness.open(home);
        String expected = AppHarness.post("invitationcode/select_invitationcode", "token", login.getString("token"))
                .getJSONObject("data").getString("code");
        assertEquals(expected, ((TextView) code.findViewById(R.id.code_two_tv)).getText().toString());
        home.findViewById(R.id.rl_my_customer).performClick();
        // The customer service row fills the shared bottom sheet; its call button must start a
        // dial intent for the shown number.
        TextView phone = BottomDialogHelper.bottomDialog.findViewById(R.id.phone_tv);
        assertEquals("400-800-1234", phone.getText().toString());
        BottomDialogHelper.bottomDialog.findViewById(R.id.my_message_play).performClick();
        assertEquals("tel:400-800-1234", systemScreen(home, Intent.ACTION_DIAL).getData().toString());
    }

    @Test
    public void newSeekerGoesFromRoleChoiceToHomeTabsAndStartsThereAgain() throws Exception {
        // Each screen is opened from the one before it, so the whole chain runs as one user would
        // go through it.
        PersonMessageActivity basic = chooseSeeker(AppHarness.registerAndLogin("13800011008", "secret1"));
        AppHarness.await(() -> !basic.loadingDialog.isShowing());
        basicInfo(basic, "韩梅梅");
        Activity intention = AppHarness.open(basic);
        intention(intention);
        Activity education = AppHarness.open(intention);
        educationForm(education);
        education.findViewById(R.id.rr_endtime).performClick();
        pick(7, 6);
        education.findViewById(R.id.person_btn_next).performClick();
        Activity work = AppHarness.open(education);
        work(work);
        Activity home = AppHarness.open(work);
        assertEquals(BottomActivity.class, home.getClass());
        home.findViewById(R.id.rb_four).performClick();
        awaitText(home, R.id.name, "韩梅梅");
        awaitText(home, R.id.tv_job_intension, "月内到岗");
        // the next start goes from the splash straight to the home tabs
        assertEquals(BottomActivity.class.getName(), startedClass(AppHarness.launch()));
    }
}
