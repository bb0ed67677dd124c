/*
 * Drives the app's credit-inquiry, feedback and blocked-company screens under Robolectric,
 * checking both what each screen shows and what the backend returns afterwards. Each test
 * registers fresh users through AppHarness and opens a role's Mine tab. It then moves from screen
 * to screen with AppHarness.open and waits for text with AppHarness.await. Photos come from a
 * content provider registered under the "media" authority: photo writes a PNG file and appends its
 * path to the static list Media.paths. It returns a URI whose last segment is that path's 1-based
 * position, which query and pickPhotos both turn back into the path.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.AddCreditActivity;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;
import com.caltador.yuecai.ui.activity.PrivacySettingsActivity;
import com.caltador.yuecai.ui.activity.SuggestActivity;
import com.caltador.yuecai.ui.activity.WhyShieldActivity;
import com.example.myapplication.imagePicker.preview.ImagePreviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/** Workplace credit inquiry, feedback and the blocked-company list, from both Mine tabs. */
public class CreditTest extends AppTest {
    /**
     * Base64 text of a small PNG image, which photo decodes with Android's Base64 into every file
     * it writes.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPQ6nkGRwzEcQCSEhnB8COUegAAAABJRU5ErkJggg==";

    /** The device's images: content://media rows whose _data is a file the test wrote. */
    public static class Media extends ContentProvider {
        /**
         * File paths indexed by media id minus one, so id 1 is paths.get(0); being static, the
         * list is shared by every Media instance and by photo and pickPhotos.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any query gets exactly one row, whatever the projection or selection: the id is the
            // URI's last segment, e.g. .../media/3 gives id 3 and the path at index 2. A
            // non-numeric segment throws NumberFormatException and an id past the list throws
            // IndexOutOfBoundsException.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            int id = Integer.parseInt(uri.getLastPathSegment());
            c.addRow(new Object[]{id, paths.get(id - 1)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, matching the bytes photo writes.
            return "image/png";
        }

        /**
         * insert returns null, and delete and update report zero rows, so screens can only read
         * from this provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo on the device, as a media content URI. */
    private static Uri photo(String name) throws IOException {
        // Registers the provider on every call; the rows it serves live in the static list, so
        // photos written earlier stay readable.
        Robolectric.setupContentProvider(Media.class, "media");
        // Reusing a file name overwrites the earlier file, and both ids then point to the new
        // content.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(android.util.Base64.decode(PNG, android.util.Base64.DEFAULT));
        }
        // The id is the list size after the add, so the first photo is media/1 and the second
        // media/2.
        Media.paths.add(f.getPath());
        return Uri.parse("content://media/external/images/media/" + Media.paths.size());
    }

    /** Logs a new user in and opens the Mine tab of the role (identity "0" seeker, "1" employer). */
    private static Activity mineTab(String phone, String identity) {
        // Logging into the shared UserData singleton before the tab opens makes the screens and
        // later posts use this user's token.
        UserData.getInstance().login(AppHarness.registerAndLogin(phone, "secret1"));
        // Granting storage and camera permissions up front lets the photo flows pass their
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return AppHarness.mineTab(identity);
    }

    /** Another user's credit record, added through the stand-in as that user would. */
    private static String addRecord(String phone, String type, String name, String title) {
        // The record is posted with a separate user's token and UserData is left untouched, so it
        // belongs to someone other than the user mineTab later logs in.
        String token = AppHarness.registerAndLogin(phone, "secret1").optString("token");
        // The content is the title plus a fixed suffix, which the details screen is later checked
        // for; the single photo URL gives the details screen one photo view.
        AppHarness.post("creditinquiry/add_info", "token", token, "type", type, "name", name, "title", title,
                "content", title + "的经过", "upload_photo", AppHarness.backend().url() + "/release-bucket/ad/splash.png", "url", "");
        return token;
    }


    /**
     * The list fills after an asynchronous load and getChildAt returns null before that, so this
     * waits for more than row children before clicking the row's item_view.
     */
    private static void clickRow(Activity a, int listId, int row) {
        RecyclerView list = a.findViewById(listId);
        AppHarness.await(() -> list.getChildCount() > row);
        list.getChildAt(row).findViewById(R.id.item_view).performClick();
    }

    @Test
    public void searchFindsRecordAndItsDetails() {
        // One user adds the record and a different seeker searches for it.
        addRecord("13800021001", "1", "悦达二一公司", "拖欠工资");
        Activity mine = mineTab("13800021002", "0");
        mine.findViewById(R.id.rl_credit_inquiry).performClick();
        Activity credit = AppHarness.open(mine);
        credit.findViewById(R.id.et_search).performClick();
        Activity search = AppHarness.open(credit);
        AppHarness.type(search, R.id.input_et_add, "悦达");
        // Once suggestions arrive, the search screen shows a heading quoting the query and the
        // matching name.
        AppHarness.await(() -> AppHarness.shows(search, "与“悦达”有关的公司或个人") && AppHarness.shows(search, "悦达二一公司"));
        ListView names = search.findViewById(R.id.city_listView);
        // Clicking the first suggestion opens the result list for that name.
        names.performItemClick(names.getChildAt(0), 0, 0);
        Activity list = AppHarness.open(search);
        AppHarness.await(() -> AppHarness.shows(list, "共为您找到1个符合条件的消息") && AppHarness.shows(list, "拖欠工资"));
        clickRow(list, R.id.id_recycler_view, 0);
        Activity details = AppHarness.open(list);
        // Opening the details counts as a view, so the first read shows one view, and the record's
        // single photo URL becomes one child of upload_photo.
        AppHarness.await(() -> AppHarness.shows(details, "拖欠工资的经过") && AppHarness.shows(details, "查看 1次"));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.upload_photo)).getChildCount());
    }

    /** Hands a screen the result the app's photo picker returns (PickerPhotoActivity's commit). */
    private static void pickPhotos(Activity screen, Uri... photos) {
        // Checks that the screen started the app's own picker, then builds the result it reads:
        // the URIs and, in the same order, their file paths looked up in Media.paths by id.
        Intent picker = AppHarness.nextStarted(screen);
        assertEquals(PickerPhotoActivity.class.getName(), picker.getComponent().getClassName());
        Intent result = new Intent();
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri u : photos) {
            uris.add(u);
            paths.add(Media.paths.get(Integer.parseInt(u.getLastPathSegment()) - 1));
        }
        result.putParcelableArrayListExtra("extra_result_selection", uris);
        result.putStringArrayListExtra("extra_result_selection_path", paths);
        result.putExtra("state_current_selection", 0);
        result.putExtra("checkState", false);
        // receiveResult delivers the result to the screen with RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** Opens an input screen from a row of the form, types into it, confirms and hands the result back. */
    private static void input(Activity form, int row, int field, String text, int confirm) {
        // Order matters: the confirm click sets the input screen's result, which deliverResult
        // then hands back to the form.
        form.findViewById(row).performClick();
        Activity input = AppHarness.open(form);
        AppHarness.type(input, field, text);
        input.findViewById(confirm).performClick();
        AppHarness.deliverResult(form, input);
    }

    @Test
    public void employerAddsCreditRecordWithPhotos() throws Exception {
        Activity mine = mineTab("13800021011", "1");
        mine.findViewById(R.id.job_credit).performClick();
        Activity credit = AppHarness.open(mine);
        credit.findViewById(R.id.btn_credit).performClick();
        AddCreditActivity form = AppHarness.open(credit);
        // rb2 chooses the record type; the backend later reports it as type 1.
        form.findViewById(R.id.rb2).performClick();
        input(form, R.id.credit_name, R.id.name_et, "诚信二一科技有限公司", R.id.next);
        input(form, R.id.credit_ll, R.id.title_et, "试用期不签合同", R.id.next);
        input(form, R.id.company_content, R.id.et_suggest_content, "入职三个月未签劳动合同", R.id.wx_sure);
        input(form, R.id.ll_url, R.id.input_et_url, "http://example.com/proof", R.id.confirm_name);
        form.findViewById(R.id.company_wx_ll).performClick();
        Uri big = photo("contract.png"), chat = photo("chat.png");
        // Media.paths.size() - 2 is the first of the two new photos, so file is contract.png.
        Path file = Paths.get(Media.paths.get(Media.paths.size() - 2));
        Files.write(file, new byte[5500000], StandardOpenOption.APPEND); // over 5 MB: refused, the other one goes up
        pickPhotos(form, big, chat);
        // One of the two uploads failed, yet wx_name still reads as uploaded because the other one
        // succeeded.
        AppHarness.awaitToast("1张图片上传成功1张失败");
        assertEquals("已上传", ((TextView) form.findViewById(R.id.wx_name)).getText().toString());
        // Truncating to 2,200,000 bytes takes the same file under the 5 MB limit while leaving it
        // above 2 MB, so the second pick uploads both images.
        try (FileChannel c = FileChannel.open(file, StandardOpenOption.WRITE)) {
            c.truncate(2200000); // over 2 MB: its compressed copy is uploaded
        }
        form.findViewById(R.id.company_wx_ll).performClick();
        pickPhotos(form, big, chat);
        AppHarness.awaitToast("2张图片上传成功0张失败");
        AppHarness.await(() -> form.selectedImages.size() == 2); // each upload's URL comes after its progress
        // Submitting shows the success toast and finishes the form.
        form.findViewById(R.id.next_mine).performClick();
        AppHarness.awaitToast("上传成功");
        assertTrue(form.isFinishing());

        // The record is then read back with the employer's own token: a search by name prefix,
        // then see_details on the first hit's id.
        String token = UserData.getInstance().token;
        JSONArray found = AppHarness.post("creditinquiry/search", "token", token, "name", "诚信二一").getJSONArray("data");
        assertEquals("诚信二一科技有限公司", found.getJSONObject(0).getString("name"));
        JSONObject record = AppHarness.post("creditinquiry/see_details", "token", token, "id", found.getJSONObject(0).getString("id")).getJSONObject("data");
        // type matches the rb2 choice, and the photo list holds the two URLs from the second pick,
        // the first checked to lie in the backend's release bucket.
        assertEquals("1", record.getString("type"));
        assertEquals("http://example.com/proof", record.getString("url"));
        JSONArray photos = record.getJSONArray("upload_photo");
        assertEquals(2, photos.length());
        assertTrue(photos.getString(0).startsWith(AppHarness.backend().url() + "/release-bucket/"));
    }

    @Test
    public void queryLogListsReadRecords() {
        // Another user adds the record; calling see_details with the logged-in token is the read
        // that should then appear in this user's query log.
        addRecord("13800021021", "0", "李二一", "面试放鸽子");
        Activity mine = mineTab("13800021022", "0");
        String id = AppHarness.post("creditinquiry/search", "token", UserData.getInstance().token, "name", "李二一")
                .optJSONArray("data").optJSONObject(0).optString("id");
        AppHarness.post("creditinquiry/see_details", "token", UserData.getInstance().token, "id", id);
        mine.findViewById(R.id.rl_credit_inquiry).performClick();
        Activity credit = AppHarness.open(mine);
        // tv_query opens the log of records this user has read.
        credit.findViewById(R.id.tv_query).performClick();
        Activity log = AppHarness.open(credit);
        AppHarness.await(() -> AppHarness.shows(log, "李二一") && AppHarness.shows(log, "面试放鸽子"));
    }

    @Test
    public void myRecordsListTheUsersUploads() {
        Activity mine = mineTab("13800021031", "1");
        mine.findViewById(R.id.job_credit).performClick();
        Activity credit = AppHarness.open(mine);
        // With no uploads yet the list screen shows an empty-list toast; the record is then posted
        // with this user's token and the screen reopened from the same credit activity.
        credit.findViewById(R.id.add_tv).performClick();
        AppHarness.open(credit);
        AppHarness.awaitToast("暂无上传记录");
        AppHarness.post("creditinquiry/add_info", "token", UserData.getInstance().token, "type", "0", "name", "王二一",
                "title", "骗取押金", "content", "收了押金不退", "upload_photo", AppHarness.backend().url() + "/release-bucket/ad/splash.png", "url", "");
        credit.findViewById(R.id.add_tv).performClick();
        Activity records = AppHarness.open(credit);
        AppHarness.await(() -> AppHarness.shows(records, "王二一") && AppHarness.shows(records, "骗取押金"));
    }

    /** Hands SuggestActivity the image the system's document picker returns. */
    private static void pickDocument(Activity screen, Uri photo) {
        // SuggestActivity uses the system document picker rather than the app's picker, so the
        // result is just a data URI, which Media resolves to the written file.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void seekerSendsFeedbackWithPhotos() throws Exception {
        Activity mine = mineTab("13800021041", "0");
        mine.findViewById(R.id.rl_feedback).performClick();
        SuggestActivity suggest = AppHarness.open(mine);
        suggest.findViewById(R.id.btn_post).performClick();
        // Posting with empty content is refused with a prompt toast.
        AppHarness.awaitToast("请输入建议内容");
        AppHarness.type(suggest, R.id.et_suggest_content, "职位搜索希望能按地铁线筛选");
        suggest.findViewById(R.id.iv_img).performClick();
        pickDocument(suggest, photo("screen1.png"));
        // Each photo uploads in the background; waiting for its URL field before the next pick and
        // before posting ensures both URLs are set when the feedback is sent.
        AppHarness.await(() -> !suggest.firstPhotoUrl.isEmpty());
        suggest.findViewById(R.id.iv_img1).performClick();
        pickDocument(suggest, photo("screen2.png"));
        AppHarness.await(() -> !suggest.secondPhotoUrl.isEmpty());
        suggest.findViewById(R.id.btn_post).performClick();
        AppHarness.awaitToast("提交成功");

        // complaintlist for identity 0, page 1 with 10 per page, lists this feedback first, since
        // the new user has sent only this one.
        JSONObject sent = AppHarness.post("complaint/complaintlist", "token", UserData.getInstance().token, "identity", "0",
                "start", "1", "pagenum", "10").getJSONArray("data").getJSONObject(0);
        assertEquals("职位搜索希望能按地铁线筛选", sent.getString("content"));
        assertEquals(2, sent.getJSONArray("photo").length());
    }

    @Test
    public void employerReadsFeedbackReplyAndAnswers() throws Exception {
        Activity mine = mineTab("13800021051", "1");
        String token = UserData.getInstance().token;
        String photo = AppHarness.backend().url() + "/release-bucket/ad/splash.png";
        // The feedback is created directly through the backend and replyToFeedback adds the
        // platform's reply, so the history screen has a thread to show.
        String id = AppHarness.post("complaint/addcomplaint", "token", token, "identity", "1", "content", "发布职位审核太慢",
                "photo", photo).getJSONObject("data").getString("id");
        assertTrue(AppHarness.backend().replyToFeedback(id, "已加快审核"));
        mine.findViewById(R.id.suggest_up).performClick();
        Activity suggest = AppHarness.open(mine);
        suggest.findViewById(R.id.history).performClick();
        Activity history = AppHarness.open(suggest);
        AppHarness.await(() -> AppHarness.shows(history, "发布职位审核太慢"));
        clickRow(history, R.id.id_recycler_view, 0);
        Activity details = AppHarness.open(history);
        AppHarness.await(() -> AppHarness.shows(details, "发布职位审核太慢") && AppHarness.shows(details, "平台回复") && AppHarness.shows(details, "已加快审核"));
        details.findViewById(R.id.iv_img).performClick();
        // Tapping the feedback photo opens the image preview screen.
        assertEquals(ImagePreviewActivity.class.getName(), AppHarness.nextStarted(details).getComponent().getClassName());
        AppHarness.type(details, R.id.et_input, "谢谢");
        details.findViewById(R.id.tv_send).performClick();
        AppHarness.awaitToast("提交成功");
        JSONArray thread = AppHarness.post("complaint/complaintdetail", "token", token, "id", id).getJSONArray("data");
        // The thread holds the feedback, the platform reply and the answer, so the answer sits at
        // index 2.
        assertEquals("谢谢", thread.getJSONObject(2).getString("content"));
    }

    @Test
    public void otherWaysShowContactsAndDial() {
        Activity mine = mineTab("13800021061", "0");
        mine.findViewById(R.id.rl_feedback).performClick();
        Activity suggest = AppHarness.open(mine);
        suggest.findViewById(R.id.tv_other_ways).performClick();
        Activity ways = AppHarness.open(suggest);
        AppHarness.await(() -> AppHarness.shows(ways, "010-62345678") && AppHarness.shows(ways, "service@yuecai.example"));
        // Clicking the landline row starts a dial intent with a tel: URI for the number, which
        // opens the dialer rather than placing the call.
        ways.findViewById(R.id.rl_zuoji).performClick();
        Intent dial = shadowOf(ways).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62345678", dial.getDataString());
    }

    @Test
    public void blockedCompanyListAndCompanySearch() {
        // This company name is what the blocked-company search later finds.
        addRecord("13800021071", "1", "屏蔽二一传媒", "加班无加班费");
        // PrivacySettingsActivity is started directly rather than from a Mine tab, but the user
        // still has to be logged into UserData.
        UserData.getInstance().login(AppHarness.registerAndLogin("13800021072", "secret1"));
        Activity privacy = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PrivacySettingsActivity.class));
        privacy.findViewById(R.id.privacy_rl).performClick();
        Activity blocked = AppHarness.open(privacy);
        // A new user has no blocked companies, so the count reads 0.
        AppHarness.await(() -> "0".equals(((TextView) blocked.findViewById(R.id.tv_pinbi_num)).getText().toString()));
        blocked.findViewById(R.id.iv_wenhao).performClick();
        // The question-mark icon opens the screen explaining blocking.
        assertEquals(WhyShieldActivity.class.getName(), AppHarness.nextStarted(blocked).getComponent().getClassName());
        blocked.findViewById(R.id.add_shielding_btn).performClick();
        Activity search = AppHarness.open(blocked);
        search.findViewById(R.id.et_search).performClick();
        Activity query = AppHarness.open(search);
        AppHarness.type(query, R.id.input_et_add, "屏蔽二一");
        // Typing into the query screen lists companies matching the text, including the company
        // from the record added above.
        AppHarness.await(() -> AppHarness.shows(query, "与“屏蔽二一”有关的公司") && AppHarness.shows(query, "屏蔽二一传媒"));
    }
}
