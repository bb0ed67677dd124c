package com.caltador.yuecai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.utils.retrofitUtils.RetrofitManager;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.NormalRequestSubscriber;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.test.SharedPrefsUtil;

import backend.BackendStub;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.observers.SafeSubscriber;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

/** Test helpers: one backend stand-in for the whole run, the app's start, and waiting for it. */
public final class AppHarness {
    private static BackendStub backend;

    private AppHarness() {
    }

    /** Starts the stand-in once and points the app at it (before the app reads BuildConfig). */
    public static synchronized BackendStub backend() {
        if (backend == null) {
            backend = BackendStub.start(Integer.getInteger("backend.port", 0));
            System.setProperty("yuecai.server", backend.url());
        }
        return backend;
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static Activity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the replies to the app's requests in flight land. After each test, so that none lands in the
     * next test's setup, where a reply for an old screen (its list binding, the version check) would
     * run first; within a test, before a step whose reply an older one must not follow.
     */
    public static void settle() {
        do {
            await(() -> appRequestsInFlight() == 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (appRequestsInFlight() != 0);
    }

    /** The app's requests sent and not yet answered on the main thread (from subscribe to the reply's end). */
    private static final AtomicInteger requestsUnanswered = new AtomicInteger();

    static {
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> (Observable.OnSubscribe<Object>) subscriber -> {
            if (subscriber instanceof SafeSubscriber && ((SafeSubscriber<?>) subscriber).getActual() instanceof NormalRequestSubscriber) {
                requestsUnanswered.incrementAndGet();
                subscriber.add(Subscriptions.create(requestsUnanswered::decrementAndGet));
            }
            onSubscribe.call(subscriber);
        });
    }

    /**
     * The app's requests still waiting for their replies: calls that its one OkHttpClient (in RetrofitManager)
     * still runs, and requests whose reply the main thread has not handled yet (a reply is read and handed on
     * after its call ends, so a call count alone lets settle return before the reply lands).
     */
    private static int appRequestsInFlight() {
        try {
            java.lang.reflect.Field client = RetrofitManager.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() + requestsUnanswered.get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 60 s pass. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts (and empty fields' hints) of the visible views of an activity, in layout order. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** A test's own call to the stand-in (setup and checks): POST a JSON body, return the envelope. */
    public static JSONObject post(String path, Object... keyValues) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
            Request request = new Request.Builder().url(backend().url() + "/api/v1/" + path)
                    .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return new JSONObject(response.body().string());
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a phone with a password through the stand-in's SMS check, and logs it in. */
    public static JSONObject registerAndLogin(String phone, String password) {
        post("sms/sendsms", "phone", phone);
        post("register/register", "phone", phone, "phone_code", backend().lastSmsCode(phone),
                "password", password, "invitation_code", "");
        return post("login/login", "phone", phone, "password", password).optJSONObject("data");
    }

    /** The next screen of the app that the given one started (waits for it). */
    public static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        // permission requests go to the system's controller, not to a screen of the app
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Types into a field of a screen, as the user does. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown dialog with this text in its tv_content (others may open after it) and returns it. */
    public static Dialog dialog(String content) {
        final Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(R.id.tv_content);
                if (d.isShowing() && text != null && content.equals(text.getText().toString())) return (found[0] = d) != null;
            }
            return false;
        });
        return found[0];
    }

    /** Starts the screen that the caller started, as Android does. */
    public static <T extends Activity> T open(Activity caller) {
        return start(nextStarted(caller));
    }

    /** Hands a closing screen's result back to the screen that started it for a result, as Android does. */
    public static void deliverResult(Activity caller, Activity child) {
        await(child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A job seeker who finished the first run, as the app posts it: registers and logs in the phone
     * (password "secret1", UserData logged in), then basic info (name "求职者" + the phone's last four
     * digits, nickname "小" + the same, 男, born 1995-06, 3 years of work, mailbox), status 随时到岗,
     * the intention (全职 Java in 北京市 海淀区, industry 互联网, 10K-15K) with a resume file put to the
     * storage, education (北京大学, 计算机科学与技术, 本科, 2013-09 to 2017-07) and work experience
     * (星河科技, 计算机软件, 全职 Android, 移动开发部, 2017-07 to 至今). Returns the login data.
     */
    public static JSONObject seeker(String phone) {
        JSONObject login = registerAndLogin(phone, "secret1");
        com.caltador.yuecai.bean.UserData.getInstance().login(login);
        String token = login.optString("token"), tail = phone.substring(phone.length() - 4);
        step(post("personalinformation/addperson", "token", token, "username", "求职者" + tail, "sex", "0",
                "nickname", "小" + tail, "birthdate", "801936000", "marital_status", "0",
                "mailbox", "seeker" + tail + "@example.com", "work_time", "3", "recommender_phone", ""));
        step(post("jobintension/jobstate", "token", token, "jobwantedtype_id", "1"));
        JSONObject keys = step(post("file/appuploadresume", "token", token)).optJSONObject("data");
        String key = "release-bucket/" + login.optString("userid") + "/jianli/" + Long.toHexString(System.nanoTime()) + "/resume.pdf";
        Request put = new Request.Builder().url(backend().url() + "/" + key)
                .header("x-oss-security-token", keys.optString("SecurityToken"))
                .put(RequestBody.create(MediaType.get("application/pdf"), "%PDF-1.4 resume".getBytes())).build();
        try (Response response = new OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("storage: " + response.code());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        step(post("jobintension/addjobintension", "token", token, "post_type_id", "2", "industry_id", "101",
                "expected_city", "110100", "expected_area", "110108", "min", "10", "max", "15", "job_id", "111",
                "url", backend().url() + "/" + key, "resume_name", "resume.pdf", "size", "1KB"));
        step(post("educationalexperience/addeducationalexperience", "token", token, "school_name", "北京大学",
                "major_name", "计算机科学与技术", "education_id", "5", "start_time", "1378000000", "end_time", "1498838400"));
        step(post("workexperience/addworkexperience", "token", token, "corporate_name", "星河科技", "industry_id", "102",
                "start_time", "1498838400", "end_time", "2100000000", "post_type_id", "2", "job_id", "122",
                "department_name", "移动开发部", "work_content", "负责安卓客户端开发", "work_achievement", ""));
        return login;
    }

    private static JSONObject step(JSONObject reply) {
        if (reply.optInt("cscode", -1) != 0) throw new IllegalStateException("stand-in refused a first-run step: " + reply);
        return reply;
    }

    /**
     * A new employer (password "secret1"), logged in and with the employer's role chosen, after the
     * first run as the app posts it: company information, licence and logo, the audit passed by the
     * test's own call, the recruiter's profile (name "招聘者<last 4 digits>", job 211 产品经理) and the
     * first job (full-time Java, 本科, 1-3年, 10K-20K, 北京市 海淀区). Returns the log-in data.
     */
    public static JSONObject employer(String phone) {
        JSONObject login = registerAndLogin(phone, "secret1");
        com.caltador.yuecai.bean.UserData.getInstance().login(login);
        com.test.SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "1");
        String token = login.optString("token");
        String tail = phone.substring(phone.length() - 4);
        String image = backend().url() + "/release-bucket/ad/splash.png";
        check(post("companyinformation/addcompanyinformation", "token", token, "company_name", "公司" + tail + "有限公司",
                "company_abbreviation_name", "公司" + tail, "credit_code", "91110108MA00" + phone.substring(phone.length() - 6),
                "call", "010-6000" + tail, "personnel_scale_id", "2", "industry_id", "101"));
        check(post("businesslicense/businesslicense", "token", token, "logo", image, "thum", image));
        if (!backend().audit(phone, true, "")) {
            throw new IllegalStateException("no company to audit for " + phone);
        }
        check(post("companyinformation/individual_company", "token", token, "username", "招聘者" + tail, "nickname", "",
                "job_id", "211", "mailbox", "hr" + tail + "@example.com", "sex", "0", "wechat", "", "recommender_phone", ""));
        check(post("companyinformation/addingposts", "token", token, "job_id", "111", "post_type_id", "2",
                "experience_id", "4", "educational_id", "5", "expected_city", "110100", "expected_area", "110108",
                "address", "中关村大街1号", "job_description", "负责后端服务的开发", "min", "10", "max", "20"));
        return login;
    }

    private static void check(JSONObject reply) {
        if (reply.optInt("cscode") != 0) {
            throw new IllegalStateException(reply.toString());
        }
    }

    /** Whether a screen shows this text. */
    public static boolean shows(Activity screen, String text) {
        return screenTexts(screen).contains(text);
    }

    /** Opens the Mine tab of a role ("0" job seeker, "1" employer), stored as the start screen finds it. */
    public static Activity mineTab(String identity) {
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", identity);
        Activity bottom = start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        settle(); // the other tabs' list replies toast; none may follow a toast that a test waits for
        return bottom;
    }

    /** Taps a row and starts the screen it opens. */
    public static Activity row(Activity caller, int rowId) {
        caller.findViewById(rowId).performClick();
        return open(caller);
    }

    /** Taps a row, types into the input screen it opens, confirms and hands the result back. */
    public static void input(Activity caller, int rowId, int editId, String text, int sureId) {
        Activity screen = row(caller, rowId);
        type(screen, editId, text);
        screen.findViewById(sureId).performClick();
        deliverResult(caller, screen);
    }

    /** Taps the entry of a list with this text, as the user does. */
    public static void itemClick(ListView list, String text) {
        final int[] row = {-1};
        // waits for the row: an earlier request's rows may come first (a search screen opened with the last name)
        await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) return (row[0] = i) >= 0;
            }
            return false;
        });
        list.performItemClick(null, row[0], row[0]);
    }
}
