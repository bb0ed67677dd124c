/*
 * Shows a chat conversation in a RecyclerView, with a different row layout and binding for each
 * message type. getItemViewType returns the message's type code, or -1 when getItem gives null.
 * onCreateViewHolder turns that code into a layout, and convert fills the row, using send_type to
 * choose the side or tip text shown. On a pending request (is_agree 0), the yes and no buttons
 * call private handlers that build parameters through the hosting ChatActivity and send them with
 * its presenter. prependMessages puts older history at the top and notifies either this adapter or
 * a parent adapter set with setParentAdapter.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.ChatPresenter;
import com.test.GsonFactory;
import com.test.LocalFileResolver;
import com.test.SalaryFormatter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.ChatActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

public class ChatActivityAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    /**
     * Turns msg.json_message back into JSON text so the -1 and 4 card bindings can read it as a
     * JSONObject.
     */
    private Gson gson = GsonFactory.createGsonBuilder().create();

    /**
     * Every Glide call, click handler and layout inflation goes through this activity, so it must
     * still be reachable whenever rows are bound or clicked.
     */
    SoftReference<ChatActivity> activityRef;
    /**
     * Formats the type -1 card timestamp as month, day, hour and minute with the Chinese 月 and 日
     * markers; the year is not shown.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    public ChatActivityAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data, ChatActivity activity) {
        super(layoutResId, data);
        this.activityRef = new SoftReference<>(activity);
    }
    /**
     * Holds the holder most recently made by onCreateViewHolder; it is only written there and
     * returned.
     */
    private BaseViewHolder currentHolder;

    // 按位置取出消息并绑定
    @Override public void onBindViewHolder(BaseViewHolder helper, int position) {
        // A null entry is never passed to convert, because convert reads the message's fields
        // directly.
        ChatMessage1Bean bean = getData().get(position);
        if (bean != null) {
            convert(helper, bean, position);
        }
    }
    /**
     * Counts only the entries of the data list.
     */
    @Override public int getItemCount() {
        return getData().size();
    }
    /**
     * The value returned here is the viewType that onCreateViewHolder switches on; for example, a
     * message with type 3 gets the phone layout.
     */
    @Override public int getItemViewType(int position) {
        ChatMessage1Bean item = getItem(position);
        return item == null ? -1 : item.type;
    }
    // 按消息类型创建对应布局的 ViewHolder
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes map to layouts as 0 text, 1 resume, 2 wx, 3 phone, -1 talk, 4 post and 5
        // interview; any other code falls back to item_chat1. convert binds only types -1 through
        // 5, so a row using the fallback layout gets no content.
        switch (viewType) {
            case 0:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_content, null));
                break;
            case 1:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_jianli_p, null));
                break;
            case 2:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_wx, null));
                break;
            case 3:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_phone, null));
                break;
            case -1:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_talk, null));
                break;
            case 4:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_post, null));
                break;
            case 5:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_interview_p, null));
                break;
            default:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat1, null));
                break;
        }
        return currentHolder;
    }



    // 按消息类型绑定内容
    @Override
    protected void convert(BaseViewHolder helper, ChatMessage1Bean msg, int position) {
        // Type -1 and type 4 both bind a job card from the nested "person" object, the tip line
        // and the other party's avatar; only type -1 also shows the message date.
        if (msg.type == -1) {
            try {
                // The result of gson.toJson is parsed as a JSON object. A JSONException skips
                // only the remaining text fields, and the tips and avatar below are still bound.
                JSONObject jsonMessage = new JSONObject(gson.toJson(msg.json_message));
                JSONObject person = jsonMessage.optJSONObject("person");
                helper.setText(R.id.tv_job, person.optString("job_name"));
                helper.setText(R.id.tv_company, person.optString("company_abbreviation_name"));
                // Only area_name comes from the top-level object and not from "person"; city "A"
                // with area "B" shows as "A B".
                helper.setText(R.id.tv_city, person.optString("city_name") + " " + jsonMessage.optString("area_name"));
                helper.setText(R.id.tv_expericence, person.optString("experience_name"));
                helper.setText(R.id.tv_education, person.optString("educational_name"));
                // Passes max before min to SalaryFormatter.formatSalary, both as strings; a
                // missing key gives optString's empty string.
                helper.setText(R.id.tv_money, SalaryFormatter.formatSalary(person.optString("max"), person.optString("min")));
                helper.setText(R.id.tv_name, person.optString("username"));
                helper.setText(R.id.tv_company1, person.optString("ujob_name"));
                // create_time holds seconds, and multiplying by the long 1000L gives Date
                // milliseconds without int overflow, so 1,700,000,000 becomes 1,700,000,000,000.
                helper.setText(R.id.data, dateFormat.format(new Date(msg.create_time * 1000L)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // RoundedCorners takes its radius in pixels, so the avatar corners are 3 px whatever
            // the screen density.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
            // send_type 0 uses the job seeker's tip text and 1 uses the recruiter's; any other
            // value sets no tip text.
            if (msg.send_type == 0) {
                helper.setText(R.id.tips, msg.job_seeker_tips);
            } else if (msg.send_type == 1) {
                helper.setText(R.id.tips, msg.recruiter_tips);
            }
            // When LocalFileResolver returns a file for the photo string, Glide loads that file;
            // when it returns null, the same string is handed to Glide to load as a URL.
            File localFile = LocalFileResolver.findLocalFile(msg.zhead_photo);
            if (localFile != null) {
                Glide.with(activityRef.get())
                        .load(localFile)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.chat1_iv));
            } else {
                Glide.with(activityRef.get())
                        .load(msg.zhead_photo)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.chat1_iv));
            }
        } else if (msg.type == 0) { // 文本
            // Text bubbles: send_type 0 uses the right-hand bubble with qhead_photo, and 1 uses
            // the left-hand bubble with zhead_photo.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
            // These defaults stay in place when send_type is neither 0 nor 1.
            int ivResId = 0;
            String headPhotoUrl = "";
            if (msg.send_type == 0) {
                helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_left).setVisibility(View.GONE);
                helper.setText(R.id.chat_tv, msg.content);
                headPhotoUrl = msg.qhead_photo;
                ivResId = R.id.chat_iv;
            } else if (msg.send_type == 1) {
                helper.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_right).setVisibility(View.GONE);
                helper.setText(R.id.chat1_tv, msg.content);
                headPhotoUrl = msg.zhead_photo;
                ivResId = R.id.chat1_iv;
            }
            // A null or empty photo string stops binding before Glide. This includes any send_type
            // other than 0 or 1, where the string is still "", so getView is never called with the
            // unset id 0.
            if (headPhotoUrl == null || headPhotoUrl.equals("")) return;

            File localFile = LocalFileResolver.findLocalFile(headPhotoUrl);
            if (localFile != null) {
                Glide.with(activityRef.get())
                        .load(localFile)
                        .apply(options)
                        .into((ImageView) helper.getView(ivResId));
            } else {
                Glide.with(activityRef.get())
                        .load(headPhotoUrl)
                        .apply(options)
                        .into((ImageView) helper.getView(ivResId));
            }
        } else if (msg.type == 1) {
            // Resume request (type 1). pid 0 marks the request itself. With send_type 0 only a tip
            // line is shown. With send_type 1 a request card appears, with the sender's avatar and
            // yes and no buttons. A nonzero pid marks a reply, which is shown as a tip line.
            if (msg.pid == 0) {
                if (msg.send_type == 0) {
                    helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_jianli).setVisibility(View.GONE);
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                } else if (msg.send_type == 1) {
                    helper.getView(R.id.ll_jianli).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_tips).setVisibility(View.GONE);
                    helper.setText(R.id.tv_jianli, msg.job_seeker_tips);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String sendHeadPhotoUrl = msg.zhead_photo;
                    File localFile = LocalFileResolver.findLocalFile(sendHeadPhotoUrl);
                    if (localFile != null) {
                        Glide.with(activityRef.get())
                                .load(localFile)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(sendHeadPhotoUrl)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    }
                    // is_agree 0 means the request is still open, so the buttons get handlers and
                    // are enabled through CompanyChatAdapter.setReplyButtonEnabled. Any other
                    // value disables them.
                    if (msg.is_agree == 0) {
                        // Yes selects a resume through selectResume; no sends a type 1 reject
                        // through sendJobReject.
                        helper.getView(R.id.yes).setOnClickListener(v -> selectResume(msg, v));
                        helper.getView(R.id.no).setOnClickListener(v -> sendJobReject(msg, v));
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), true);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), true);
                    } else {
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), false);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), false);
                    }
                }
            } else {
                helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_jianli).setVisibility(View.GONE);
                // Replies with is_agree 1 or 2 show the same job_seeker_tips text; any other value
                // sets no text.
                if (msg.is_agree == 1) {
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                } else if (msg.is_agree == 2) {
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                }
            }
        } else if (msg.type == 2) {
            // Wx request (type 2) follows the same pid and send_type layout as type 1. It also has
            // a third panel, ll_wx_number, which is hidden on the request rows.
            if (msg.pid == 0) {
                if (msg.send_type == 0) {
                    helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                    helper.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                } else if (msg.send_type == 1) {
                    helper.getView(R.id.ll_wx).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_tips).setVisibility(View.GONE);
                    helper.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    helper.setText(R.id.tv_wx, msg.job_seeker_tips);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String sendHeadPhotoUrl = msg.zhead_photo;
                    File localFile = LocalFileResolver.findLocalFile(sendHeadPhotoUrl);
                    if (localFile != null) {
                        Glide.with(activityRef.get())
                                .load(localFile)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(sendHeadPhotoUrl)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    }
                    // Handlers are attached only while is_agree is 0. Yes sends a type 2 accept
                    // and no sends a type 2 reject.
                    if (msg.is_agree == 0) {
                        helper.getView(R.id.yes).setOnClickListener(v -> sendWxAccept(msg, v));
                        helper.getView(R.id.no).setOnClickListener(v -> sendWxReject(msg, v));
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), true);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), true);
                    } else {
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), false);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), false);
                    }
                }
            } else {
                // An accepted reply (is_agree 1) shows recruiter_wx with a copy button. A refused
                // reply (is_agree 2) shows the tip line.
                if (msg.is_agree == 1) {
                    helper.getView(R.id.ll_wx_number).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_tips).setVisibility(View.GONE);
                    helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                    helper.setText(R.id.tv_wxn, msg.recruiter_wx);
                    helper.getView(R.id.copy).setOnClickListener(v -> copyWechat(msg, v));
                } else if (msg.is_agree == 2) {
                    helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                }
            }
        } else if (msg.type == 3) {
            // Phone request (type 3) mirrors type 2, using the ll_phone request card and the
            // ll_phon panel that holds the number.
            if (msg.pid == 0) {
                if (msg.send_type == 0) {
                    helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                    helper.getView(R.id.ll_phon).setVisibility(View.GONE);
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                } else if (msg.send_type == 1) {
                    helper.getView(R.id.ll_phone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_tips).setVisibility(View.GONE);
                    helper.getView(R.id.ll_phon).setVisibility(View.GONE);
                    helper.setText(R.id.tv_phone, msg.job_seeker_tips);
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String sendHeadPhotoUrl = msg.zhead_photo;
                    File localFile = LocalFileResolver.findLocalFile(sendHeadPhotoUrl);
                    if (localFile != null) {
                        Glide.with(activityRef.get())
                                .load(localFile)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(sendHeadPhotoUrl)
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.chat1_iv));
                    }
                    // While is_agree is 0, yes sends a type 3 accept and no sends a type 3 reject.
                    if (msg.is_agree == 0) {
                        helper.getView(R.id.yes).setOnClickListener(v -> sendPhoneAccept(msg, v));
                        helper.getView(R.id.no).setOnClickListener(v -> sendPhoneReject(msg, v));
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), true);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), true);
                    } else {
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.yes), false);
                        CompanyChatAdapter.setReplyButtonEnabled(helper.getView(R.id.no), false);
                    }
                }
            } else {
                // An accepted phone reply shows the full recruiter_phone string, and only the part
                // after it is used for calling and texting.
                if (msg.is_agree == 1) {
                    helper.getView(R.id.ll_phon).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_tips).setVisibility(View.GONE);
                    helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                    helper.setText(R.id.tv_phn, msg.recruiter_phone);
                    // The number is everything after the first comma, so "name,12345" gives
                    // "12345". With no comma, indexOf returns -1 and substring(0) keeps the whole
                    // string.
                    int indexOf = msg.recruiter_phone.indexOf(",");
                    String boss = msg.recruiter_phone.substring(indexOf + 1);
                    // Both buttons capture the same extracted number when the row is bound.
                    helper.getView(R.id.tv_call).setOnClickListener(v -> dialPhone(boss, v));
                    helper.getView(R.id.tv_message).setOnClickListener(v -> sendSms(boss, v));
                } else if (msg.is_agree == 2) {
                    helper.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_phon).setVisibility(View.GONE);
                    helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                    helper.setText(R.id.tips, msg.job_seeker_tips);
                }
            }
        } else if (msg.type == 4) {
            try {
                // Same parsing as the type -1 card. Here a JSONException skips every text field of
                // the card, and the tips and avatar below are still bound.
                JSONObject jsonMessage = new JSONObject(gson.toJson(msg.json_message));
                JSONObject person = jsonMessage.optJSONObject("person");
                helper.setText(R.id.tv_job, person.optString("job_name"));
                helper.setText(R.id.tv_company, person.optString("company_abbreviation_name"));
                helper.setText(R.id.tv_city, person.optString("city_name") + " " + jsonMessage.optString("area_name"));
                helper.setText(R.id.tv_expericence, person.optString("experience_name"));
                helper.setText(R.id.tv_education, person.optString("educational_name"));
                helper.setText(R.id.tv_money, SalaryFormatter.formatSalary(person.optString("max"), person.optString("min")));
                helper.setText(R.id.tv_name, person.optString("username"));
                helper.setText(R.id.tv_company1, person.optString("ujob_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
            if (msg.send_type == 0) {
                helper.setText(R.id.tips, msg.job_seeker_tips);
            } else if (msg.send_type == 1) {
                helper.setText(R.id.tips, msg.recruiter_tips);
            }
            File localFile = LocalFileResolver.findLocalFile(msg.zhead_photo);
            if (localFile != null) {
                Glide.with(activityRef.get())
                        .load(localFile)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.chat1_iv));
            } else {
                Glide.with(activityRef.get())
                        .load(msg.zhead_photo)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.chat1_iv));
            }
        } else if (msg.type == 5) {
            // Interview rows use the same left and right bubbles as text rows, but show the tip
            // fields instead of content: job_seeker_tips on the right and recruiter_tips on the
            // left.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
            int ivResId = 0;
            String headPhotoUrl = "https://cdn.example/%E6%B2%9F%E9%80%9A%E8%BF%87-%E5%A4%B4%E5%83%8F.png";
            if (msg.send_type == 0) {
                helper.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_left).setVisibility(View.GONE);
                helper.setText(R.id.chat_tv, msg.job_seeker_tips);
                headPhotoUrl = msg.qhead_photo;
                ivResId = R.id.chat_iv;
            } else if (msg.send_type == 1) {
                helper.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_right).setVisibility(View.GONE);
                helper.setText(R.id.chat1_tv, msg.recruiter_tips);
                headPhotoUrl = msg.zhead_photo;
                ivResId = R.id.chat1_iv;
            }
            // ivResId is still 0 when send_type is neither 0 nor 1, so such rows load no avatar. A
            // null or empty photo string also stops here.
            if (ivResId == 0 || headPhotoUrl == null || headPhotoUrl.equals("")) return;

            File localFile = LocalFileResolver.findLocalFile(headPhotoUrl);
            if (localFile != null) {
                Glide.with(activityRef.get())
                        .load(localFile)
                        .apply(options)
                        .into((ImageView) helper.getView(ivResId));
            } else {
                Glide.with(activityRef.get())
                        .load(headPhotoUrl)
                        .apply(options)
                        .into((ImageView) helper.getView(ivResId));
            }
        }
    }

    /**
     * Stores action code 1 and the message id on the activity, then sends select_resume with an
     * empty parameter map, so the id is carried only in those activity fields.
     */
    private void selectResume(ChatMessage1Bean item, View v) {
        activityRef.get().pendingAction = 1;
        activityRef.get().pendingValue = item.id;
        HashMap<String, String> map = new HashMap<>();
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/annexresume/select_resume");
    }

    /**
     * The first argument equals the message type (1 for resume), and the fifth is 2 for reject and
     * 1 for accept in the handlers below. These are the same values convert reads back from
     * is_agree. The message id is the last argument.
     */
    private void sendJobReject(ChatMessage1Bean item, View v) {
        HashMap<String, String> map = activityRef.get().paramBuilder
                .buildInviteReplyParams("1", activityRef.get().recruiterIdStr, activityRef.get().jobSeekerIdStr, "0", "2", String.valueOf(item.id));
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
    }

    /**
     * Accept reply for a type 2 request: type "2", answer "1".
     */
    private void sendWxAccept(ChatMessage1Bean item, View v) {
        HashMap<String, String> map = activityRef.get().paramBuilder
                .buildInviteReplyParams("2", activityRef.get().recruiterIdStr, activityRef.get().jobSeekerIdStr, "0", "1", String.valueOf(item.id));
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
    }

    /**
     * Reject reply for a type 2 request: type "2", answer "2".
     */
    private void sendWxReject(ChatMessage1Bean item, View v) {
        HashMap<String, String> map = activityRef.get().paramBuilder
                .buildInviteReplyParams("2", activityRef.get().recruiterIdStr, activityRef.get().jobSeekerIdStr, "0", "2", String.valueOf(item.id));
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
    }

    /**
     * Puts recruiter_wx on the clipboard as plain text with no label. The confirmation toast is
     * shown only when the clipboard service was obtained.
     */
    private void copyWechat(ChatMessage1Bean item, View v) {
        ClipboardManager cm = (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText(null, item.recruiter_wx);
            cm.setPrimaryClip(mClipData);
            if (cm.hasPrimaryClip()) {
                ClipData clip = cm.getPrimaryClip();
                ClipData.Item clipItem = clip.getItemAt(0);
                CharSequence content = clipItem.getText();
            }
            // Uses the application instance as context and a 1000 duration value.
            ToastUtil.showToastAndLogDuration(MyApplication.instance, "微信号已复制", 1000);
        }
    }

    /**
     * Accept reply for a type 3 request: type "3", answer "1".
     */
    private void sendPhoneAccept(ChatMessage1Bean item, View v) {
        HashMap<String, String> map = activityRef.get().paramBuilder
                .buildInviteReplyParams("3", activityRef.get().recruiterIdStr, activityRef.get().jobSeekerIdStr, "0", "1", String.valueOf(item.id));
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
    }

    /**
     * Reject reply for a type 3 request: type "3", answer "2".
     */
    private void sendPhoneReject(ChatMessage1Bean item, View v) {
        HashMap<String, String> map = activityRef.get().paramBuilder
                .buildInviteReplyParams("3", activityRef.get().recruiterIdStr, activityRef.get().jobSeekerIdStr, "0", "2", String.valueOf(item.id));
        ((ChatPresenter) activityRef.get().presenter).request(map, "api/v1/chat/information");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. Any
     * exception, such as no app handling the intent, is printed and dropped.
     */
    private void dialPhone(String phone, View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            activityRef.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an SMS composer with an empty body, but only when PhoneNumberUtils accepts the string
     * as a global number; otherwise the tap does nothing.
     */
    private void sendSms(String phone, View v) {
        try {
            if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + phone));
                sendIntent.putExtra("sms_body", "");
                activityRef.get().startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this is set, insert notifications go to this wrapping adapter instead of this one.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> parentAdapter;

    /**
     * Returns early for a null or empty list, or when mData is null. Items are inserted ahead of the
     * current ones in the order given.
     */
    public void prependMessages(List<ChatMessage1Bean> olders) {
        if (olders == null || olders.size() <= 0 || mData == null) return;
        // Inserting at index 0 puts the batch above the current messages. For example, adding 3 to
        // a list of 10 makes positions 0-2 new and moves the old rows to 3-12.
        mData.addAll(0, olders);
        // The parent is told about positions 0 to size-1, the same positions as in this list,
        // which holds only if this adapter's rows start at position 0 in the parent.
        if (parentAdapter != null) {
            parentAdapter.notifyItemRangeInserted(0, olders.size());
        } else {
            notifyItemRangeInserted(0, olders.size());
        }
    }

    /**
     * Pass null to send notifications to this adapter again.
     */
    public void setParentAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.parentAdapter = adapter;
    }
}
