/*
 * Takes a job seeker through the Mine tab, the resume screen and its sub-forms against the test
 * backend, checking what each screen shows and what the backend holds afterwards. mine() creates a
 * seeker from a phone number, keeps its token in the static field that stored() reuses, sets the
 * stored identity to 0 and opens the fourth tab; each test uses its own phone number. tapOpen,
 * child, input, pick, choose, tapInDialog and tapRow imitate taps on screens, bottom sheets and
 * picker wheels. deliverResult carries a child screen's result back to its parent, so each child
 * is confirmed and delivered before the parent is checked. stored() calls the backend itself with
 * the seeker's token to read what was saved.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.MyResumeDetailsActivity;
import com.caltador.yuecai.ui.activity.PersonalInformationActivity;
import com.caltador.yuecai.ui.activity.PrivacySettingsActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.test.BottomDialogHelper;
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

/** The job seeker's resume, intentions, attachment resumes and hiding the resume. */
public class ResumeTest extends AppTest {

    /**
     * Written by every call to mine and read by stored, so stored reads the data of the seeker
     * most recently created; mine must run first in each test.
     */
    private static String token;

    /** A seeker after the first run, on the Mine tab. */
    private static Activity mine(String phone) {
        // Only the token is kept from the seeker's JSON, for stored to send later.
        token = AppHarness.seeker(phone).optString("token");
        // The identity is written to the UserData preferences before BottomActivity is started.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        // rb_four opens the Mine tab. The wait covers its fragment being attached, after which
        // rl_my_resume can be found.
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.rl_my_resume) != null);
        return bottom;
    }

    /** Taps a view of a screen and opens the screen it starts. */
    private static <T extends Activity> T tapOpen(Activity screen, int id) {
        // An id of 0 skips the tap, for callers that have already tapped the view that starts the
        // next screen, as fragmentView and rowOf do.
        if (id != 0) screen.findViewById(id).performClick();
        // The result is cast to whatever type the caller expects; a mismatch shows up as a
        // ClassCastException where the caller uses it.
        return AppHarness.open(screen);
    }

    /** The resume screen from the Mine tab, once its sections are shown. */
    private static Activity resume(Activity mine) {
        Activity resume = tapOpen(mine, R.id.rl_my_resume);
        // The first run's company name serves as the sign that the resume sections have loaded
        // from the backend.
        AppHarness.await(() -> AppHarness.screenTexts(resume).contains("星河科技"));
        return resume;
    }


    @Test
    public void resumeShowsTheFirstRunAndPreviews() {
        Activity resume = resume(mine("13800140001"));
        // The school, the seeker's name, the availability, the years of experience and the job all
        // come from the first-run data the backend holds for a new seeker.
        AppHarness.await(() -> AppHarness.shows(resume, "北京大学") && AppHarness.shows(resume, "求职者0001") && AppHarness.shows(resume, "随时到岗")
                && AppHarness.shows(resume, "3年经验") && AppHarness.shows(resume, "Java"));
        // tv_browse must open MyResumeDetailsActivity, which shows the same name, company and
        // school.
        Activity preview = tapOpen(resume, R.id.tv_browse);
        assertEquals(MyResumeDetailsActivity.class, preview.getClass());
        AppHarness.await(() -> AppHarness.shows(preview, "求职者0001") && AppHarness.shows(preview, "星河科技") && AppHarness.shows(preview, "北京大学"));
    }

    @Test
    public void closeAndOpenTheResume() {
        Activity resume = resume(mine("13800140002"));
        // both show until the intentions' reply picks one
        AppHarness.await(() -> resume.findViewById(R.id.tv_open).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_close).getVisibility());
        resume.findViewById(R.id.tv_close).performClick();
        // Closing shows a "resume closed" toast and makes tv_open visible in place of tv_close.
        AppHarness.awaitToast("简历关闭成功");
        assertEquals(View.VISIBLE, resume.findViewById(R.id.tv_open).getVisibility());
        // open_job in the first stored intention is 1 after closing and 0 after reopening.
        assertEquals(1, stored("jobintension/job_list").optJSONArray("data").optJSONObject(0).optInt("open_job"));
        resume.findViewById(R.id.tv_open).performClick();
        AppHarness.awaitToast("简历打开成功");
        assertEquals(0, stored("jobintension/job_list").optJSONArray("data").optJSONObject(0).optInt("open_job"));
    }

    @Test
    public void addAndEditASocialLink() {
        Activity resume = resume(mine("13800140007"));
        // fragmentView taps the add button inside the resume's fragment and returns the activity,
        // whose started social-link screen tapOpen then builds.
        Activity social = tapOpen(fragmentView(resume, R.id.addurl), 0);
        social.findViewById(R.id.tv_save).performClick();
        // Saving with an empty link is refused with a toast, and the screen stays open for typing.
        AppHarness.awaitToast("请输入社交主页链接");
        AppHarness.type(social, R.id.input_et_social, "https://github.com/seeker0007");
        social.findViewById(R.id.tv_save).performClick();
        // The saved link goes back to the resume through the delivered result, and the resume then
        // shows it.
        AppHarness.deliverResult(resume, social);
        AppHarness.await(() -> AppHarness.shows(resume, "https://github.com/seeker0007"));
        // Tapping the shown link's row opens the same screen again, this time to edit that link.
        Activity edit = tapOpen(rowOf(resume, "https://github.com/seeker0007"), 0);
        AppHarness.type(edit, R.id.input_et_social, "https://blog.example.com/seeker0007");
        edit.findViewById(R.id.tv_save).performClick();
        AppHarness.deliverResult(resume, edit);
        AppHarness.await(() -> AppHarness.shows(resume, "https://blog.example.com/seeker0007"));
        // The edit replaces the link instead of adding one, so the backend holds a single social
        // page.
        assertEquals(1, stored("myresume/select_socialhomepage").optJSONArray("data").length());
    }

    @Test
    public void jobStatusFromTheResumeAndTheIntentions() {
        Activity mine = mine("13800140008");
        Activity resume = resume(mine);
        resume.findViewById(R.id.jobstatusmyresume).performClick();
        tapInDialog("周内到岗");
        // A status chosen on the resume is saved to the backend; the wait lasts until the backend
        // reads it back.
        AppHarness.await(() -> "周内到岗".equals(stored("jobintension/job_state").optString("data")));
        // The intentions screen, reached from the Mine tab, offers a second way to change the same
        // status.
        Activity intentions = tapOpen(mine, R.id.rl_job_intension);
        intentions.findViewById(R.id.jobstatus).performClick();
        tapInDialog("考虑机会");
        AppHarness.awaitToast("修改成功！");
        assertEquals("考虑机会", stored("jobintension/job_state").optString("data"));
        intentions.findViewById(R.id.left_back5).performClick();
        // Back finishes the intentions screen, and delivering its result makes the Mine tab show
        // the new status.
        AppHarness.deliverResult(mine, intentions);
        AppHarness.await(() -> AppHarness.shows(mine, "考虑机会"));
        // A newly opened resume reads the status from the backend again.
        Activity again = resume(mine);
        AppHarness.await(() -> AppHarness.shows(again, "考虑机会"));
    }

    @Test
    public void hideTheResumeInThePrivacySettings() {
        // iv_set opens the settings screen, and company_mine_jbo_ll there opens the privacy
        // settings.
        Activity settings = tapOpen(mine("13800140011"), R.id.iv_set);
        PrivacySettingsActivity privacy = tapOpen(settings, R.id.company_mine_jbo_ll);
        AppHarness.await(() -> "no".equals(privacy.hideResumeCtrl)); // the screen has applied its get_resume_state reply
        // settle runs after the reply has been applied and before the switch changes.
        AppHarness.settle();
        // setChecked calls the switch's change listener, just as a user's toggle does.
        privacy.privacySwitch.setChecked(true);
        // resume_state 1 in the backend's reply shows the hide request arrived.
        AppHarness.await(() -> stored("setup/get_resume_state").optJSONObject("data").optInt("resume_state") == 1);
        Activity reopened = tapOpen(settings, R.id.company_mine_jbo_ll);
        // A freshly opened privacy screen must show the switch on, read back from the backend.
        AppHarness.await(() -> ((android.widget.CompoundButton) reopened.findViewById(R.id.pingbijianli)).isChecked());
    }

    @Test
    public void addAndEditWorkExperience() throws Exception {
        Activity resume = resume(mine("13800140004"));
        Activity form = tapOpen(fragmentView(resume, R.id.add_workexperience), 0);
        form.findViewById(R.id.skip).performClick();
        // Skipping with nothing filled in is refused with a toast asking for the company name.
        AppHarness.awaitToast("请输入公司名称");
        input(form, R.id.rr_name, R.id.input_et_name, R.id.confirm_name, "云帆网络");
        // The industry screen opens from its row. Its checkboxes exist only once the list is
        // built, hence the wait before one is checked.
        Activity industry = child(form, R.id.rr_industry);
        AppHarness.await(() -> checkBox(industry, "游戏") != null);
        checkBox(industry, "游戏").setChecked(true);
        industry.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(form, industry);
        form.findViewById(R.id.rr_begintime).performClick();
        pick(12, 6);  // twelve years ago, July
        form.findViewById(R.id.rr_endtime).performClick();
        pick(10, 5);  // nine years ago, June
        form.findViewById(R.id.rr_job_nature).performClick();
        // choose taps the internship entry in the bottom sheet that the job-nature row opened.
        choose(R.id.shixi);
        Activity job = child(form, R.id.rr_post);
        // jobSearchList becomes non-null once the job list has loaded, so typing waits for it.
        AppHarness.await(() -> ((InputJobActivity) job).jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, "Jav");
        // The typed prefix filters the list; tapRow then taps the row whose item reads exactly
        // Java.
        tapRow(job.findViewById(R.id.listView), "Java");
        AppHarness.deliverResult(form, job);
        input(form, R.id.rr_department, R.id.input_et_nice_name, R.id.sure, "游戏服务部");
        // Job content and performance share one input screen layout, so both use
        // et_suggest_content and wx_sure.
        input(form, R.id.rr_job_content, R.id.et_suggest_content, R.id.wx_sure, "维护游戏服务器");
        input(form, R.id.rr_work_performance, R.id.et_suggest_content, R.id.wx_sure, "上线三款游戏");
        form.findViewById(R.id.skip).performClick();
        AppHarness.deliverResult(resume, form);
        AppHarness.await(() -> AppHarness.shows(resume, "云帆网络") && AppHarness.shows(resume, "维护游戏服务器"));
        // The first-run entry is edited by tapping its row on the resume.
        Activity edit = tapOpen(rowOf(resume, "星河科技"), 0);
        input(edit, R.id.rr_department, R.id.input_et_nice_name, R.id.sure, "平台部");
        edit.findViewById(R.id.skip).performClick();
        AppHarness.deliverResult(resume, edit);
        // Read after the edit's result is delivered: the first-run entry comes first and the new
        // entry second.
        JSONArray works = stored("myresume/work_experience").optJSONArray("data");
        assertEquals(2, works.length());
        // Only the department was edited; the company and job name are still the first run's.
        assertEquals("星河科技 平台部 Android", works.getJSONObject(0).getString("corporate_name") + " "
                + works.getJSONObject(0).getString("department_name") + " " + works.getJSONObject(0).getString("job_name"));
        // post_name holds the job nature the sheet chose, and job_name holds the post picked from
        // the list.
        assertEquals("游戏 实习 Java 上线三款游戏", works.getJSONObject(1).getString("industry_name") + " "
                + works.getJSONObject(1).getString("post_name") + " " + works.getJSONObject(1).getString("job_name") + " "
                + works.getJSONObject(1).getString("work_achievement"));
    }

    @Test
    public void addAndEditEducation() throws Exception {
        Activity resume = resume(mine("13800140005"));
        Activity form = tapOpen(fragmentView(resume, R.id.educationexperiences), 0);
        form.findViewById(R.id.save).performClick();
        // Saving with no school is refused with a toast asking for a school.
        AppHarness.awaitToast("请选择学校");
        Activity school = child(form, R.id.rr_school);
        // The school list must load first. The typed name is then confirmed with tv_right instead
        // of a list row, so a name can be entered without picking one.
        AppHarness.await(() -> ((ListView) school.findViewById(R.id.city_listView)).getCount() > 0);
        AppHarness.type(school, R.id.input_et_add, "清华大学");
        school.findViewById(R.id.tv_right).performClick();
        AppHarness.deliverResult(form, school);
        Activity major = child(form, R.id.rr_profession);
        AppHarness.await(() -> ((ListView) major.findViewById(R.id.city_listView)).getCount() > 0);
        // The major is picked from the loaded list by its exact text.
        tapRow(major.findViewById(R.id.city_listView), "软件工程");
        AppHarness.deliverResult(form, major);
        form.findViewById(R.id.rr_education).performClick();
        pick(5);      // 硕士
        form.findViewById(R.id.rr_begintime).performClick();
        pick(9, 8);
        form.findViewById(R.id.rr_endtime).performClick();
        pick(7, 6);
        input(form, R.id.in_school, R.id.et_describe, R.id.tv_save, "研究生会主席");
        form.findViewById(R.id.save).performClick();
        AppHarness.deliverResult(resume, form);
        AppHarness.await(() -> AppHarness.shows(resume, "清华大学") && AppHarness.shows(resume, "软件工程"));
        Activity edit = tapOpen(rowOf(resume, "北京大学"), 0);
        input(edit, R.id.in_school, R.id.et_describe, R.id.tv_save, "学生会干事");
        edit.findViewById(R.id.save).performClick();
        AppHarness.deliverResult(resume, edit);
        // There are two schools: the first run's, now with the new activity, and the added one
        // with its degree and activity.
        JSONArray schools = stored("myresume/select_educationalexperience").optJSONArray("data");
        assertEquals(2, schools.length());
        assertEquals("北京大学 学生会干事", schools.getJSONObject(0).getString("school_name") + " "
                + schools.getJSONObject(0).getString("association_activity"));
        assertEquals("清华大学 硕士 研究生会主席", schools.getJSONObject(1).getString("school_name") + " "
                + schools.getJSONObject(1).getString("educational_name") + " " + schools.getJSONObject(1).getString("association_activity"));
    }

    @Test
    public void addAndEditAProject() throws Exception {
        Activity resume = resume(mine("13800140006"));
        Activity form = tapOpen(fragmentView(resume, R.id.addprojectexperience), 0);
        form.findViewById(R.id.tv_save).performClick();
        // Saving with no name is refused with a toast asking for the project name.
        AppHarness.awaitToast("请输入项目名称");
        input(form, R.id.rl_rightenter, R.id.input_et_project, R.id.tv_save, "招聘小程序");
        form.findViewById(R.id.rl_rightenter3).performClick();
        pick(3, 2);
        form.findViewById(R.id.rl_rightenter4).performClick();
        pick(2, 8);
        input(form, R.id.rl_rightenter2, R.id.input_et_role, R.id.tv_save, "前端负责人");
        input(form, R.id.rl_rightenter5, R.id.et_describe, R.id.tv_save, "小程序端的职位浏览与投递");
        input(form, R.id.rl_rightenter6, R.id.et_describe, R.id.tv_save, "日活一万");
        // Each row opens its own input screen with its own field id, and all of them confirm with
        // tv_save.
        input(form, R.id.rl_rightenter7, R.id.input_et_url, R.id.tv_save, "https://example.com/app");
        form.findViewById(R.id.tv_save).performClick();
        AppHarness.deliverResult(resume, form);
        AppHarness.await(() -> AppHarness.shows(resume, "招聘小程序") && AppHarness.shows(resume, "前端负责人"));
        Activity edit = tapOpen(rowOf(resume, "招聘小程序"), 0);
        input(edit, R.id.rl_rightenter2, R.id.input_et_role, R.id.tv_save, "技术负责人");
        edit.findViewById(R.id.tv_save).performClick();
        AppHarness.deliverResult(resume, edit);
        AppHarness.await(() -> AppHarness.shows(resume, "技术负责人"));
        JSONArray projects = stored("myresume/select_projectexperience").optJSONArray("data");
        // Editing the role updates the one project; it does not add a second.
        assertEquals(1, projects.length());
        // Performance and URL were not touched by the edit, so they keep the values first typed.
        assertEquals("日活一万 https://example.com/app", projects.getJSONObject(0).getString("project_performance") + " "
                + projects.getJSONObject(0).getString("url"));
    }

    @Test
    public void editAndRefreshAnIntention() throws Exception {
        Activity intentions = tapOpen(mine("13800140009"), R.id.rl_job_intension);
        AppHarness.await(() -> AppHarness.shows(intentions, "Java"));
        // The Java intention's row is tapped, and tapOpen with 0 builds the edit form that tap
        // started.
        Activity form = tapOpen(rowOf(intentions, "Java"), 0);
        form.findViewById(R.id.ref_btn).performClick();
        // ref_btn refreshes the intention, and the result is confirmed only by the toast.
        AppHarness.awaitToast("刷新成功");
        form.findViewById(R.id.jobstatus).performClick();
        // The part-time entry ends up in post_name as 兼职, as the assertion below checks.
        choose(R.id.jianzhi);
        form.findViewById(R.id.rr_expected_salary).performClick();
        pick(12, 3);  // 12K and the fourth upper bound
        form.findViewById(R.id.save).performClick();
        AppHarness.awaitToast("修改成功！");
        AppHarness.deliverResult(intentions, form);
        AppHarness.await(() -> AppHarness.shows(intentions, "兼职"));
        JSONArray saved = stored("jobintension/job_list").optJSONArray("data");
        // The edit keeps a single intention; min is the 12 set on the first salary wheel.
        assertEquals(1, saved.length());
        assertEquals("兼职 Java 12", saved.getJSONObject(0).getString("post_name") + " " + saved.getJSONObject(0).getString("job_name")
                + " " + saved.getJSONObject(0).getString("min"));
    }

    @Test
    public void personalInformationAndPhoto() throws Exception {
        Activity mine = mine("13800140003");
        Activity info = tapOpen(mine, R.id.p_homepage);
        AppHarness.await(() -> AppHarness.shows(info, "求职者0003"));
        info.findViewById(R.id.save).performClick();
        // Saving with the fields still empty is refused with a toast asking for a WeChat id.
        AppHarness.awaitToast("请输入微信号");
        input(info, R.id.ll_name, R.id.input_et_name, R.id.confirm_name, "王小明");
        input(info, R.id.ll_nickname, R.id.input_et_nice_name, R.id.sure, "明明");
        // This screen's confirm id is save, the same id as the info screen's button; it is looked
        // up on the child screen, so the right one is tapped.
        input(info, R.id.ll_wx, R.id.set_message, R.id.save, "wxming");
        input(info, R.id.ll_email, R.id.input_email_et, R.id.email_sure, "ming@example.com");
        input(info, R.id.ll_advantage, R.id.et_suggest_content, R.id.save, "沟通能力强");
        info.findViewById(R.id.ll_marriage).performClick();
        // The married entry is saved as marital_status 1, and the work-time wheel set to row 5 is
        // saved as work_time 6, as the assertion below shows.
        choose(R.id.married);
        info.findViewById(R.id.ll_worktime).performClick();
        pick(5);
        info.findViewById(R.id.head_photo).performClick();
        // The photo entry of the bottom sheet begins the photo choice.
        BottomDialogHelper.bottomDialog.findViewById(R.id.my_photo_set).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The permissions are granted after that tap, so the permission callback is called by hand
        // with request code 100 and empty arrays, as if the system's request had just returned.
        info.onRequestPermissionsResult(100, new String[0], new int[0]);
        // pickFile answers the open-document request with a file holding the text PNG face.
        pickFile(info, Intent.ACTION_OPEN_DOCUMENT, "face.png", "PNG face");
        // headPhotoUrl starts with http only once the upload has returned, so saving waits for it.
        AppHarness.await(() -> ((PersonalInformationActivity) info).headPhotoUrl.startsWith("http"));
        info.findViewById(R.id.save).performClick();
        AppHarness.awaitToast("保存成功！");
        AppHarness.deliverResult(mine, info);
        AppHarness.await(() -> AppHarness.shows(mine, "王小明") && AppHarness.shows(mine, "沟通能力强"));
        JSONObject saved = stored("myresume/personal_information").getJSONObject("data");
        assertEquals("王小明 明明 wxming ming@example.com 1 6", saved.getString("username") + " " + saved.getString("nickname") + " "
                + saved.getString("wechat") + " " + saved.getString("mailbox") + " " + saved.getString("marital_status") + " "
                + saved.getString("work_time"));
        // Downloading the saved head_photo URL returns the exact text that was written, which
        // shows the picked file was the one uploaded.
        assertEquals("PNG face", download(saved.getString("head_photo")));
    }

    @Test
    public void anAdvantageAddedLaterShowsOnTheResume() {
        Activity resume = resume(mine("13800140012"));
        // im_change_information opens the same personal information screen from the resume itself.
        Activity info = tapOpen(resume, R.id.im_change_information);
        AppHarness.await(() -> AppHarness.shows(info, "求职者0012"));
        // A WeChat id is filled in because saving without one is refused.
        input(info, R.id.ll_wx, R.id.set_message, R.id.save, "wxqiang");
        input(info, R.id.ll_advantage, R.id.et_suggest_content, R.id.save, "吃苦耐劳");
        info.findViewById(R.id.save).performClick();
        AppHarness.awaitToast("保存成功！");
        AppHarness.deliverResult(resume, info);
        // The resume shows the advantage after the 个人优势： label.
        AppHarness.await(() -> AppHarness.shows(resume, "个人优势：吃苦耐劳"));
    }

    /** The system's picker (of this action) hands back a file the test made. */
    private static void pickFile(Activity screen, String action, String name, String content) throws Exception {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] picker = new Intent[1];
        // Each check takes the next started intent off the queue, so intents with other actions
        // are dropped until one with this action appears.
        AppHarness.await(() -> (picker[0] = shadowOf(screen).getNextStartedActivity()) != null && action.equals(picker[0].getAction()));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        // receiveResult delivers RESULT_OK for that request to the screen's onActivityResult.
        shadowOf(screen).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String download(String url) throws Exception {
        // The URL is fetched with a separate OkHttp client, outside the app; try-with-resources
        // closes the response.
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return file.body().string();
        }
    }

    @Test
    public void attachmentResumesUploadOpenAndDelete() throws Exception {
        Activity resume = resume(mine("13800140010"));
        // myresume2 switches to the attachment tab, where the first run's resume.pdf is listed.
        resume.findViewById(R.id.myresume2).performClick();
        AppHarness.await(() -> AppHarness.shows(resume, "resume.pdf"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resume.findViewById(R.id.uploading).performClick();
        pickFile(resume, Intent.ACTION_GET_CONTENT, "notes.txt", "plain notes");
        // A .txt is refused with a toast asking for a correct format, and no confirmation dialog
        // appears.
        AppHarness.awaitToast("请上传格式正确的简历");
        upload(resume, "cv2.docx", "DOCX resume two");
        AppHarness.awaitToast("简历上传成功");
        AppHarness.await(() -> AppHarness.shows(resume, "cv2.docx"));
        upload(resume, "cv3.png", "PNG resume three");
        AppHarness.await(() -> AppHarness.shows(resume, "cv3.png"));
        upload(resume, "cv4.pdf", "PDF resume four");
        // resume.pdf, cv2.docx and cv3.png already make three, so cv4.pdf is refused after its
        // confirmation.
        AppHarness.awaitToast("最多只能上传三份简历");
        // a row opens: the file is downloaded to the resume folder and handed on to be shown
        JSONObject second = stored("annexresume/select_resume").getJSONArray("data").getJSONObject(1);
        String url = second.getString("url");
        // The local name is the URL's last path segment under talentHub in external storage; a URL
        // ending in /x.docx is saved as talentHub/x.docx.
        File saved = new File(Environment.getExternalStorageDirectory() + "/talentHub/" + url.substring(url.lastIndexOf('/') + 1));
        // Tapping the row starts the download; the screen it returns is not needed.
        rowOf(resume, "cv2.docx");
        AppHarness.await(() -> saved.length() > 0);
        assertEquals("DOCX resume two", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // its menu deletes it
        View row = (View) find(resume.getWindow().getDecorView(), "cv2.docx").getParent();
        while (row.findViewById(R.id.ll_set) == null) row = (View) row.getParent();
        row.findViewById(R.id.ll_set).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.delete).performClick();
        AppHarness.awaitToast("简历删除成功");
        AppHarness.await(() -> !AppHarness.shows(resume, "cv2.docx") && AppHarness.shows(resume, "cv3.png"));
        // Two remain: resume.pdf and cv3.png.
        assertEquals(2, stored("annexresume/select_resume").getJSONArray("data").length());
    }

    /** Picks a file in the attachment tab and confirms its upload. */
    private static void upload(Activity resume, String name, String content) throws Exception {
        resume.findViewById(R.id.uploading).performClick();
        pickFile(resume, Intent.ACTION_GET_CONTENT, name, content);
        // The confirmation dialog is found by its question text, so the upload waits until the
        // dialog is showing and filled in before tv_enter is tapped.
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认上传该简历") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
    }

    /** Taps an option of the bottom sheet on screen. */
    private static void tapInDialog(String text) {
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Only the latest showing dialog is searched, for a TextView whose text equals the option
        // exactly.
        View option = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        option.performClick();
    }

    /** Taps the view of a screen's fragment and returns the screen. */
    private static Activity fragmentView(Activity screen, int id) {
        // The activity is returned so that the caller can build the screen that the fragment's
        // view started.
        screen.findViewById(id).performClick();
        return screen;
    }

    /** Taps the clickable row holding a text, and returns the screen. */
    private static Activity rowOf(Activity screen, String text) {
        // find matches the text exactly. The loop below climbs to the first ancestor with a click
        // listener, which is the row or card that opens the item.
        View v = find(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return screen;
    }

    private static View find(View view, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals
        // this one, so later duplicates are never reached.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a row that opens an input screen, types into it, confirms and hands the text back. */
    private static void input(Activity form, int row, int field, int confirm, String text) {
        Activity screen = child(form, row);
        AppHarness.type(screen, field, text);
        screen.findViewById(confirm).performClick();
        AppHarness.deliverResult(form, screen);
    }

    private static Activity child(Activity form, int row) {
        // The same as tapOpen with a non-zero id, used for a form's sub-screens.
        return tapOpen(form, row);
    }

    /** Taps an entry of the open bottom sheet. */
    private static void choose(int id) {
        // Reads the static BottomDialogHelper.bottomDialog field, so the sheet must already be
        // open when this is called.
        BottomDialogHelper.bottomDialog.findViewById(id).performClick();
    }

    /** Turns the open picker's wheels to these rows, as a finger does, and taps 确定. */
    private static void pick(int... rows) {
        List<View> views = new ArrayList<>();
        // Views are collected depth-first, so rows[0] goes to the first NumberPicker found and
        // rows[1] to the second; pick(12, 6) turns the first wheel to 12 and the second to 6, and
        // any further wheels are left alone.
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && column < rows.length) {
                NumberPicker wheel = (NumberPicker) v;
                int old = wheel.getValue();
                wheel.setValue(rows[column++]);
                // NumberPicker.setValue does not notify the listener, so the listener is called by
                // hand with the old and new values, as a scroll would.
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
            }
        }
        for (View v : views) {
            // Every TextView in the dialog reading 确定 is clicked once the wheels are set.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    /** Taps the row of a list whose text is this. */
    private static void tapRow(View view, String text) {
        ListView list = (ListView) view;
        // Compares String.valueOf of each adapter item with the text, so the adapter's items must
        // print as their labels.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A fresh row view from getView is passed, with position and id both set to the
                // index.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails at once when no item matches, so a wrong label does not leave the test waiting.
        throw new AssertionError("no row " + text);
    }

    private static CheckBox checkBox(Activity screen, String text) {
        List<View> views = new ArrayList<>();
        all(screen.getWindow().getDecorView(), views);
        for (View v : views) {
            // Null until the screen has built its list, which is why callers wait on this first.
            if (v instanceof CheckBox && text.contentEquals(((CheckBox) v).getText())) return (CheckBox) v;
        }
        return null;
    }

    private static void all(View view, List<View> out) {
        // Pre-order: each view is added before its children.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** What the stand-in holds for the seeker (the test's own call with the seeker's token). */
    private static JSONObject stored(String path, Object... keyValues) {
        // Copies the caller's key-value pairs and adds "token" and the saved token at the end;
        // stored("x") sends just ["token", token].
        Object[] body = java.util.Arrays.copyOf(keyValues, keyValues.length + 2);
        body[keyValues.length] = "token";
        body[keyValues.length + 1] = token;
        return AppHarness.post(path, body);
    }
}
