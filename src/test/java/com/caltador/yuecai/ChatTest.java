/*
 * Drives the chat features of both roles end to end under Robolectric. Each test registers users
 * through AppHarness and seeds conversations by posting to chat/information with say. It then
 * opens BottomActivity's message tab in the role stored under the UserData identity preference and
 * moves through rows, dialogs and child screens, polling until the expected texts appear. The
 * helpers see, row, tapText and collect search the view tree by displayed text, so rows are found
 * by what they show rather than by position. Every test registers phone numbers that no other test
 * here uses, so each one starts from users of its own.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.AddCreditActivity;
import com.caltador.yuecai.ui.activity.ChatActivity;
import com.caltador.yuecai.ui.activity.ChatSettingActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.activity.GreetingsActivity;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.activity.InappropriateReplyActivity;
import com.caltador.yuecai.ui.activity.MsgDetailActivity;
import com.caltador.yuecai.ui.activity.PTalkedActivity;
import com.caltador.yuecai.ui.activity.TongZiDetailActivity;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.activity.UnreadMsgListActivity;
import com.caltador.yuecai.ui.activity.UnreadMessageActivity;
import com.test.SharedPrefsUtil;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat of both roles, from their message tabs. */
@Config(qualifiers = "h2400dp") // tall enough for every row of a conversation or list
public class ChatTest extends AppTest {

    /**
     * The Robolectric application, used as the context for preferences, intents, shadows and file
     * paths throughout.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A message sent by a user as the app sends it (send_type "0" job seeker, "1" recruiter). */
    private static JSONObject say(JSONObject from, JSONObject recruiter, JSONObject seeker, String type, String... more) {
        // The base holds five key/value pairs, which is 10 entries, and the extras follow as
        // further pairs. For example, say(me, boss, me, "0", "content", "...") builds 12 entries,
        // so more must always come in key, value order.
        Object[] kv = new Object[10 + more.length];
        // The token is the sender's, while both ids always name the recruiter and the job seeker.
        // send_type compares references, so only passing the very seeker object as from gives "0";
        // any other object, even with the same data, is sent as the recruiter "1".
        Object[] base = {"token", from.optString("token"), "type", type, "recruiter_id", recruiter.optString("userid"),
                "job_seeker_id", seeker.optString("userid"), "send_type", from == seeker ? "0" : "1"};
        System.arraycopy(base, 0, kv, 0, 10);
        System.arraycopy(more, 0, kv, 10, more.length);
        // The backend's reply to the message post is returned as is, though every test here
        // ignores it.
        return AppHarness.post("chat/information", kv);
    }

    /** The message tab of the main screen for the logged-in user in a role ("0" job seeker, "1" employer). */
    private static Activity messages(String identity) {
        // The role is written to the preferences before the screen starts, so the screen is
        // created for that role.
        SharedPrefsUtil.putString(app(), "UserData", "identity", identity);
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        // The message tab lives inside the main Activity, so the same Activity is returned and the
        // tab's views are found through it.
        bottom.findViewById(R.id.rb_three).performClick();
        return bottom;
    }


    /** Waits until a screen shows all these texts. */
    private static void see(Activity screen, String... texts) {
        try {
            // containsAll ignores order and position, so the condition holds as soon as each text
            // appears anywhere on the screen, even once among duplicates.
            AppHarness.await(() -> AppHarness.screenTexts(screen).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            // The wait's own failure is replaced by one naming the expected texts and everything
            // the screen shows at that moment, which makes a timeout readable.
            throw new AssertionError("not shown: " + Arrays.toString(texts) + " in " + AppHarness.screenTexts(screen));
        }
    }

    /** The row of a list that shows a text. */
    private static View row(Activity screen, int listId, String text) {
        // Only the list's current child views are scanned, so a row that is not laid out cannot be
        // found; the tall h2400dp configuration keeps every row laid out.
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(child, texts);
            // A row matches only when one of its TextViews shows exactly this text, and the first
            // such row from the top wins.
            if (texts.contains(text)) return child;
        }
        throw new AssertionError("no row " + text + " in " + AppHarness.screenTexts(screen));
    }

    /** Taps the view showing a text, as the finger reaches the nearest view that listens. */
    private static void tapText(View root, String text) {
        // The text must match the TextView's whole content, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
        } else if (root instanceof ViewGroup) {
            // The search keeps going after a match, so every view in the tree showing this text
            // gets tapped.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Depth-first, in view order, gathering the text of every TextView, which includes buttons and
     * edit fields because they extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * A job seeker's list: newest conversation first, pinning, deleting, the unread list, and
     * opening a conversation.
     */
    @Test
    public void seekerChatList() {
        // Two employers give the seeker two separate conversations, so order, pinning and deletion
        // can be told apart.
        JSONObject boss = AppHarness.employer("13800016101"), boss2 = AppHarness.employer("13800016102");
        JSONObject me = AppHarness.seeker("13800016201");
        // The seeker's own opening message is passed with me as sender, so send_type is "0".
        say(me, boss, me, "0", "content", "您好，我想了解这个职位");
        say(boss, boss, me, "0", "content", "欢迎投递");
        say(boss2, boss2, me, "0", "content", "有兴趣来聊聊吗");
        Activity tab = messages("0");
        see(tab, "有兴趣来聊聊吗", "欢迎投递");
        List<String> texts = AppHarness.screenTexts(tab);
        // boss2's message was seeded last, so its conversation sits above the other one.
        assertTrue(texts.indexOf("有兴趣来聊聊吗") < texts.indexOf("欢迎投递"));
        // pin the older conversation: it comes first
        AppHarness.settle(); // no reload sent before the pin answers after it
        row(tab, R.id.id_recycler_view, "欢迎投递").findViewById(R.id.tv_ding).performClick();
        // Pinning the older conversation lifts it above the newer one; the order is polled because
        // the list reloads after the pin's reply.
        AppHarness.await(() -> AppHarness.screenTexts(tab).indexOf("欢迎投递") < AppHarness.screenTexts(tab).indexOf("有兴趣来聊聊吗"));
        // delete the other one
        row(tab, R.id.id_recycler_view, "有兴趣来聊聊吗").findViewById(R.id.tv_delete).performClick();
        // The wait is for the deleted conversation's last message to vanish from the whole screen,
        // not just from the list.
        AppHarness.await(() -> !AppHarness.shows(tab, "有兴趣来聊聊吗"));
        // the unread list holds the conversation with an unread message
        tab.findViewById(R.id.unread_message).performClick();
        // The unread list is opened from the tab; its expected content is the remaining
        // conversation, whose employer message has not been read yet.
        Activity unread = AppHarness.open(tab);
        assertEquals(UnreadMessageActivity.class, unread.getClass());
        see(unread, "欢迎投递");
        // a row opens the conversation
        row(tab, R.id.id_recycler_view, "欢迎投递").performClick();
        Activity chat = AppHarness.open(tab);
        assertEquals(ChatActivity.class, chat.getClass());
        see(chat, "欢迎投递", "您好，我想了解这个职位");
    }

    /**
     * The same steps as seekerChatList, seen from the employer role with its own list, buttons and
     * screens.
     */
    @Test
    public void employerChatList() {
        JSONObject seeker = AppHarness.seeker("13800016202"), other = AppHarness.seeker("13800016212");
        JSONObject me = AppHarness.employer("13800016103");
        say(seeker, me, seeker, "0", "content", "请问还招人吗");
        say(other, me, other, "0", "content", "我想换个工作");
        Activity tab = messages("1");
        // The expected seeker name carries the last four digits of the seeker's phone number.
        see(tab, "求职者6202", "请问还招人吗", "我想换个工作");
        row(tab, R.id.rv_company_msg, "请问还招人吗").findViewById(R.id.tv_ding).performClick();
        AppHarness.await(() -> AppHarness.screenTexts(tab).indexOf("请问还招人吗") < AppHarness.screenTexts(tab).indexOf("我想换个工作"));
        row(tab, R.id.rv_company_msg, "我想换个工作").findViewById(R.id.tv_delete).performClick();
        AppHarness.await(() -> !AppHarness.shows(tab, "我想换个工作"));
        // For employers the unread list is reached through tv_btn, which opens
        // UnreadMsgListActivity.
        tab.findViewById(R.id.tv_btn).performClick();
        Activity unread = AppHarness.open(tab);
        assertEquals(UnreadMsgListActivity.class, unread.getClass());
        see(unread, "请问还招人吗");
        row(tab, R.id.rv_company_msg, "请问还招人吗").performClick();
        Activity chat = AppHarness.open(tab);
        assertEquals(CompanyChatActivity.class, chat.getClass());
        see(chat, "求职者6202", "请问还招人吗");
    }

    /**
     * An employer talks to a job seeker: sending text, asking for and getting the seeker's phone,
     * and answering the seeker's own phone request.
     */
    @Test
    public void employerConversation() {
        JSONObject seeker = AppHarness.seeker("13800016203");
        JSONObject me = AppHarness.employer("13800016104");
        say(seeker, me, seeker, "0", "content", "我对贵公司的职位感兴趣");
        Activity tab = messages("1");
        see(tab, "我对贵公司的职位感兴趣");
        row(tab, R.id.rv_company_msg, "我对贵公司的职位感兴趣").performClick();
        Activity chat = AppHarness.open(tab);
        see(chat, "我对贵公司的职位感兴趣");
        AppHarness.type(chat, R.id.ed_text, "方便电话聊聊吗");
        chat.findViewById(R.id.send).performClick();
        see(chat, "方便电话聊聊吗");
        // The phone button is enabled only once the conversation has loaded, so clicking it
        // earlier would do nothing.
        AppHarness.await(() -> chat.findViewById(R.id.sendphone).isEnabled());
        chat.findViewById(R.id.sendphone).performClick();
        see(chat, "已向对方发送交换电话请求");
        AppHarness.await(() -> !chat.findViewById(R.id.sendphone).isEnabled()); // the request's own reply disables it
        // the job seeker agrees (from the job seeker's own screen, as the app sends it)
        JSONObject request = lastMessage(me, seeker);
        // Type "3" with is_agree "1" and pid answers that phone request. The text expected next is
        // the seeker's name and number joined by a comma.
        say(seeker, me, seeker, "3", "is_agree", "1", "pid", request.optString("id"));
        see(chat, "求职者6203,13800016203");
        // Once the exchange is answered, the phone button is enabled again.
        assertTrue(chat.findViewById(R.id.sendphone).isEnabled());
        // the job seeker asks for the phone back; agreeing greys the request's buttons
        say(seeker, me, seeker, "3");
        see(chat, "对方想要您的电话，您是否同意");
        row(chat, R.id.let_rv, "对方想要您的电话，您是否同意").findViewById(R.id.yes).performClick();
        // Waits for the reply to the agreement, because only that reply greys the buttons.
        AppHarness.settle();
        assertFalse(row(chat, R.id.let_rv, "对方想要您的电话，您是否同意").findViewById(R.id.yes).isEnabled());
    }

    /** The newest message between a recruiter and a job seeker, as the stand-in stores it. */
    private static JSONObject lastMessage(JSONObject recruiter, JSONObject seeker) {
        org.json.JSONArray page = AppHarness.post("chat/chatdetails", "token", recruiter.optString("token"),
                "recruiter_id", recruiter.optString("userid"), "job_seeker_id", seeker.optString("userid"),
                "page", "1", "pagenum", "1").optJSONArray("data");
        return page.optJSONObject(page.length() - 1);
    }

    /**
     * A job seeker in a conversation: read state, sending text, common phrases, WeChat and phone
     * exchange, dialling, and refusing a resume request.
     */
    @Test
    public void seekerConversation() {
        JSONObject boss = AppHarness.employer("13800016105");
        // Gives the employer a WeChat id, so it can show up once the WeChat request is agreed.
        AppHarness.post("companyinformation/individual_company", "token", boss.optString("token"), "username", "招聘者6105",
                "nickname", "", "job_id", "211", "mailbox", "hr6105@example.com", "sex", "0", "wechat", "hr_wx_6105",
                "recommender_phone", "");
        JSONObject me = AppHarness.seeker("13800016204");
        say(boss, boss, me, "0", "content", "你好，看了你的简历");
        Activity tab = messages("0");
        see(tab, "你好，看了你的简历");
        row(tab, R.id.id_recycler_view, "你好，看了你的简历").performClick();
        Activity chat = AppHarness.open(tab);
        see(chat, "你好，看了你的简历");
        // read in the conversation: no longer unread
        assertEquals(0, AppHarness.post("chat/chat_list", "token", me.optString("token"), "page", "1", "pagenum", "10")
                .optJSONArray("data").optJSONObject(0).optInt("unreadcount"));
        AppHarness.type(chat, R.id.ed_text, "您好，我很感兴趣");
        chat.findViewById(R.id.send).performClick();
        see(chat, "您好，我很感兴趣");
        // a phrase from the sheet fills the input
        AppHarness.post("commonphrases/add_commonphrases", "token", me.optString("token"), "identity", "0", "content", "我什么时候可以面试？");
        chat.findViewById(R.id.use_message).performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's list fills after its request returns, so the wait is for both the view to
        // exist and for it to hold one child.
        AppHarness.await(() -> sheet.findViewById(R.id.ll_useful) != null && ((ViewGroup) sheet.findViewById(R.id.ll_useful)).getChildCount() == 1);
        ((ViewGroup) sheet.findViewById(R.id.ll_useful)).getChildAt(0).findViewById(R.id.ll_resume).performClick();
        assertEquals("我什么时候可以面试？", ((TextView) chat.findViewById(R.id.ed_text)).getText().toString());
        // ask for WeChat; the employer agrees and the WeChat id shows, to be copied
        chat.findViewById(R.id.sendwx).performClick();
        see(chat, "已向对方发送交换微信请求");
        // Type "2" with is_agree "1" answers the WeChat request sent just before, which is the
        // newest message.
        say(boss, boss, me, "2", "is_agree", "1", "pid", lastMessage(boss, me).optString("id"));
        see(chat, "hr_wx_6105");
        row(chat, R.id.let_rv, "hr_wx_6105").findViewById(R.id.copy).performClick();
        AppHarness.awaitToast("微信号已复制");
        // the employer asks for the phone; agreeing shows the employer's number, to be dialled
        say(boss, boss, me, "3");
        see(chat, "对方想要您的电话，您是否同意");
        row(chat, R.id.let_rv, "对方想要您的电话，您是否同意").findViewById(R.id.yes).performClick();
        see(chat, "招聘者6105,13800016105");
        AppHarness.settle(); // the reply marks the request answered: its buttons go grey
        assertFalse(row(chat, R.id.let_rv, "对方想要您的电话，您是否同意").findViewById(R.id.yes).isEnabled());
        row(chat, R.id.let_rv, "招聘者6105,13800016105").findViewById(R.id.tv_call).performClick();
        // Tapping call starts a dial intent carrying the employer's number as a tel: URI.
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals("tel:13800016105", dial.getDataString());
        // the employer asks for the resume; refusing answers it
        say(boss, boss, me, "1");
        see(chat, "对方想要您的简历，您是否同意");
        row(chat, R.id.let_rv, "对方想要您的简历，您是否同意").findViewById(R.id.no).performClick();
        see(chat, "您已拒绝对方的简历请求");
    }

    /**
     * The conversation's settings screen: pinning, reporting, and deleting, which closes the chat
     * and empties the list.
     */
    @Test
    public void conversationSettings() {
        JSONObject boss = AppHarness.employer("13800016106");
        JSONObject me = AppHarness.seeker("13800016205");
        say(boss, boss, me, "0", "content", "请来面试");
        Activity tab = messages("0");
        see(tab, "请来面试");
        row(tab, R.id.id_recycler_view, "请来面试").performClick();
        Activity chat = AppHarness.open(tab);
        chat.findViewById(R.id.ll_more).performClick();
        Activity settings = AppHarness.open(chat);
        assertEquals(ChatSettingActivity.class, settings.getClass());
        // ll_content becomes visible only once the settings have loaded, so the switch state is
        // read after that.
        AppHarness.await(() -> settings.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        Switch pin = settings.findViewById(R.id.zhiding);
        assertFalse(pin.isChecked());
        pin.performClick();
        AppHarness.awaitToast("置顶成功");
        // The stored setting is read back from the backend, and topstatus 1 confirms the pin went
        // through.
        assertEquals(1, AppHarness.post("chat/chatSetting", "token", me.optString("token"), "identity", "1",
                "id", boss.optString("userid")).optJSONObject("data").optInt("topstatus"));
        settings.findViewById(R.id.ll_report).performClick();
        // The report screen is not opened. Only the class in the started intent is compared, since
        // nextStarted returns that intent.
        assertEquals(AddCreditActivity.class.getName(), AppHarness.nextStarted(settings).getComponent().getClassName());
        settings.findViewById(R.id.delete_btn).performClick();
        // The settings screen's result goes back to the chat, which then finishes. The list count
        // of 0 shows the conversation is gone on the backend too.
        AppHarness.deliverResult(chat, settings);
        assertTrue(chat.isFinishing());
        assertEquals(0, AppHarness.post("chat/chat_list", "token", me.optString("token"), "page", "1", "pagenum", "10")
                .optJSONArray("data").length());
    }

    /**
     * Managing common phrases from the chat's sheet: an empty add is rejected, then a phrase is
     * added and edited, with the 0/15 counter tracking the count.
     */
    @Test
    public void commonPhrases() {
        JSONObject boss = AppHarness.employer("13800016107");
        JSONObject me = AppHarness.seeker("13800016206");
        say(boss, boss, me, "0", "content", "你好");
        Activity tab = messages("0");
        see(tab, "你好");
        row(tab, R.id.id_recycler_view, "你好").performClick();
        Activity chat = AppHarness.open(tab);
        chat.findViewById(R.id.use_message).performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_manage).performClick();
        Activity manage = AppHarness.open(chat);
        see(manage, "管理常用语0/15");
        manage.findViewById(R.id.btn_add).performClick();
        Activity add = AppHarness.open(manage);
        // Completing with nothing typed shows the empty-input toast and leaves the screen open.
        add.findViewById(R.id.tv_complete).performClick();
        AppHarness.awaitToast("输入不能为空");
        AppHarness.type(add, R.id.et_suggest_content, "请问薪资范围是多少？");
        add.findViewById(R.id.tv_complete).performClick();
        // The result from the add screen makes the manage screen reload, and the counter goes from
        // 0/15 to 1/15.
        AppHarness.deliverResult(manage, add);
        see(manage, "管理常用语1/15", "请问薪资范围是多少？");
        row(manage, R.id.ll_manage_use, "请问薪资范围是多少？").findViewById(R.id.ll_alter).performClick();
        Activity alter = AppHarness.open(manage);
        // Completing with the text unchanged is refused with its own toast before any edit.
        alter.findViewById(R.id.tv_complete).performClick();
        AppHarness.awaitToast("您还未修改哦");
        AppHarness.type(alter, R.id.et_suggest_content, "请问五险一金怎么交？");
        alter.findViewById(R.id.tv_complete).performClick();
        AppHarness.awaitToast("常用语修改成功");
        AppHarness.deliverResult(manage, alter);
        see(manage, "管理常用语1/15", "请问五险一金怎么交？");
    }

    /**
     * The job seeker's greeting settings: the list, adding a greeting, the on/off switch, choosing
     * a greeting, and reopening with greetings on.
     */
    @Test
    public void greetings() {
        JSONObject me = AppHarness.seeker("13800016207");
        // One greeting is seeded, so the added one lands second in the list (index 1).
        AppHarness.post("greetings/addsayhello", "token", me.optString("token"), "content", "您好，期待与您沟通");
        SharedPrefsUtil.putString(app(), "UserData", "identity", "0");
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        // The settings icon is looked up only once the fourth tab's views exist.
        AppHarness.await(() -> bottom.findViewById(R.id.iv_set) != null);
        bottom.findViewById(R.id.iv_set).performClick();
        Activity settings = AppHarness.open(bottom);
        // For the seeker role this settings row opens the greeting screen; in inappropriateReplies
        // the same row opens the reply screen for an employer.
        settings.findViewById(R.id.company_mine_phone_ll).performClick();
        Activity screen = AppHarness.open(settings);
        assertEquals(GreetingsActivity.class, screen.getClass());
        CompoundButton on = screen.findViewById(R.id.sound);
        AppHarness.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerview_greeting)).getAdapter().getItemCount() > 0);
        assertFalse(on.isChecked());
        screen.findViewById(R.id.confirm_name).performClick();
        Activity input = AppHarness.open(screen);
        input.findViewById(R.id.confirm_name).performClick();
        AppHarness.awaitToast("请输入打招呼用语");
        AppHarness.type(input, R.id.input_add_greets, "你好，我对这个职位很感兴趣");
        input.findViewById(R.id.confirm_name).performClick();
        AppHarness.deliverResult(screen, input);
        see(screen, "您好，期待与您沟通", "你好，我对这个职位很感兴趣");
        AppHarness.settle(); // a list reply applies is_set to the switch, which its listener sends on
        on.performClick();
        // The switch state is checked on the backend; is_set 1 means greetings are on.
        AppHarness.await(() -> greeting(me).optInt("is_set") == 1);
        row(screen, R.id.recyclerview_greeting, "你好，我对这个职位很感兴趣").findViewById(R.id.greeting_ll).performClick();
        // Picking the added greeting, list index 1, makes selected_id equal its id. Both sides are
        // fetched again on each poll.
        AppHarness.await(() -> greeting(me).optJSONArray("list").optJSONObject(1).optString("id")
                .equals(greeting(me).optString("selected_id")));
        // reopened with greetings on: the switch shows on, and nothing is sent behind a loading dialog
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = AppHarness.row(settings, R.id.company_mine_phone_ll);
        // A fresh instance of the greeting screen must reflect is_set 1 by showing its switch on.
        AppHarness.await(() -> ((CompoundButton) again.findViewById(R.id.sound)).isChecked());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        on.performClick();
        // The first screen's switch is still usable, and clicking it turns greetings off on the
        // backend.
        AppHarness.await(() -> greeting(me).optInt("is_set") == 0);
    }

    /**
     * The greeting settings as the backend returns them: is_set, list and selected_id all sit
     * under data.
     */
    private static JSONObject greeting(JSONObject user) {
        return AppHarness.post("greetings/select_sayhello", "token", user.optString("token"), "page", "1", "pagenum", "10")
                .optJSONObject("data");
    }

    /**
     * An employer's system notices: the notice row on the message tab, the notice list, and one
     * notice's detail.
     */
    @Test
    public void notices() {
        AppHarness.employer("13800016108"); // its company audit passed
        Activity tab = messages("1");
        see(tab, "消息通知");
        // The notice row is tapped through its label, so the click lands on whichever ancestor of
        // the label listens.
        tapText(row(tab, R.id.rv_company_msg, "消息通知"), "消息通知");
        Activity list = AppHarness.open(tab);
        assertEquals(MsgDetailActivity.class, list.getClass());
        see(list, "您的企业认证已通过审核");
        row(list, R.id.rv_company_msg, "您的企业认证已通过审核").performClick();
        Activity notice = AppHarness.open(list);
        assertEquals(TongZiDetailActivity.class, notice.getClass());
        see(notice, "您的企业认证已通过审核");
    }

    /**
     * An employer's inappropriate-reply list across two pages, and adding one, after which the
     * list reloads.
     */
    @Test
    public void inappropriateReplies() {
        JSONObject boss = AppHarness.employer("13800016109");
        // Eleven replies, enough to need a second page.
        for (int i = 1; i <= 11; i++) {
            AppHarness.post("commonphrases/inappropriatelanguage", "token", boss.optString("token"), "content", "回复" + i);
        }
        SharedPrefsUtil.putString(app(), "UserData", "identity", "1");
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.iv_set) != null);
        bottom.findViewById(R.id.iv_set).performClick();
        Activity settings = AppHarness.open(bottom);
        settings.findViewById(R.id.company_mine_phone_ll).performClick();
        Activity screen = AppHarness.open(settings);
        assertEquals(InappropriateReplyActivity.class, screen.getClass());
        RecyclerView.Adapter<?> replies = ((RecyclerView) screen.findViewById(R.id.recyclerview_greeting)).getAdapter();
        // Eleven replies plus the load-more footer make 12 items.
        AppHarness.await(() -> replies.getItemCount() == 12); // both pages and the load-more footer
        screen.findViewById(R.id.confirm_name).performClick();
        Activity input = AppHarness.open(screen);
        AppHarness.type(input, R.id.input_add_greets, "暂时不考虑，谢谢");
        input.findViewById(R.id.confirm_name).performClick();
        AppHarness.deliverResult(screen, input);
        // After the add, 12 replies plus the footer make 13. The reload starts from page one, so
        // the first reply is still shown.
        AppHarness.await(() -> replies.getItemCount() == 13); // reloaded from the first page
        see(screen, "回复1");
    }

    /**
     * The job seeker's list of jobs already talked about, reached from the fourth tab.
     */
    @Test
    public void talkedJobs() {
        JSONObject boss = AppHarness.employer("13800016110");
        JSONObject me = AppHarness.seeker("13800016208");
        // The recruiter's job offered to this seeker; its id is what the job detail's chat button
        // sends.
        String jobId = AppHarness.post("chat/recruiter_all_positions", "token", boss.optString("token"),
                "job_seeker_id", me.optString("userid")).optJSONObject("data").optString("id");
        say(me, boss, me, "-1", "job_id", jobId); // the job detail's 沟通 button
        SharedPrefsUtil.putString(app(), "UserData", "identity", "0");
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.talked) != null);
        bottom.findViewById(R.id.talked).performClick();
        Activity talked = AppHarness.open(bottom);
        assertEquals(PTalkedActivity.class, talked.getClass());
        // The expected row holds the company name, the recruiter's name and the job title.
        see(talked, "沟通过", "公司6110", "招聘者6110", "产品经理");
    }

    /**
     * Starting a chat from a job detail: with greetings on, the chosen greeting is sent; with them
     * off, none is.
     */
    @Test
    public void seekerStartsChatFromJobWithGreeting() {
        JSONObject boss = AppHarness.employer("13800016112"), other = AppHarness.employer("13800016116");
        JSONObject me = AppHarness.seeker("13800016210");
        AppHarness.post("greetings/addsayhello", "token", me.optString("token"), "content", "您好，我想应聘这个职位");
        // greeting_id "0" switches greetings on with a chosen greeting.
        AppHarness.post("greetings/chooseHello", "token", me.optString("token"), "greeting_id", "0");
        Activity job = jobDetail(boss, me, "公司6112");
        // searchKeyword is used as the sign that the greeting settings have arrived, so the chat
        // button is clicked only after that.
        AppHarness.await(() -> !MyApplication.instance.searchKeyword.isEmpty()); // the greetings reply has come
        job.findViewById(R.id.bt_goutong).performClick();
        Activity chat = AppHarness.open(job);
        assertEquals(ChatActivity.class, chat.getClass());
        SharedPrefsUtil.putString(app(), "UserData", "identity", "0");
        // The main screen starts after the chat, and its socket brings the chat's messages,
        // including the greeting sent on opening.
        AppHarness.start(new Intent(app(), BottomActivity.class)); // its socket brings the messages
        see(chat, "招聘者6112", "您正在沟通该职位", "您好，我想应聘这个职位");
        // greetings switched off: a new chat sends none
        AppHarness.post("greetings/chooseHello", "token", me.optString("token"));
        Activity second = jobDetail(other, me, "公司6116");
        AppHarness.await(() -> MyApplication.instance.searchKeyword.isEmpty()); // the greetings reply has come
        second.findViewById(R.id.bt_goutong).performClick();
        AppHarness.open(second);
        // The second employer's message history must not hold the greeting text.
        assertFalse(AppHarness.post("chat/chatdetails", "token", me.optString("token"), "recruiter_id", other.optString("userid"),
                "job_seeker_id", me.optString("userid")).optJSONArray("data").toString().contains("您好，我想应聘这个职位"));
    }

    /** The job seeker's detail screen of the recruiter's job, once it shows the company. */
    private static Activity jobDetail(JSONObject recruiter, JSONObject seeker, String company) {
        // The id goes in as an int extra, read with optInt.
        int jobId = AppHarness.post("chat/recruiter_all_positions", "token", recruiter.optString("token"),
                "job_seeker_id", seeker.optString("userid")).optJSONObject("data").optInt("id");
        Activity job = AppHarness.start(new Intent(app(), Joblistingsparticulars.class).putExtra("id", jobId));
        see(job, company);
        return job;
    }

    /**
     * An employer starts a chat from a candidate on the home list by picking one of its posts.
     */
    @Test
    public void employerStartsChatFromCandidate() {
        AppHarness.seeker("13800016211");
        JSONObject me = AppHarness.employer("13800016113");
        // Adds a post titled iOS, and the picker below is expected to list two posts, this one
        // first.
        AppHarness.post("companyinformation/addingposts", "token", me.optString("token"), "job_id", "123", "post_type_id", "2",
                "experience_id", "4", "educational_id", "5", "expected_city", "110100", "expected_area", "110108",
                "address", "中关村大街1号", "job_description", "负责iOS客户端", "min", "12", "max", "18");
        SharedPrefsUtil.putString(app(), "UserData", "identity", "1");
        Activity bottom = AppHarness.start(new Intent(app(), BottomActivity.class));
        see(bottom, "求职者6211(男)");
        row(bottom, R.id.company_home_rv, "求职者6211(男)").findViewById(R.id.item_ll).performClick();
        Activity elite = AppHarness.open(bottom);
        assertEquals(EliteActivity.class, elite.getClass());
        see(elite, "求职者6211");
        elite.findViewById(R.id.btn).performClick();
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null);
        ListView jobs = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The picker lists two posts, with iOS at position 0, and picking it opens the chat about
        // that post.
        assertEquals(2, jobs.getAdapter().getCount());
        assertEquals("iOS", jobs.getAdapter().getItem(0));
        shadowOf(jobs).performItemClick(0);
        Activity chat = AppHarness.open(elite);
        assertEquals(CompanyChatActivity.class, chat.getClass());
        see(chat, "求职者6211", "iOS", "您正在和对方沟通该职位");
    }

    /**
     * True only when the newest dialog is showing and some TextView in its window shows exactly
     * this text. Older dialogs are not looked at.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        List<String> texts = new ArrayList<>();
        collect(d.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    /**
     * A job seeker with no resume uploads one through the file picker and sends it as a resume
     * message, with the upload time shown as 15:30.
     */
    @Test
    public void seekerSendsAttachmentResume() throws Exception {
        JSONObject boss = AppHarness.employer("13800016114");
        JSONObject me = AppHarness.seeker("13800016213");
        // the first run's resume is deleted: none is left
        String first = AppHarness.post("annexresume/select_resume", "token", me.optString("token")).optJSONArray("data")
                .optJSONObject(0).optString("id");
        AppHarness.post("annexresume/del_resume", "token", me.optString("token"), "id", first);
        say(boss, boss, me, "0", "content", "请发一份简历");
        Activity tab = messages("0");
        see(tab, "请发一份简历");
        row(tab, R.id.id_recycler_view, "请发一份简历").performClick();
        Activity chat = AppHarness.open(tab);
        // The resume button becomes enabled only once the conversation has loaded.
        AppHarness.await(() -> chat.findViewById(R.id.send_resume).isEnabled());
        chat.findViewById(R.id.send_resume).performClick();
        // with none, the upload dialog and the file picker
        AppHarness.await(() -> dialogShows("没有简历，是否上传简历"));
        // Storage permissions are granted before confirming, so the picker opens without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // A one-element array lets the lambda store the intent it finds, because lambdas can only
        // capture effectively final locals.
        Intent[] picker = new Intent[1];
        // Started intents are taken off the queue one per poll until a GET_CONTENT one appears, so
        // earlier ones are dropped.
        AppHarness.await(() -> (picker[0] = shadowOf(chat).getNextStartedActivity()) != null
                && Intent.ACTION_GET_CONTENT.equals(picker[0].getAction()));
        File file = new File(app().getCacheDir(), "cv6213.pdf");
        Files.write(file.toPath(), "%PDF-1.4 cv 6213".getBytes("UTF-8"));
        // The file's URI comes back as the picker's result, which leads to the upload
        // confirmation.
        shadowOf(chat).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHarness.await(() -> dialogShows("确认上传该简历"));
        long now = AppHarness.post("login/system_config").optJSONObject("data").optLong("system_current_time");
        // The next 15:30 in local time from the backend's clock. For example, if it is 16:00,
        // today's 15:30 has passed, so tomorrow's is used; at exactly 15:30:00 the advance is 0.
        ZonedDateTime at = Instant.ofEpochSecond(now).atZone(ZoneId.systemDefault()).withHour(15).withMinute(30).withSecond(0);
        if (at.toEpochSecond() < now) at = at.plusDays(1);
        AppHarness.backend().advanceClock(at.toEpochSecond() - now); // the upload comes at 15:30
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHarness.awaitToast("简历上传成功");
        // the list comes back as the sheet: the picked resume goes out as a resume message
        AppHarness.await(() -> dialogShows("cv6213.pdf"));
        // The sheet must show the upload time, formatted as year.month.day hour:minute followed by
        // the upload label.
        assertTrue(dialogShows(at.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm")) + "上传"));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jianli)).getChildAt(0).findViewById(R.id.ll_resume).performClick();
        see(chat, "简历已发送给对方");
        JSONObject sent = lastMessage(boss, me);
        // The sent message is type 1, a resume, carrying the file name as its content.
        assertEquals(1, sent.optInt("type"));
        assertEquals("cv6213.pdf", sent.optString("content"));
    }

    /**
     * An employer accepts a sent resume, opens it in a viewer, and opens it a second time from the
     * saved copy.
     */
    @Test
    public void employerOpensTheSentResumeDownloadedOnce() {
        JSONObject seeker = AppHarness.seeker("13800016214");
        JSONObject me = AppHarness.employer("13800016115");
        // The seeker's first stored resume, which is what type "1" sends by id.
        String resume = AppHarness.post("annexresume/select_resume", "token", seeker.optString("token")).optJSONArray("data")
                .optJSONObject(0).optString("id");
        say(seeker, me, seeker, "1", "resume_id", resume);
        // A text message follows, so the conversation's row can be found by that text.
        say(seeker, me, seeker, "0", "content", "这是我的简历");
        Activity tab = messages("1");
        see(tab, "这是我的简历");
        row(tab, R.id.rv_company_msg, "这是我的简历").performClick();
        Activity chat = AppHarness.open(tab);
        see(chat, "对方向您发送了简历");
        row(chat, R.id.let_rv, "对方向您发送了简历").findViewById(R.id.yes).performClick();
        see(chat, "resume.pdf");
        // The resume URL in the newest message, later used to count how many downloads the backend
        // served.
        String url = lastMessage(me, seeker).optString("resume_url");
        // the file is downloaded to the app's download folder and handed to the viewer with its type
        Intent first = viewed(chat);
        assertEquals("application/pdf", first.getType());
        assertTrue(new File(app().getFilesDir(), "download/resume.pdf").length() > 0);
        // a second tap opens the saved copy without downloading it again
        Intent second = viewed(chat);
        assertEquals(first.getData(), second.getData());
        // Two views but a single download from the backend.
        assertEquals(1, AppHarness.backend().downloads(url));
    }

    /** Taps the resume file of the conversation and returns the viewer the app starts for it. */
    private static Intent viewed(Activity chat) {
        row(chat, R.id.let_rv, "resume.pdf").findViewById(R.id.tv_dlji).performClick();
        Intent[] viewer = new Intent[1];
        AppHarness.await(() -> (viewer[0] = shadowOf(app()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()));
        return viewer[0];
    }
}
