/*
 * Drives the employer's first-run path through the app's real screens under Robolectric: choosing
 * the hiring role, entering company details, uploading licence and logo images, waiting on the
 * audit, filling the recruiter profile, posting a first job and reaching the Mine tab. Each test
 * registers a fresh account by phone number. It then seeds the steps before the one under test
 * with direct backend posts (postCompany, postLicence, audit), so that chooseCompany lands on the
 * screen being tested. The fill helpers repeat the taps a user makes, and find and collect walk
 * view trees to reach widgets that have no id. Assertions check both the next started Intent and
 * what the backend stores afterwards.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.CompanyMineActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.IsCompanyActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.activity.UploadLicenseActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.test.BottomDialogHelper;
import com.test.UploadLicenseCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class EmployerTest extends AppTest {
    /**
     * Base64 image bytes that pickImage writes to a cache file and hands back as the gallery's
     * chosen image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPQ6nkGRwzEcQCSEhnB8COUegAAAABJRU5ErkJggg==";

    /**
     * Tapping next on an empty form must be refused. A 17-character credit code is then rejected
     * inside its input screen. fillCompany later enters the 18-character code, which is accepted.
     */
    @Test
    public void companyInformationIsStoredAndOpensLicenceUpload() {
        String token = newUser("13800012611");
        CompanyMessageActivity form = chooseCompany();
        form.findViewById(R.id.company_btn_next).performClick();
        AppHarness.awaitToast("公司全称不能为空");
        // row opens the input screen that sits behind the credit-code row. Finishing it after the
        // rejection discards it, so fillCompany opens the row again from the start.
        Activity credit = AppHarness.row(form, R.id.company_credit_ll);
        AppHarness.type(credit, R.id.input_et_name, "91110108MA01ABCDE");
        credit.findViewById(R.id.confirm_name).performClick();
        AppHarness.awaitToast("统一信用代码格式不正确");
        credit.finish();
        fillCompany(form);
        assertEquals(UploadLicenseActivity.class.getName(), AppHarness.nextStarted(form).getComponent().getClassName());
        // Once the form is accepted, the abbreviation must already be stored, which is read back
        // through my/select_info.
        assertEquals("悦才科技", info(token).optString("company_abbreviation_name"));
    }

    /**
     * Company data is posted directly, so the role choice routes straight to the upload screen.
     * Tapping next with no images must be refused.
     */
    @Test
    public void licenceAndLogoGoThroughStorageAndOpenAudit() {
        String token = newUser("13800012612");
        postCompany(token);
        UploadLicenseActivity upload = chooseCompany();
        upload.findViewById(R.id.up_next).performClick();
        AppHarness.awaitToast("请上传营业执照");
        uploadImages(upload);
        assertEquals(IsCompanyActivity.class.getName(), AppHarness.nextStarted(upload).getComponent().getClassName());
        // Right after the upload the audit state is 0, the state that the next test's screen shows
        // as pending.
        assertEquals(0, AppHarness.post("companyinformation/auditstatus", "token", token).optJSONObject("data").optInt("state"));
    }

    /**
     * Walks the audit screen through pending, refused with a reason, back to the company form, and
     * then passed. The first refresh uses the initdata button and the second uses pull-to-refresh,
     * so both ways of reloading are covered.
     */
    @Test
    public void auditShowsPendingThenRefusedReuploadThenPassed() throws Exception {
        String token = newUser("13800012613");
        postCompany(token);
        postLicence(token);
        IsCompanyActivity audit = chooseCompany();
        awaitText(audit, "审核中...");
        AppHarness.backend().audit("13800012613", false, "执照照片不清晰");
        audit.findViewById(R.id.initdata).performClick();
        awaitText(audit, "失败原因：执照照片不清晰");
        assertTrue(AppHarness.screenTexts(audit).containsAll(Arrays.asList("审核失败", "重新上传")));
        audit.findViewById(R.id.up_next).performClick();
        assertEquals(CompanyMessageActivity.class.getName(), AppHarness.nextStarted(audit).getComponent().getClassName());

        // Posting company and licence again puts the account back into pending before the role is
        // chosen a second time.
        postCompany(token);
        postLicence(token);
        audit = chooseCompany();
        awaitText(audit, "审核中...");
        AppHarness.backend().audit("13800012613", true, "");
        // The pull gesture is skipped; the refresh listener is called directly.
        pullToRefresh(audit.findViewById(R.id.sw));
        awaitText(audit, "下一步");
        audit.findViewById(R.id.up_next).performClick();
        assertEquals(CompanyMineActivity.class.getName(), AppHarness.nextStarted(audit).getComponent().getClassName());
    }

    /**
     * The profile form rejects an empty name and an email without "@". After a full fill it opens
     * the first job post with key "0", and the stored user and company data must match the entered
     * values.
     */
    @Test
    public void recruiterProfileIsStoredPrefilledAndOpensFirstJob() {
        String token = newUser("13800012614");
        postCompany(token);
        postLicence(token);
        AppHarness.backend().audit("13800012614", true, "");
        IsCompanyActivity audit = chooseCompany();
        awaitText(audit, "下一步");
        audit.findViewById(R.id.up_next).performClick();
        CompanyMineActivity profile = AppHarness.open(audit);
        // The next button becomes visible only once the profile screen has loaded, so clicks
        // before that would test nothing.
        AppHarness.await(() -> profile.nextButton.getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.next_mine).performClick();
        AppHarness.awaitToast("请输入你名字");
        Activity email = AppHarness.row(profile, R.id.email_ll);
        AppHarness.type(email, R.id.input_email_et, "wang.example.com");
        email.findViewById(R.id.email_sure).performClick();
        AppHarness.awaitToast("请输入正确的邮箱");
        email.finish();
        fillProfile(profile);
        Intent next = AppHarness.nextStarted(profile);
        assertEquals(PostJobesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("key"));
        JSONObject infos = AppHarness.post("login/infos", "token", token).optJSONObject("data");
        assertEquals("王芳", infos.optString("username"));
        assertEquals("wangfang@example.company", infos.optString("mailbox"));
        // Sex 1 is what fillProfile's choice of the nv option in the sex dialog stores. The
        // reopened screen below shows it as the female label.
        assertEquals(1, infos.optInt("sex"));
        assertEquals("产品经理", info(token).optString("job_name"));

        // A fresh CompanyMineActivity must prefill every field from the server, including the
        // email input screen opened from its row.
        CompanyMineActivity again = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CompanyMineActivity.class));
        awaitText(again, "wangfang@example.company");
        assertTrue(AppHarness.screenTexts(again).containsAll(Arrays.asList("王芳", "小王", "女", "wf_hr")));
        Activity emailAgain = AppHarness.row(again, R.id.email_ll);
        assertEquals("wangfang@example.company", ((EditText) emailAgain.findViewById(R.id.input_email_et)).getText().toString());
    }

    /**
     * The profile is seeded with individual_company, so the role choice routes to
     * PostJobesActivity in first-job mode "0". Posting a job must finish that screen, raise
     * pos_count to 1 and set the company's cinit to 1.
     */
    @Test
    public void firstJobIsOpenAndEmployerTabsOpen() {
        String token = newUser("13800012615");
        postCompany(token);
        postLicence(token);
        AppHarness.backend().audit("13800012615", true, "");
        AppHarness.post("companyinformation/individual_company", "token", token, "username", "李雷", "job_id", "211",
                "mailbox", "lilei@example.com", "sex", "0");
        PostJobesActivity post = chooseCompany();
        assertEquals("0", post.mode);
        post.findViewById(R.id.next_mine).performClick();
        AppHarness.awaitToast("请选择工作性质");
        fillJob(post);
        assertEquals(BottomActivity.class.getName(), AppHarness.nextStarted(post).getComponent().getClassName());
        assertTrue(post.isFinishing());
        assertEquals(1, info(token).optInt("pos_count"));
        assertEquals(1, AppHarness.post("login/currentstate", "token", token).optJSONObject("data").optJSONObject("company").optInt("cinit"));
    }

    /**
     * Runs the whole path without seeding, opening each screen from the previous one. Launching
     * the app again afterwards must skip the role choice and start the tabs.
     */
    @Test
    public void newEmployerRunsFromRoleChoiceToTabsAndStartsThereNextTime() {
        newUser("13800012616");
        CompanyMessageActivity form = chooseCompany();
        fillCompany(form);
        UploadLicenseActivity upload = AppHarness.open(form);
        uploadImages(upload);
        IsCompanyActivity audit = AppHarness.open(upload);
        awaitText(audit, "审核中...");
        AppHarness.backend().audit("13800012616", true, "");
        audit.findViewById(R.id.initdata).performClick();
        awaitText(audit, "下一步");
        audit.findViewById(R.id.up_next).performClick();
        CompanyMineActivity profile = AppHarness.open(audit);
        AppHarness.await(() -> profile.nextButton.getVisibility() == View.VISIBLE);
        fillProfile(profile);
        PostJobesActivity post = AppHarness.open(profile);
        fillJob(post);
        Activity bottom = AppHarness.open(post);
        assertTrue(AppHarness.screenTexts(bottom).toString(), AppHarness.screenTexts(bottom).size() > 0);
        bottom.findViewById(R.id.rb_four).performClick();
        // The Mine tab's job count proves that the job posted through the screens was stored.
        AppHarness.await(() -> "1个在线职位".equals(((TextView) bottom.findViewById(R.id.job_num)).getText().toString()));

        Activity splash = AppHarness.launch();
        assertEquals(BottomActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * AppHarness.employer seeds a finished employer, so BottomActivity opens at once. The Mine tab
     * must show the seeded name, job and company with zero chats and interviews. The service row's
     * dialog must start a dial Intent.
     */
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
        assertEquals("0", ((TextView) bottom.findViewById(R.id.meet_count_tv)).getText().toString());
        bottom.findViewById(R.id.rl_my_service).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.my_message_play).performClick();
        Intent dial = shadowOf(bottom).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    // ---------------------------------------------------------------- the steps, as the user does them

    private static void fillCompany(CompanyMessageActivity form) {
        // Fills each company row through its input screen, then picks the industry and the
        // staff-size wheel, and taps next.
        AppHarness.input(form, R.id.company_name, R.id.input_et_name, "悦才科技有限公司", R.id.confirm_name);
        AppHarness.input(form, R.id.company_simple_name, R.id.input_et_name, "悦才科技", R.id.confirm_name);
        AppHarness.input(form, R.id.company_credit_ll, R.id.input_et_name, "91110108MA01ABCDEF", R.id.confirm_name);
        AppHarness.input(form, R.id.company_phone, R.id.input_et_phone, "010-62345678", R.id.phone_sure);
        Activity industry = AppHarness.row(form, R.id.industry_ll);
        // The industry list loads asynchronously, and its checkboxes have no ids, so the box is
        // found by its text once it appears.
        AppHarness.await(() -> find(industry.getWindow().getDecorView(), "计算机软件") != null);
        ((CheckBox) find(industry.getWindow().getDecorView(), "计算机软件")).setChecked(true);
        industry.findViewById(R.id.makesure).performClick();
        // Hands the industry screen's result back to the form, which would otherwise never learn
        // the choice.
        AppHarness.deliverResult(form, industry);
        form.findViewById(R.id.company_people_ll).performClick();
        // The staff-size picker has one wheel. Value 1 must show as "20-99人", which the next line
        // checks.
        pick(1);
        assertEquals("20-99人", ((TextView) form.findViewById(R.id.company_people_tv)).getText().toString());
        form.findViewById(R.id.company_btn_next).performClick();
    }

    private static void uploadImages(UploadLicenseActivity upload) {
        // Storage permissions are granted first, so tapping an image opens the picker instead of a
        // permission request, which pickImage would not find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen's model holds the URLs that the uploads return. An empty URL means that
        // upload has not finished yet.
        UploadLicenseCallback model = (UploadLicenseCallback) upload.model;
        upload.findViewById(R.id.upload_license_iv).performClick();
        pickImage(upload, "licence.png");
        AppHarness.await(() -> !model.licenseUrl.isEmpty());
        upload.findViewById(R.id.logo).performClick();
        pickImage(upload, "logo.png");
        AppHarness.await(() -> !model.logoUrl.isEmpty());
        // A licence URL on the harness backend's host shows that the image went through the
        // storage upload, not a local path.
        assertTrue(model.licenseUrl, model.licenseUrl.startsWith(AppHarness.backend().url()));
        upload.findViewById(R.id.up_next).performClick();
    }

    private static void fillProfile(CompanyMineActivity profile) {
        // Fills every profile row through its input screen, picks the job name, chooses the nv sex
        // option in the bottom dialog, and taps next.
        AppHarness.input(profile, R.id.company_mine_name_ll, R.id.input_et_name, "王芳", R.id.confirm_name);
        AppHarness.input(profile, R.id.company_mine_nick_name_ll, R.id.input_et_nice_name, "小王", R.id.sure);
        pickJob(profile, R.id.company_mine_jbo_ll, "产品经理");
        AppHarness.input(profile, R.id.company_wx_ll, R.id.input_wx_et, "wf_hr", R.id.wx_sure);
        AppHarness.input(profile, R.id.email_ll, R.id.input_email_et, "wangfang@example.company", R.id.email_sure);
        AppHarness.input(profile, R.id.referrer_ll, R.id.input_et_phone, "13800012699", R.id.phone_sure);
        profile.findViewById(R.id.company_mine_sex_ll).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.nv).performClick();
        profile.findViewById(R.id.next_mine).performClick();
    }

    private static void fillJob(PostJobesActivity post) {
        // Fills every job row: full-time nature, job name, two single-wheel pickers, the salary
        // range, a city and district, the address and a description, then taps next.
        post.findViewById(R.id.post_job_ll).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.quanzhi).performClick();
        pickJob(post, R.id.post_job_name_ll, "Java");
        post.findViewById(R.id.post_education_ll).performClick();
        pick(4);
        post.findViewById(R.id.company_mine_jbo_ll).performClick();
        pick(2);
        post.findViewById(R.id.company_xz_ll).performClick();
        // The salary picker has two wheels, set to 10 and 9. The text checked next is what the
        // screen derives from them, so any change in that mapping fails here.
        pick(10, 9);
        assertEquals("10K-20K", ((TextView) post.findViewById(R.id.money_tv)).getText().toString());
        // The city screen waits for its adapter before the filter text is typed, so the typed text
        // filters a loaded list.
        Activity city = AppHarness.row(post, R.id.add_ll);
        ListView cities = city.findViewById(R.id.city_listView);
        AppHarness.await(() -> cities.getAdapter() != null);
        AppHarness.type(city, R.id.input_et_add, "北京");
        AppHarness.itemClick(cities, "北京市");
        Activity area = AppHarness.open(city);
        ListView areas = area.findViewById(R.id.area_listView);
        AppHarness.await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        AppHarness.itemClick(areas, "海淀区");
        // Results go back innermost first: the area to the city screen, then the city screen to
        // the post screen. The combined "city-district" text only exists after both steps.
        AppHarness.deliverResult(city, area);
        AppHarness.deliverResult(post, city);
        AppHarness.input(post, R.id.add_two_ll, R.id.et_suggest_content, "中关村大街1号", R.id.wx_sure);
        AppHarness.input(post, R.id.company_home_ll, R.id.et_suggest_content, "负责后端服务的开发与维护", R.id.wx_sure);
        assertEquals("北京市-海淀区", ((TextView) post.findViewById(R.id.tv_add)).getText().toString());
        post.findViewById(R.id.next_mine).performClick();
    }

    // ---------------------------------------------------------------- helpers

    /** Registers and logs in a new account; returns its token. */
    private static String newUser(String phone) {
        // The login JSON is also stored in UserData, so the app's screens run as this account.
        JSONObject login = AppHarness.registerAndLogin(phone, "secret1");
        UserData.getInstance().login(login);
        return login.optString("token");
    }

    /** Taps "我要招人" on the role choice and starts the screen it routes to. */
    private static <T extends Activity> T chooseCompany() {
        // T is taken from the caller's variable, so if the app routes to a different screen, the
        // failure is a ClassCastException at that assignment.
        Activity identity = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class));
        identity.findViewById(R.id.ll_company).performClick();
        return AppHarness.open(identity);
    }

    private static void postCompany(String token) {
        // Posts the same company values that fillCompany enters, so tests that skip the form see
        // the same data.
        AppHarness.post("companyinformation/addcompanyinformation", "token", token, "company_name", "悦才科技有限公司",
                "company_abbreviation_name", "悦才科技", "credit_code", "91110108MA01ABCDEF", "call", "010-62345678",
                "personnel_scale_id", "2", "industry_id", "102");
    }

    private static void postLicence(String token) {
        // Logo and thumbnail both point at one image on the harness backend.
        String image = AppHarness.backend().url() + "/release-bucket/ad/splash.png";
        AppHarness.post("businesslicense/businesslicense", "token", token, "logo", image, "thum", image);
    }

    private static JSONObject info(String token) {
        // Returns the data object of my/select_info. Tests read company name, job name and post
        // count from it.
        return AppHarness.post("my/select_info", "token", token).optJSONObject("data");
    }

    /** Picks a job name in InputJobActivity by typing it and tapping the match. */
    private static void pickJob(Activity caller, int rowId, String name) {
        // The search list must exist before typing, or the filter has nothing to match.
        InputJobActivity job = (InputJobActivity) AppHarness.row(caller, rowId);
        AppHarness.await(() -> job.jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, name);
        AppHarness.itemClick(job.findViewById(R.id.listView), name);
        AppHarness.deliverResult(caller, job);
    }

    /** Turns the wheels of the open picker, as the user does, and taps 确定. */
    private static void pick(int... values) {
        // Uses the most recently shown dialog, which must be the picker the caller just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect visits views depth-first, so values[i] goes to the i-th wheel in layout order.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // by hand with the old and new values, as a user's turn would.
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        // The confirm button has no id here, so it is found by its text.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** Answers the gallery picker (request 300) with an image file, as Android does. */
    private static void pickImage(Activity activity, String name) {
        // Fails unless the screen asked for a document with request code 300. The file is written
        // under the app cache and returned as a file Uri with RESULT_OK.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        } catch (java.io.IOException e) {
            // An IOException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection fires onRefresh without a gesture, and this depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void awaitText(Activity activity, String text) {
        // Waits until any TextView on the screen shows exactly this text.
        AppHarness.await(() -> AppHarness.screenTexts(activity).contains(text));
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first view, in child order, whose whole text equals
        // the given text. It returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> into) {
        // Preorder walk that adds every view of the type, so a parent comes before its children
        // and siblings keep their layout order.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
