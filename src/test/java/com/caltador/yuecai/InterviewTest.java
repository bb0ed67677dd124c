/*
 * Covers interviews between a job seeker and an employer: sending an invitation from chat, the
 * employer's list and detail with cancelling, the seeker's agree, refuse and cancel, evaluations
 * after the interview time, and reading evaluation lists. Accounts come from AppHarness.seeker and
 * employer. The other side's actions are posted straight to backend paths, while the side under
 * test goes through the screens. Times are the backend's clock in seconds, moved with
 * advanceClock, and minute() renders them as the list rows show them. The tall screen qualifier
 * lets lists lay out more rows as children, which row() relies on because it only scans attached
 * children.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.CommentActivity;
import com.caltador.yuecai.ui.activity.CommentListActivity;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.activity.InterviewActivity;
import com.caltador.yuecai.ui.activity.InterviewDetailActivity;
import com.caltador.yuecai.ui.activity.PInterviewDetailActivity;
import com.caltador.yuecai.ui.activity.PersonInterviewActivity;
import com.caltador.yuecai.ui.activity.PersonInterviewDetailsActivity;
import com.test.DateFormatUtil;
import com.test.SharedPrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Interviews and evaluations of both roles. */
@Config(qualifiers = "h2400dp")
public class InterviewTest extends AppTest {

    @Test
    public void inviteFromChat() {
        JSONObject seeker = AppHarness.seeker("13800017201");
        JSONObject boss = AppHarness.employer("13800017101");
        // The seeker's opening message is posted directly, so the employer's message tab has one
        // conversation to open.
        AppHarness.post("chat/information", "token", seeker.optString("token"), "type", "0", "send_type", "0",
                "recruiter_id", boss.optString("userid"), "job_seeker_id", seeker.optString("userid"), "content", "您好，我想应聘");
        Activity tab = tab("1", R.id.rb_three);
        see(tab, "您好，我想应聘");
        row(tab, R.id.rv_company_msg, "您好，我想应聘").performClick();
        Activity chat = AppHarness.open(tab);
        assertEquals(CompanyChatActivity.class, chat.getClass());
        AppHarness.await(() -> ((CompanyChatActivity) chat).myhead_photo != null); // chat/show has answered
        assertTrue(chat.findViewById(R.id.mianshi_tv).isEnabled());
        assertTrue(((TextView) chat.findViewById(R.id.tv_selected_time)).getText().toString() // the picker's end, 30 days on
                .startsWith(DateFormatUtil.formatMillis(System.currentTimeMillis() + 30 * 86400000L, false)));
        chat.findViewById(R.id.mianshi_tv).performClick();
        PInterviewDetailActivity invite = AppHarness.open(chat);
        AppHarness.await(() -> invite.contentLayout.getVisibility() == View.VISIBLE);
        see(invite, "求职者7201", "13800017201");
        invite.findViewById(R.id.rl_job).performClick();
        AlertDialog jobs = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the first of the employer's jobs in the dialog and confirms it.
        jobs.getListView().performItemClick(jobs.getListView().getChildAt(0), 0, 0);
        jobs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        see(invite, "Java");
        invite.findViewById(R.id.btn).performClick();
        AppHarness.awaitToast("请选择面试时间");
        // the picker opens at this minute; turn the day wheel one day on
        invite.findViewById(R.id.rl_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHarness.await(() -> picker.findViewById(R.id.dpv_day).getHeight() > 0);
        // Drags the day wheel up by a fifth of its height. Idling the main looper for 500 ms lets
        // the wheel's scroll settle before confirming.
        drag(picker.findViewById(R.id.dpv_day), -picker.findViewById(R.id.dpv_day).getHeight() / 5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        picker.findViewById(R.id.tv_confirm).performClick();
        long picked = Long.parseLong(invite.interviewTime);
        // interviewTime is in seconds. More than 23 hours ahead shows the day wheel moved one day
        // on, leaving an hour of slack around the current minute.
        assertTrue(picked > System.currentTimeMillis() / 1000 + 23 * 3600);
        invite.findViewById(R.id.btn).performClick();
        assertEquals(InterviewActivity.class.getName(), AppHarness.nextStarted(invite).getComponent().getClassName());
        AppHarness.awaitToast("面试邀请已发送");
        // the job seeker gets it as a chat message and a notice
        String text = "面试邀请：公司7101「Java」，面试时间 " + minute(picked);
        assertEquals(text, AppHarness.post("greetings/tongzhi", "token", seeker.optString("token"), "start", "1", "pagenum", "10")
                .optJSONArray("data").optJSONObject(0).optString("content"));
        // Switching the login to the seeker makes the tabs and chat below run as that account.
        UserData.getInstance().login(seeker);
        Activity seekerTab = tab("0", R.id.rb_three);
        row(seekerTab, R.id.id_recycler_view, text).performClick();
        see(AppHarness.open(seekerTab), "您好，我想应聘", text);
    }

    @Test
    public void employerInterviews() {
        JSONObject seeker = AppHarness.seeker("13800017202");
        JSONObject boss = AppHarness.employer("13800017102");
        long time = now() + 3600;
        String id = invite(boss, seeker, time);
        Activity tab = tab("1", R.id.rb_four);
        AppHarness.await(() -> tab.findViewById(R.id.ll_interview) != null);
        // the Mine tab counts the interview and the conversation its invitation started
        AppHarness.await(() -> "1".contentEquals(((TextView) tab.findViewById(R.id.meet_count_tv)).getText())
                && "1".contentEquals(((TextView) tab.findViewById(R.id.num_chat)).getText()));
        tab.findViewById(R.id.ll_interview).performClick();
        InterviewActivity list = AppHarness.open(tab);
        see(list, "求职者7202", "Java", "待处理", "面试时间：" + minute(time));
        row(list, R.id.company_home_rv, "求职者7202").findViewById(R.id.item_ll).performClick();
        InterviewDetailActivity detail = AppHarness.open(list);
        AppHarness.await(() -> detail.contentLayout.getVisibility() == View.VISIBLE && "取消".contentEquals(detail.cancelButton.getText()));
        see(detail, "求职者7202", "13800017202", "Java", "待处理");
        detail.eliteDetailButton.performClick();
        assertEquals(EliteActivity.class.getName(), AppHarness.nextStarted(detail).getComponent().getClassName());
        // the resume's download needs a package, as on the candidate's resume
        detail.downloadButton.performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载简历需购买套餐"));
        ShadowDialog.getLatestDialog().dismiss();
        // cancel, first without a reason
        detail.cancelButton.performClick();
        // The first dialog confirms the cancel. The reason dialog opens after it, so it is read as
        // the latest dialog only after this tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.save).performClick();
        AppHarness.awaitToast("取消原因不能为空");
        ((EditText) reason.findViewById(R.id.et_dlo)).setText("岗位已招满");
        reason.findViewById(R.id.save).performClick();
        // Delivering the detail's result back to the list is what makes the list show the new
        // state.
        AppHarness.deliverResult(list, detail);
        see(list, "已取消");
        JSONObject seen = AppHarness.post("interview/q_details", "token", seeker.optString("token"), "id", id).optJSONObject("data");
        assertEquals(4, seen.optInt("state"));
        assertEquals("岗位已招满", seen.optString("failure_cause"));
    }

    @Test
    public void seekerInterviews() {
        JSONObject boss = AppHarness.employer("13800017103");
        JSONObject seeker = AppHarness.seeker("13800017203");
        long first = now() + 3600, second = first + 3600;
        String agreed = invite(boss, seeker, first);
        String refused = invite(boss, seeker, second);
        Activity tab = tab("0", R.id.rb_four);
        AppHarness.await(() -> tab.findViewById(R.id.interview) != null);
        tab.findViewById(R.id.interview).performClick();
        PersonInterviewActivity list = AppHarness.open(tab);
        see(list, "公司7103有限公司", "面试时间：" + minute(first), "面试时间：" + minute(second));
        // agree to the first, refuse the second
        PersonInterviewDetailsActivity detail = openInvitation(list, first);
        see(detail, "招聘者7103", "公司7103有限公司", "Java", "待处理");
        detail.agreeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.deliverResult(list, detail);
        AppHarness.await(() -> state(list, first).equals("已同意"));
        assertEquals(2, details(boss, agreed).optInt("state"));
        PersonInterviewDetailsActivity refuse = openInvitation(list, second);
        AppHarness.await(() -> "拒绝".contentEquals(refuse.cancelButton.getText()));
        refuse.cancelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.deliverResult(list, refuse);
        AppHarness.await(() -> state(list, second).equals("已拒绝"));
        assertEquals(3, details(boss, refused).optInt("state"));
        // cancel the agreed one with a reason
        PersonInterviewDetailsActivity cancel = openInvitation(list, first);
        AppHarness.await(() -> "取消".contentEquals(cancel.cancelButton.getText()));
        cancel.cancelButton.performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_dlo)).setText("已接受其他公司的录用");
        reason.findViewById(R.id.save).performClick();
        AppHarness.deliverResult(list, cancel);
        AppHarness.await(() -> state(list, first).equals("已取消"));
        assertEquals("已接受其他公司的录用", details(boss, agreed).optString("failure_cause"));
    }

    @Test
    public void evaluateAfterTheInterview() {
        JSONObject seeker = AppHarness.seeker("13800017204");
        JSONObject boss = AppHarness.employer("13800017104");
        long now = now();
        String id = invite(boss, seeker, now + 600), unanswered = invite(boss, seeker, now + 900);
        AppHarness.post("interview/operationinterview", "token", seeker.optString("token"), "id", id, "type", "2");
        AppHarness.backend().advanceClock(3600);
        // an invitation left unanswered past its time
        assertEquals(5, AppHarness.post("interview/q_details", "token", seeker.optString("token"), "id", unanswered)
                .optJSONObject("data").optInt("state"));
        // the employer evaluates the job seeker from the interview's detail
        InterviewDetailActivity interview = AppHarness.start(new Intent(app(), InterviewDetailActivity.class).putExtra("id", id));
        AppHarness.await(() -> "评价".contentEquals(interview.cancelButton.getText()));
        interview.cancelButton.performClick();
        CommentActivity comment = AppHarness.open(interview);
        // The comment screen is ready once it has three choice rows and its top part is visible.
        // Submitting before anything is chosen must be refused.
        AppHarness.await(() -> comment.contentLayout.getChildCount() == 3 && comment.topLayout.getVisibility() == View.VISIBLE);
        comment.findViewById(R.id.login).performClick();
        AppHarness.awaitToast("请选择评论");
        choose(comment, 1, 1, 1);
        comment.findViewById(R.id.login).performClick();
        AppHarness.awaitToast("评价成功");
        see(comment, "准时守约，沟通顺畅，专业扎实");
        // the job seeker reads it, evaluates the company, deletes that again
        UserData.getInstance().login(seeker);
        PersonInterviewDetailsActivity detail = AppHarness.start(new Intent(app(), PersonInterviewDetailsActivity.class).putExtra("id", id));
        AppHarness.await(() -> "评价".contentEquals(detail.cancelButton.getText()));
        detail.cancelButton.performClick();
        CommentActivity mine = AppHarness.open(detail);
        AppHarness.await(() -> mine.contentLayout.getChildCount() == 3 && mine.topLayout.getVisibility() == View.VISIBLE);
        assertEquals("准时守约，沟通顺畅，专业扎实", mine.contentOne.getText().toString());
        // Chooses the second answer of the first choice, none in the second, and the first of the
        // third. The text checked after submitting is what these choices produce.
        choose(mine, 2, 0, 1);
        mine.findViewById(R.id.login).performClick();
        AppHarness.awaitToast("评价成功");
        AppHarness.await(() -> "面试官敷衍，环境舒适".contentEquals(mine.contentTwo.getText()));
        mine.deleteView.performClick();
        AppHarness.awaitToast("删除成功");
        // Deleting the seeker's evaluation must bring back the empty label and the bottom area for
        // writing a new one.
        AppHarness.await(() -> "暂无评价".contentEquals(mine.contentTwo.getText()) && mine.bottomLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void readEvaluations() {
        JSONObject other = AppHarness.seeker("13800017206");
        JSONObject seeker = AppHarness.seeker("13800017205");
        JSONObject boss = AppHarness.employer("13800017105");
        long now = now();
        String one = invite(boss, seeker, now + 600), two = invite(boss, other, now + 600);
        AppHarness.post("interview/operationinterview", "token", seeker.optString("token"), "id", one, "type", "2");
        AppHarness.post("interview/operationinterview", "token", other.optString("token"), "id", two, "type", "2");
        AppHarness.backend().advanceClock(3600);
        evaluate(seeker, boss, seeker, one, "jobseekerevaluate", "11, 13");
        evaluate(other, boss, other, two, "jobseekerevaluate", "12, 13");
        evaluate(boss, boss, seeker, one, "recruiterevaluate", "1, 3");
        // what employers wrote of the job seeker, from the candidate's resume
        String intention = details(boss, one).optString("per_jobintension_id");
        EliteActivity elite = AppHarness.start(new Intent(app(), EliteActivity.class)
                .putExtra("u_id", seeker.optString("userid")).putExtra("id", intention));
        AppHarness.await(() -> elite.eliteLayout.getVisibility() == View.VISIBLE);
        elite.interviewTv.performClick();
        assertEquals(PInterviewDetailActivity.class.getName(), AppHarness.nextStarted(elite).getComponent().getClassName());
        elite.findViewById(R.id.tv_look).performClick();
        CommentListActivity ofSeeker = AppHarness.open(elite);
        see(ofSeeker, "全部1", "准时守约1", "迟到爽约0", "公司7105有限公司", "准时守约，沟通顺畅");
        // what job seekers wrote of the company, from the company's details; one tag picks its evaluations
        UserData.getInstance().login(seeker);
        String company = AppHarness.post("companyhomepage/selectcompanyinfo", "token", boss.optString("token"))
                .optJSONObject("data").optString("id");
        CompanyDetailsActivity details = AppHarness.start(new Intent(app(), CompanyDetailsActivity.class)
                .putExtra("companyinformation_id", Integer.parseInt(company)));
        // company_id turns positive once the details have loaded, so the evaluations tap sends a
        // real id.
        AppHarness.await(() -> details.company_id > 0);
        details.findViewById(R.id.tv_pinglun).performClick();
        CommentListActivity ofCompany = AppHarness.open(details);
        see(ofCompany, "全部2", "与描述相符2", "面试官敷衍1", "求职者7205", "面试官专业，与描述相符", "求职者7206", "面试官敷衍，与描述相符");
        chip(ofCompany, "面试官敷衍1").performClick();
        AppHarness.await(() -> !AppHarness.screenTexts(ofCompany).contains("求职者7205"));
        see(ofCompany, "求职者7206");
        // a company nobody evaluated
        AppHarness.employer("13800017106");
        // AppHarness.employer logged in as the new employer, so UserData's token belongs to it
        // until the seeker logs in again.
        String none = AppHarness.post("companyhomepage/selectcompanyinfo", "token", UserData.getInstance().token)
                .optJSONObject("data").optString("id");
        UserData.getInstance().login(seeker);
        CompanyDetailsActivity quiet = AppHarness.start(new Intent(app(), CompanyDetailsActivity.class)
                .putExtra("companyinformation_id", Integer.parseInt(none)));
        AppHarness.await(() -> quiet.company_id > 0);
        quiet.findViewById(R.id.tv_pinglun).performClick();
        AppHarness.open(quiet);
        AppHarness.awaitToast("暂无评价");
    }

    // ---------------------------------------------------------------- the other side's steps and the screens

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in's clock. */
    private static long now() {
        // Returns the backend's current time in seconds, which advanceClock moves, unlike the
        // device clock.
        return AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time");
    }

    /** The employer invites the job seeker for the employer's open job, as PInterviewDetailActivity sends it. */
    private static String invite(JSONObject boss, JSONObject seeker, long time) {
        String token = boss.optString("token");
        // Uses the first job that interview/selectjob lists for the employer. Every invite assumes
        // at least one exists.
        String job = AppHarness.post("interview/selectjob", "token", token).optJSONArray("data").optJSONObject(0).optString("job_id");
        return AppHarness.post("interview/interview_appointment", "token", token, "job_seeker_id", seeker.optString("userid"),
                "job_id", job, "interview_time", String.valueOf(time)).optJSONObject("data").optString("id");
    }

    private static JSONObject details(JSONObject boss, String id) {
        return AppHarness.post("interview/z_details", "token", boss.optString("token"), "id", id).optJSONObject("data");
    }

    private static void evaluate(JSONObject by, JSONObject boss, JSONObject seeker, String id, String path, String tags) {
        // A cscode of 0 means the evaluation post succeeded. Any other code fails the test at the
        // call.
        assertEquals(0, AppHarness.post("evaluate/" + path, "token", by.optString("token"), "id", id, "content", tags,
                "recruiter_id", boss.optString("userid"), "job_seeker_id", seeker.optString("userid")).optInt("cscode"));
    }

    /** A main screen's tab for a role ("0" job seeker, "1" employer). */
    private static Activity tab(String identity, int tabId) {
        // The identity preference is set before BottomActivity starts, so it builds that role's
        // tabs.
        SharedPrefsUtil.putString(app(), "UserData", "identity", identity);
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        bottom.findViewById(tabId).performClick();
        return bottom;
    }

    private static String minute(long seconds) {
        // Seconds are multiplied by 1000 and rendered to the minute, so two times within the same
        // minute give the same text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    private static PersonInterviewDetailsActivity openInvitation(PersonInterviewActivity list, long time) {
        // Finds the invitation's row by its time text and opens its detail. It returns only once
        // the detail content is visible.
        row(list, R.id.company_home_rv, "面试时间：" + minute(time)).findViewById(R.id.item_ll).performClick();
        PersonInterviewDetailsActivity detail = AppHarness.open(list);
        AppHarness.await(() -> detail.contentLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String state(Activity list, long time) {
        // Reads the state label of the row whose time text matches, as the list currently shows
        // it.
        return ((TextView) row(list, R.id.company_home_rv, "面试时间：" + minute(time)).findViewById(R.id.state_tv)).getText().toString();
    }

    /** Checks one answer in each of the comment screen's choices (1 the first, 2 the second, 0 none). */
    private static void choose(CommentActivity comment, int... answers) {
        for (int i = 0; i < answers.length; i++) {
            // A 0 skips that choice row. 1 taps btn1 and 2 taps btn2 in the row at the same index.
            if (answers[i] > 0) comment.contentLayout.getChildAt(i).findViewById(answers[i] == 1 ? R.id.btn1 : R.id.btn2).performClick();
        }
    }

    private static View chip(CommentListActivity list, String text) {
        // Compares each chip's whole text, including its count. It throws when no chip matches.
        for (int i = 0; i < list.flowLayout.getChildCount(); i++) {
            if (((TextView) list.flowLayout.getChildAt(i)).getText().toString().equals(text)) return list.flowLayout.getChildAt(i);
        }
        throw new AssertionError("no chip " + text);
    }

    /** A finger dragging a wheel by dy pixels. */
    private static void drag(View wheel, float dy) {
        // Sends DOWN at the wheel's vertical middle, MOVE by dy after 50 ms, and UP at the same
        // spot after 100 ms. A negative dy drags upward.
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    private static void see(Activity screen, String... texts) {
        // Rethrows a timeout with every text the screen currently shows, so a failure names what
        // is missing and what is there.
        try {
            AppHarness.await(() -> AppHarness.screenTexts(screen).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + Arrays.toString(texts) + " in " + AppHarness.screenTexts(screen));
        }
    }

    /** The row of a list that shows a text (waits for it). */
    private static View row(Activity screen, int listId, String text) {
        // Waits for the text first, then returns the first attached child of the list that
        // contains it anywhere in its own tree.
        see(screen, text);
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + AppHarness.screenTexts(screen));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects texts in preorder, including those of nested TextViews, so a row matches on any
        // label inside it.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
