/*
 * Runs the recruiter's side of the app end to end, tapping real screens and reading the backend's
 * replies to confirm what was saved. It covers job posting and management, part-time jobs,
 * candidate lists with filters and search, resume viewing and download, company details and the
 * recruiter profile. Parent screens learn about a child's changes only through
 * AppHarness.deliverResult, so the tests pass results back one level at a time, innermost first.
 * The helpers below imitate user input: pick() turns NumberPicker wheels and fires their
 * listeners, find() looks views up by exact text, and openRow() taps a RecyclerView row.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.CompanyMineSetActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.CompanyDetailsActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.activity.PostJobDetailActivity;
import com.caltador.yuecai.ui.activity.PostJobesPartTimeActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.inputactivity.CompanyInformationSetActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;
import com.test.BottomDialogHelper;
import com.test.CompanyMineSetCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The employer's jobs, candidates, resumes, company homepage and profile. */
public class EmployerJobsTest extends AppTest {
    /**
     * Base64 text that pickImage decodes and writes to the cache as logo.png. The upload checks
     * only look at the returned URL's host prefix and .png ending, not at the image itself.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPQ6nkGRwzEcQCSEhnB8COUegAAAABJRU5ErkJggg==";

    /**
     * A package is bought first so that ten extra posts go through. Ten posts plus the employer's
     * existing job make 11 rows, and the new Python job makes 12, which comes back to the caller
     * as result code 5 with job_num "12".
     */
    @Test
    public void jobManagementPostsAJobAndBackReturnsTheCount() {
        String token = AppHarness.employer("13800015001").optString("token");
        buyPackage(token);
        for (int i = 0; i < 10; i++) {
            postJob(token, "112");
        }
        Activity bottom = AppHarness.mineTab("1");
        JobManageActivity manage = (JobManageActivity) AppHarness.row(bottom, R.id.job_manage);
        AppHarness.await(() -> manage.adapter.getData().size() == 11); // both pages
        PostJobesActivity post = (PostJobesActivity) AppHarness.row(manage, R.id.release_job);
        // Mode "1" is the new-post screen; editing an existing job (see below) opens the same
        // activity in mode "2".
        assertEquals("1", post.mode);
        assertFalse(post.findViewById(R.id.btn_clear).isShown()); // 清空 deletes an existing job only
        fillJob(post, "Python", "西二旗大街2号");
        AppHarness.deliverResult(manage, post);
        AppHarness.await(() -> manage.adapter.getData().size() == 12 && AppHarness.shows(manage, "Python")); // reloaded from the first page
        manage.findViewById(R.id.fanhui).performClick();
        assertEquals(5, shadowOf(manage).getResultCode());
        assertEquals("12", shadowOf(manage).getResultIntent().getStringExtra("job_num"));
    }

    /**
     * Starts from two jobs, the account's own Java job and the posted one. Java is refreshed to
     * the top of the popular list, its address edited, then closed so it leaves that list. Python
     * is deleted, leaving one row, and the backend then answers its id with cscode 1.
     */
    @Test
    public void postedJobRefreshesEditsClosesAndDeletes() {
        String token = AppHarness.employer("13800015021").optString("token");
        JSONObject second = postJob(token, "112");
        assertEquals(0, second.optInt("cscode"));
        JobManageActivity manage = (JobManageActivity) AppHarness.row(AppHarness.mineTab("1"), R.id.job_manage);
        AppHarness.await(() -> manage.adapter.getData().size() == 2);
        PostJobDetailActivity detail = openRow(manage, "Java");
        AppHarness.await(() -> AppHarness.shows(detail, "审核通过"));
        // The id is kept before editing because later checks ask the backend directly for this
        // job.
        String javaId = detail.jobId;
        detail.findViewById(R.id.initdatabtn).performClick();
        AppHarness.awaitToast("刷新成功");
        // A refreshed job must be first in the popular list, index 0 of the 100-row page.
        assertEquals(javaId, popularJobs(token).optJSONObject(0).optString("id"));
        PostJobesActivity edit = (PostJobesActivity) AppHarness.row(detail, R.id.iv_bianji);
        assertEquals("2", edit.mode);
        AppHarness.input(edit, R.id.add_two_ll, R.id.et_suggest_content, "上地十街10号", R.id.wx_sure);
        edit.findViewById(R.id.next_mine).performClick();
        // Results travel back one level at a time: the editor to the detail screen, then the
        // detail screen to the list, which is what makes the list reload.
        AppHarness.deliverResult(detail, edit);
        AppHarness.deliverResult(manage, detail);
        assertEquals("上地十街10号", job(token, javaId).optString("address"));
        PostJobDetailActivity again = openRow(manage, "Java");
        AppHarness.await(() -> AppHarness.shows(again, "关闭职位"));
        again.findViewById(R.id.open_job_btn).performClick();
        AppHarness.deliverResult(manage, again);
        // The reply is searched as JSON text for the exact "id":"<javaId>" pair, so a closed job
        // must be absent from the whole page.
        assertFalse(popularJobs(token).toString().contains("\"id\":\"" + javaId + "\""));
        PostJobDetailActivity python = openRow(manage, "Python");
        AppHarness.await(() -> AppHarness.shows(python, "审核通过"));
        String pythonId = python.jobId;
        // Only the editor opened from an existing job shows the delete button; the delete still
        // waits for the confirm dialog's tv_enter.
        PostJobesActivity delete = (PostJobesActivity) AppHarness.row(python, R.id.iv_bianji);
        delete.findViewById(R.id.btn_clear).performClick();
        assertTrue(dialogShows(ShadowDialog.getLatestDialog(), "您确认删除该职位吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.deliverResult(python, delete);
        AppHarness.deliverResult(manage, python);
        AppHarness.await(() -> manage.adapter.getData().size() == 1);
        // job() returns the raw reply when cscode is not 0, so the failed lookup's cscode 1 is
        // read here.
        assertEquals(1, job(token, pythonId).optInt("cscode"));
    }

    /**
     * With no package, the account's own job plus one posted leave no free post for a third. The
     * app offers 去购买 and opens ComboActivity. After a backend-side purchase the same filled form
     * is posted again, giving 3 rows.
     */
    @Test
    public void postingPastTheFreeJobsAsksToBuyAPackage() {
        String token = AppHarness.employer("13800015031").optString("token");
        postJob(token, "112");
        JobManageActivity manage = (JobManageActivity) AppHarness.row(AppHarness.mineTab("1"), R.id.job_manage);
        PostJobesActivity post = (PostJobesActivity) AppHarness.row(manage, R.id.release_job);
        fillJob(post, "PHP", "西二旗大街2号");
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && dialogShows(ShadowDialog.getLatestDialog(), "去购买"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(ComboActivity.class.getName(), AppHarness.nextStarted(post).getComponent().getClassName());
        buyPackage(token);
        post.findViewById(R.id.next_mine).performClick();
        AppHarness.deliverResult(manage, post);
        AppHarness.await(() -> manage.adapter.getData().size() == 3);
    }

    /**
     * Creates a part-time job through the backend, then opens it by id to close it, rename it and
     * delete it. Each step is checked against the stored job.
     */
    @Test
    public void partTimeJobClosesIsEditedAndDeleted() throws Exception {
        String token = AppHarness.employer("13800015111").optString("token");
        // Times are Unix seconds: now plus 86400 is one day ahead, and the shift ends 8 * 3600 =
        // 28800 seconds, eight hours, after it starts.
        long day = System.currentTimeMillis() / 1000 + 86400;
        JSONObject posted = AppHarness.post("companypositionmanagement/addpublishingposts", "token", token, "post_type_id", "1",
                "job_name", "促销员", "number_people", "3", "height", "不限", "age", "18,30", "sex", "不限", "price", "150",
                "price_type", "元/天", "settlement_type", "1", "settlement_time", String.valueOf(day), "city_id", "110100",
                "area_id", "110108", "address", "中关村广场", "contacts_username", "王店长", "telephone", "13800015119", "remarks", "",
                "work_time", new JSONArray().put(new JSONObject().put("start_time", day).put("end_time", day + 8 * 3600)));
        String id = posted.optJSONObject("data").optString("id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostJobesPartTimeActivity.class).putExtra("id", id);
        PostJobesPartTimeActivity partTime = AppHarness.start(open);
        // Both the loaded name and the close button must be there before the tap, or the tap could
        // land before the screen has the job.
        AppHarness.await(() -> "促销员".equals(partTime.jobNameEdit.getText().toString()) && AppHarness.shows(partTime, "关闭职位"));
        partTime.findViewById(R.id.open_job_btn).performClick();
        AppHarness.await(() -> AppHarness.shows(partTime, "开启职位"));
        // After closing, the stored open_job value is 1 and the button now reads 开启职位.
        assertEquals(1, job(token, id).optInt("open_job"));
        AppHarness.type(partTime, R.id.edt_job_name, "理货员");
        partTime.findViewById(R.id.next_mine).performClick();
        AppHarness.await(partTime::isFinishing);
        assertEquals("理货员", job(token, id).optString("job_name"));
        // The same intent is reused, so the reopened screen loads the job from the backend and
        // must show the saved name.
        PostJobesPartTimeActivity again = AppHarness.start(open);
        AppHarness.await(() -> "理货员".equals(again.jobNameEdit.getText().toString()));
        again.findViewById(R.id.btn_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.await(again::isFinishing);
        assertEquals(1, job(token, id).optInt("cscode"));
    }

    /**
     * Shows one seeker's card on the employer's candidate tab and checks the city and filter
     * screens. The filter screen keeps its ticks between openings, so each visit first undoes the
     * previous choice before ticking new ones.
     */
    @Test
    public void candidatesAreListedFilteredAndOpenTheResume() {
        AppHarness.seeker("13800015011");
        AppHarness.employer("13800015012");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        AppHarness.await(() -> AppHarness.shows(bottom, "求职者5011(男)"));
        assertTrue(AppHarness.shows(bottom, "北京大学"));
        // Switching to 上海市 must hide the Beijing seeker, and switching back to 北京市 must show the
        // card again.
        pickCity(bottom, "上海市");
        AppHarness.await(() -> !AppHarness.shows(bottom, "求职者5011(男)"));
        pickCity(bottom, "北京市");
        AppHarness.await(() -> AppHarness.shows(bottom, "求职者5011(男)"));
        Activity filter = AppHarness.row(bottom, R.id.btn_tv);
        AppHarness.await(() -> find(filter.getWindow().getDecorView(), "暂不考虑") != null);
        find(filter.getWindow().getDecorView(), "暂不考虑").performClick();
        filter.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(bottom, filter);
        AppHarness.await(() -> !AppHarness.shows(bottom, "求职者5011(男)"));
        Activity again = AppHarness.row(bottom, R.id.btn_tv);
        AppHarness.await(() -> find(again.getWindow().getDecorView(), "随时到岗") != null);
        // The first tap unticks 暂不考虑 left from the last visit; 随时到岗 and 8-10K are then ticked,
        // which the seeker matches.
        find(again.getWindow().getDecorView(), "暂不考虑").performClick();
        find(again.getWindow().getDecorView(), "随时到岗").performClick();
        find(again.getWindow().getDecorView(), "8-10K").performClick();
        // The recommend row opens its own screen, which must list the employer's company before
        // the filter is confirmed.
        Activity recommended = AppHarness.row(again, R.id.recommend_ll);
        AppHarness.await(() -> AppHarness.shows(recommended, "公司5012"));
        again.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(bottom, again);
        AppHarness.await(() -> AppHarness.shows(bottom, "求职者5011(男)"));
        EliteActivity elite = openRow(bottom, "求职者5011(男)");
        AppHarness.await(() -> elite.eliteLayout.getVisibility() == View.VISIBLE);
        assertTrue(AppHarness.shows(elite, "求职者5011"));
        assertTrue(AppHarness.shows(elite, "星河科技"));
        // After the tap the phone row must read the seeker's registered number in full.
        elite.phoneTv.performClick();
        assertEquals("13800015011", elite.phoneTv.getText().toString());
        // reopened with 8-10K ticked: unticking it and ticking 25-35K leaves out the 10-15K seeker
        Activity third = AppHarness.row(bottom, R.id.btn_tv);
        AppHarness.await(() -> find(third.getWindow().getDecorView(), "8-10K") != null);
        find(third.getWindow().getDecorView(), "8-10K").performClick();
        find(third.getWindow().getDecorView(), "25-35K").performClick();
        third.findViewById(R.id.makesure).performClick();
        AppHarness.deliverResult(bottom, third);
        AppHarness.await(() -> !AppHarness.shows(bottom, "求职者5011(男)"));
    }

    /**
     * A search for "Pyth" picked as Python hides the Java seeker, and "Ja" picked as Java shows
     * the seeker again. Both terms then sit in the history, whose delete, once confirmed, empties
     * the backend's history list too.
     */
    @Test
    public void searchFindsCandidatesByJobNameAndKeepsTheHistory() {
        AppHarness.seeker("13800015061");
        AppHarness.employer("13800015062");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        AppHarness.await(() -> AppHarness.shows(bottom, "求职者5061(男)"));
        search(bottom, "Pyth", "Python");
        AppHarness.await(() -> AppHarness.shows(bottom, "Python") && !AppHarness.shows(bottom, "求职者5061(男)"));
        search(bottom, "Ja", "Java");
        AppHarness.await(() -> AppHarness.shows(bottom, "求职者5061(男)"));
        Activity again = AppHarness.row(bottom, R.id.rl_search_btn);
        AppHarness.await(() -> find(again.findViewById(R.id.search_fl_two), "Java") != null
                && find(again.findViewById(R.id.search_fl_two), "Python") != null);
        again.findViewById(R.id.iv_delete_search_tags).performClick();
        assertTrue(dialogShows(ShadowDialog.getLatestDialog(), "您确定要删除搜索历史吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.await(() -> find(again.findViewById(R.id.search_fl_two), "Java") == null);
        // The history is read back with the token of whoever is logged in now, taken from
        // UserData.
        assertEquals(0, AppHarness.post("elitelist/history_search", "token", UserData.getInstance().token).optJSONArray("data").length());
    }

    /**
     * Checks the banner link, the package prompt before a purchase, and the download afterwards.
     * The download must open a readable PDF through a content URI and use up one package use.
     */
    @Test
    public void resumeBannersAndDownloadNeedingAPackage() throws Exception {
        AppHarness.seeker("13800015041");
        String token = AppHarness.employer("13800015042").optString("token");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        EliteActivity elite = openRow(bottom, "求职者5041(男)");
        // The banner's click listener is bound after the layout becomes visible, so the test waits
        // for both.
        AppHarness.await(() -> elite.eliteLayout.getVisibility() == View.VISIBLE && elite.imageOne.hasOnClickListeners());
        elite.imageOne.performClick();
        // The banner opens its link with the employer's token appended as the last query
        // parameter.
        assertEquals("https://ads.example.com/recruit?from=app&token=" + token, shadowOf(elite).getNextStartedActivity().getDataString());
        elite.resumeTv.performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && dialogShows(ShadowDialog.getLatestDialog(), "下载简历需购买套餐"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(ComboActivity.class.getName(), AppHarness.nextStarted(elite).getComponent().getClassName());
        buyPackage(token);
        // The count is read after buying and before downloading, so the expected drop is exactly
        // one.
        int uses = AppHarness.backend().packageUsesLeft("13800015042");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        elite.resumeTv.performClick();
        Intent[] viewer = new Intent[1];
        AppHarness.await(() -> (viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        assertEquals("application/pdf", viewer[0].getType());
        assertEquals("content", viewer[0].getData().getScheme()); // a file uri would stop the app
        // read() returns -1 only for an empty stream, so this checks that the viewer can read at
        // least one byte through the URI.
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(viewer[0].getData()).read() != -1);
        // the download took one use of the package
        assertEquals(uses - 1, AppHarness.backend().packageUsesLeft("13800015042"));
    }

    /**
     * Seeker 5051's resume is only viewed, through elite_details with that seeker's first job
     * intention. Seeker 5053 applies to the employer's first job. Each list must show only its own
     * candidate, and the received resume records the job applied for, Java.
     */
    @Test
    public void viewedAndReceivedResumesListTheCandidates() {
        JSONObject seeker = AppHarness.seeker("13800015051");
        String intention = AppHarness.post("jobintension/job_list", "token", seeker.optString("token")).optJSONArray("data")
                .optJSONObject(0).optString("id");
        String applicant = AppHarness.seeker("13800015053").optString("token");
        String token = AppHarness.employer("13800015052").optString("token");
        String jobId = AppHarness.post("companypositionmanagement/positionmanagementlist", "token", token, "page", "1", "pagenum", "10")
                .optJSONArray("data").optJSONObject(0).optString("id");
        // A cscode of 0 from the one-touch delivery means the application was accepted before any
        // screen is opened.
        assertEquals(0, AppHarness.post("joblist/onetouchdelivery", "token", applicant, "ids", jobId).optInt("cscode"));
        AppHarness.post("elitelist/elite_details", "token", token, "u_id", seeker.optString("userid"), "id", intention);
        Activity bottom = AppHarness.mineTab("1");
        Activity viewed = AppHarness.row(bottom, R.id.ll_communicate);
        AppHarness.await(() -> AppHarness.shows(viewed, "浏览简历") && AppHarness.shows(viewed, "求职者5051(男)"));
        assertFalse(AppHarness.shows(viewed, "求职者5053(男)"));
        EliteActivity elite = openRow(viewed, "求职者5051(男)");
        AppHarness.await(() -> elite.eliteLayout.getVisibility() == View.VISIBLE);
        assertTrue(AppHarness.shows(elite, "北京大学"));
        Activity received = AppHarness.row(bottom, R.id.jieshou);
        AppHarness.await(() -> AppHarness.shows(received, "已收简历") && AppHarness.shows(received, "求职者5053(男)"));
        assertFalse(AppHarness.shows(received, "求职者5051(男)"));
        EliteActivity sent = openRow(received, "求职者5053(男)");
        AppHarness.await(() -> sent.eliteLayout.getVisibility() == View.VISIBLE);
        assertEquals("Java", sent.rjobName);
    }

    /**
     * Checks the registration defaults (company name, 20-99人, 暂无 website), then uploads a logo,
     * sets the website and size, and saves. The introduction is rejected at 1001 characters and
     * accepted when short.
     */
    @Test
    public void companyInformationAndIntroductionAreSaved() {
        String token = AppHarness.employer("13800015071").optString("token");
        Activity companyInfo = AppHarness.row(AppHarness.mineTab("1"), R.id.company_information);
        Activity info = AppHarness.row(companyInfo, R.id.company_one);
        AppHarness.await(() -> AppHarness.shows(info, "公司5071有限公司") && AppHarness.shows(info, "20-99人") && AppHarness.shows(info, "暂无"));
        CompanyInformationSetActivity set = (CompanyInformationSetActivity) AppHarness.row(info, R.id.company_msg_sure);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        set.findViewById(R.id.photo_rl).performClick();
        // The photo row starts the gallery picker with request 300, which pickImage answers with
        // the PNG above.
        pickImage(set);
        // the prefilled logo is the one the first run stored (the stand-in's splash image); wait for the upload's
        AppHarness.await(() -> set.logoUrl.startsWith(AppHarness.backend().url()) && set.logoUrl.endsWith(".png")
                && !set.logoUrl.endsWith("/ad/splash.png"));
        Activity url = AppHarness.row(set, R.id.company_jiancheng_name);
        // Confirming an empty website field only shows a toast, leaving the screen open for
        // typing.
        url.findViewById(R.id.sure).performClick();
        AppHarness.awaitToast("请输入公司官网");
        AppHarness.type(url, R.id.input_et_url, "www.gongsi5071.example");
        url.findViewById(R.id.sure).performClick();
        AppHarness.deliverResult(set, url);
        set.findViewById(R.id.company_name_rl).performClick();
        // The first wheel set to 3 is the choice the info screen later shows as 500-999人.
        pick(3);
        set.findViewById(R.id.company_msg_sure).performClick();
        AppHarness.deliverResult(info, set);
        AppHarness.await(() -> AppHarness.shows(info, "500-999人") && AppHarness.shows(info, "www.gongsi5071.example"));
        JSONObject saved = AppHarness.post("companyhomepage/selectcompanyinfo", "token", token).optJSONObject("data");
        // The stored logo must be the exact URL the upload returned, not the prefilled one.
        assertEquals(set.logoUrl, saved.optString("logo"));
        Activity introduce = AppHarness.row(companyInfo, R.id.company_two);
        introduce.findViewById(R.id.wx_sure).performClick();
        AppHarness.awaitToast("请输入公司介绍");
        // new char[1001] holds 1001 '\0' characters, so the replace gives 1001 copies of 招. The
        // backend refuses that, the toast says 保存失败, and the screen stays open.
        AppHarness.type(introduce, R.id.et_suggest_content, new String(new char[1001]).replace('\0', '招'));
        introduce.findViewById(R.id.wx_sure).performClick();
        AppHarness.awaitToast("保存失败");
        assertFalse(introduce.isFinishing());
        AppHarness.type(introduce, R.id.et_suggest_content, "专注招聘服务十年");
        introduce.findViewById(R.id.wx_sure).performClick();
        AppHarness.await(introduce::isFinishing);
        Activity reopened = AppHarness.row(companyInfo, R.id.company_two);
        AppHarness.await(() -> AppHarness.shows(reopened, "专注招聘服务十年"));
    }

    /**
     * Adds a custom welfare tag and checks that a duplicate is refused, saves two tags, then sets
     * working hours and rest days. A seeker opening the company details by id must see 9:00-18:00
     * and 双休.
     */
    @Test
    public void welfareAndWorkTimeShowOnTheCompanyDetails() {
        String token = AppHarness.employer("13800015081").optString("token");
        Activity menu = AppHarness.row(AppHarness.row(AppHarness.mineTab("1"), R.id.company_information), R.id.company_three);
        Activity welfare = AppHarness.row(menu, R.id.company_welfare);
        AppHarness.await(() -> find(welfare.getWindow().getDecorView(), "+ 自定义") != null);
        welfare.findViewById(R.id.tv_sure).performClick();
        AppHarness.awaitToast("请选择公司福利");
        find(welfare.getWindow().getDecorView(), "+ 自定义").performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_dlo)).setText("弹性工作");
        add.findViewById(R.id.save).performClick();
        AppHarness.await(() -> find(welfare.getWindow().getDecorView(), "弹性工作") != null);
        find(welfare.getWindow().getDecorView(), "+ 自定义").performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_dlo)).setText("弹性工作");
        again.findViewById(R.id.save).performClick();
        // The duplicate name is refused with a toast while the add dialog stays open, so it is
        // closed with cancel.
        AppHarness.awaitToast("标签已存在");
        assertTrue(again.isShowing());
        again.findViewById(R.id.cancel).performClick();
        find(welfare.getWindow().getDecorView(), "弹性工作").performClick();
        find(welfare.getWindow().getDecorView(), "五险一金").performClick();
        welfare.findViewById(R.id.tv_sure).performClick();
        AppHarness.await(welfare::isFinishing);
        assertEquals("工作时间", ((TextView) ((ViewGroup) menu.findViewById(R.id.work_time_ll)).getChildAt(0)).getText().toString());
        Activity time = AppHarness.row(menu, R.id.work_time_ll);
        time.findViewById(R.id.tv_sure).performClick();
        AppHarness.awaitToast("请选择工作时间");
        time.findViewById(R.id.work_time_ll).performClick();
        // The two wheel values, 18 and 36, are the hours that the company details later show as
        // 9:00-18:00.
        pick(18, 36);
        time.findViewById(R.id.rb_one_one).performClick();
        time.findViewById(R.id.rb_two_two).performClick();
        time.findViewById(R.id.tv_sure).performClick();
        AppHarness.await(time::isFinishing);
        JSONObject company = AppHarness.post("companyhomepage/selectcompanyinfo", "token", token).optJSONObject("data");
        assertTrue(company.toString(), company.optString("welfare").contains("弹性工作"));
        AppHarness.seeker("13800015082");
        // The company id comes from the saved company info read just above, and the details screen
        // is opened after a seeker is registered.
        Activity details = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class)
                .putExtra("companyinformation_id", company.optInt("id")));
        AppHarness.await(() -> AppHarness.shows(details, "9:00-18:00") && AppHarness.shows(details, "双休"));
    }

    /**
     * Renames the recruiter, picks Java as the position and uploads a head photo. The mine tab
     * must show the new name and position, and the backend must hold the uploaded photo URL.
     */
    @Test
    public void recruiterProfileChangesShowOnTheMineTab() {
        String token = AppHarness.employer("13800015091").optString("token");
        Activity bottom = AppHarness.mineTab("1");
        AppHarness.await(() -> AppHarness.shows(bottom, "招聘者5091"));
        Activity profile = AppHarness.row(bottom, R.id.company_mine_message);
        AppHarness.await(() -> AppHarness.shows(profile, "招聘者5091") && AppHarness.shows(profile, "13800015091"));
        AppHarness.input(profile, R.id.name_rl, R.id.input_et_name, "张经理", R.id.confirm_name);
        InputJobActivity job = (InputJobActivity) AppHarness.row(profile, R.id.company_people_ll);
        // The job name list loads in the background; typing before it exists would have nothing to
        // filter.
        AppHarness.await(() -> job.jobSearchList != null);
        AppHarness.type(job, R.id.input_et_jbo, "Java");
        AppHarness.itemClick(job.findViewById(R.id.listView), "Java");
        AppHarness.deliverResult(profile, job);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.rl_my_photo).performClick();
        pickImage(profile);
        // The upload result is only kept on the screen's model, so the test casts to reach
        // headPhoto.
        CompanyMineSetCallback model = (CompanyMineSetCallback) ((CompanyMineSetActivity) profile).model;
        AppHarness.await(() -> model.headPhoto.startsWith(AppHarness.backend().url()) && model.headPhoto.endsWith(".png"));
        profile.findViewById(R.id.tv_confirm_change).performClick();
        AppHarness.deliverResult(bottom, profile);
        AppHarness.await(() -> AppHarness.shows(bottom, "张经理") && AppHarness.shows(bottom, "Java"));
        assertEquals(model.headPhoto, AppHarness.post("my/select_info", "token", token).optJSONObject("data").optString("head_photo"));
    }

    /**
     * Confirming the company switch must restart at IdentityActivity with FLAG_ACTIVITY_CLEAR_TASK
     * set. Choosing the company role there opens CompanyMessageActivity, and the account then
     * reports pos_count 0.
     */
    @Test
    public void switchingCompanyStartsTheCompanyStepsAgain() {
        String token = AppHarness.employer("13800015101").optString("token");
        Activity profile = AppHarness.row(AppHarness.mineTab("1"), R.id.company_mine_message);
        AppHarness.await(() -> AppHarness.shows(profile, "公司5101有限公司"));
        profile.findViewById(R.id.company_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // Implicit intents have no component, so that is checked before the class name. Started
        // intents that are not IdentityActivity are taken off the queue and skipped.
        AppHarness.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(IdentityActivity.class.getName()));
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity identity = AppHarness.start(next[0]);
        identity.findViewById(R.id.ll_company).performClick();
        assertEquals(CompanyMessageActivity.class.getName(), AppHarness.nextStarted(identity).getComponent().getClassName());
        assertEquals(0, AppHarness.post("my/select_info", "token", token).optJSONObject("data").optInt("pos_count"));
    }

    // ---------------------------------------------------------------- the steps, as the user does them


    /** Fills a full-time job (本科, 1-3年, 10K-20K, 北京市 海淀区) and taps the post button. */
    private static void fillJob(PostJobesActivity post, String job, String address) {
        post.findViewById(R.id.post_job_ll).performClick();
        // The job type choice comes from a bottom dialog kept in BottomDialogHelper's static
        // field, and quanzhi is the full-time option.
        BottomDialogHelper.bottomDialog.findViewById(R.id.quanzhi).performClick();
        InputJobActivity name = (InputJobActivity) AppHarness.row(post, R.id.post_job_name_ll);
        AppHarness.await(() -> name.jobSearchList != null);
        AppHarness.type(name, R.id.input_et_jbo, job);
        AppHarness.itemClick(name.findViewById(R.id.listView), job);
        AppHarness.deliverResult(post, name);
        post.findViewById(R.id.post_education_ll).performClick();
        pick(4);
        post.findViewById(R.id.company_mine_jbo_ll).performClick();
        pick(2);
        post.findViewById(R.id.company_xz_ll).performClick();
        // The salary picker has two wheels, set in order to 10 and 9.
        pick(10, 9);
        Activity city = AppHarness.row(post, R.id.add_ll);
        ListView cities = city.findViewById(R.id.city_listView);
        AppHarness.await(() -> cities.getAdapter() != null);
        AppHarness.itemClick(cities, "北京市");
        // The city tap starts the area screen, which open() returns so its list can be used.
        Activity area = AppHarness.open(city);
        ListView areas = area.findViewById(R.id.area_listView);
        AppHarness.await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        AppHarness.itemClick(areas, "海淀区");
        // The area result goes to the city screen first, then the city result to the post screen,
        // matching how the screens were stacked.
        AppHarness.deliverResult(city, area);
        AppHarness.deliverResult(post, city);
        AppHarness.input(post, R.id.add_two_ll, R.id.et_suggest_content, address, R.id.wx_sure);
        AppHarness.input(post, R.id.company_home_ll, R.id.et_suggest_content, "负责" + job + "服务的开发", R.id.wx_sure);
        post.findViewById(R.id.next_mine).performClick();
    }

    /** Types part of a job name into the candidates tab's search and taps the suggestion. */
    private static Activity search(Activity bottom, String typed, String name) {
        // Each call opens a fresh search screen from the candidate tab and returns it after its
        // result has been delivered.
        Activity search = AppHarness.row(bottom, R.id.rl_search_btn);
        AppHarness.type(search, R.id.et_input_search, typed);
        ListView suggestions = search.findViewById(R.id.listView);
        // Suggestions appear only after the typed text is matched, so the test waits for at least
        // one row before tapping.
        AppHarness.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        AppHarness.itemClick(suggestions, name);
        AppHarness.deliverResult(bottom, search);
        return search;
    }

    /** Picks a city on the candidates tab's city row. */
    private static void pickCity(Activity bottom, String name) {
        Activity city = AppHarness.row(bottom, R.id.rl_city);
        ListView cities = city.findViewById(R.id.city_listView);
        AppHarness.await(() -> cities.getAdapter() != null);
        AppHarness.itemClick(cities, name);
        AppHarness.deliverResult(bottom, city);
    }

    // ---------------------------------------------------------------- helpers

    /** Answers the gallery picker (request 300) with a small PNG file, as Android does. */
    private static void pickImage(Activity activity) {
        // The next activity started for a result must be the gallery request with code 300; any
        // other code fails here before the file is written.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        // The file is rewritten on each call under the same name in the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        } catch (java.io.IOException e) {
            // The helper declares no checked exception, so a failed write is rethrown unchecked
            // and fails the test.
            throw new IllegalStateException(e);
        }
        // The reply carries a file URI, as the gallery returns one, with RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A job the recruiter posts as the app posts it (full-time, 北京市 海淀区); returns the reply. */
    private static JSONObject postJob(String token, String jobId) {
        // Every field is fixed except job_id: a full-time post in city 110100, area 110108, paying
        // 10 to 20.
        return AppHarness.post("companypositionmanagement/addpublishingposts", "token", token, "job_id", jobId, "post_type_id", "2",
                "experience_id", "4", "educational_id", "5", "expected_city", "110100", "expected_area", "110108",
                "address", "中关村大街2号", "job_description", "负责开发", "min", "10", "max", "20");
    }

    /** A monthly package bought through the wallet's endpoints, paid by the test's own call (the payment platform). */
    private static void buyPackage(String token) {
        // An order for price 98 and good_type 3 is requested as the recruiter. The backend then
        // pays it with the returned order_str, and the assertion needs that payment to succeed.
        JSONObject order = AppHarness.post("pay/getpayorder", "token", token, "client_type", "1", "identity", "1",
                "price", "98", "good_type", "3").optJSONObject("data");
        assertTrue(AppHarness.backend().payOrder(order.optString("order_str")));
    }

    /**
     * One page of up to 100 rows is enough to see the whole list in these small accounts.
     */
    private static JSONArray popularJobs(String token) {
        return AppHarness.post("homepage/popular_joblist", "token", token, "page", "1", "pagenum", "100").optJSONArray("data");
    }

    /**
     * On success (cscode 0) the job's data object is returned; otherwise the whole reply, so
     * callers can read its cscode.
     */
    private static JSONObject job(String token, String id) {
        JSONObject reply = AppHarness.post("companypositionmanagement/companyjobdes", "token", token, "id", id);
        return reply.optInt("cscode") == 0 ? reply.optJSONObject("data") : reply;
    }

    /** Taps the list row that shows this text and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openRow(Activity list, String text) {
        // The row is looked up again after the wait, because the wait keeps only whether it was
        // found.
        AppHarness.await(() -> find(list.getWindow().getDecorView(), text) != null);
        View row = find(list.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The clickable area of a row is item_ll when present, otherwise item_view.
        View item = row.findViewById(R.id.item_ll) != null ? row.findViewById(R.id.item_ll) : row.findViewById(R.id.item_view);
        item.performClick();
        // The cast follows the type the caller asks for, so the wrong type fails with
        // ClassCastException where the result is used.
        return (T) AppHarness.open(list);
    }

    /**
     * True when any view in the dialog shows exactly this text.
     */
    private static boolean dialogShows(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text) != null;
    }


    /** Turns the wheels of the open picker, as the user does, and taps 确定. */
    private static void pick(int... values) {
        // The latest dialog is taken to be the open picker. Its wheels are gathered in view order,
        // so values[i] goes to the i-th wheel; passing more values than there are wheels throws
        // IndexOutOfBoundsException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not fire the change listener, so the listener is called
            // by hand with the old and new value, as a user's turn would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null when none does.
     */
    private static View find(View view, String text) {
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

    /**
     * Adds NumberPickers in depth-first order, parent before children, which gives pick() the
     * wheels' order on screen.
     */
    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
