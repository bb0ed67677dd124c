/*
 * Renders one recruiter-side chat conversation in a RecyclerView, choosing a row layout from each
 * message's numeric type and filling it from the ChatMessage1Bean fields or from its json_message
 * payload. getItemViewType and onCreateViewHolder pick the layout; onBindViewHolder hands each
 * non-null item to convert, which branches on type, then pid, send_type and is_agree to decide
 * which sub-panels show. Request cards with pending is_agree wire yes/no buttons that post replies
 * through the hosting activity's presenter, while answered cards offer resume download, copying
 * the contact's WeChat ID, or dialing and texting a phone number. The activity is reached only
 * through a SoftReference, and prependMessages inserts older history at the top, notifying either
 * this adapter or a wrapping adapter.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.CompanyChatPresenter;
import com.test.FileNameUtils;
import com.test.GsonFactory;
import com.test.LocalFileResolver;
import com.test.SalaryFormatter;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;

/**
 * Each row's look depends on the bean's type; the layout resource passed to the constructor is
 * used by the base class but every holder here is inflated in onCreateViewHolder.
 */
public class CompanyChatAdapter extends BaseQuickAdapter<ChatMessage1Bean, BaseViewHolder> {
    /**
     * Used only to turn json_message back into JSON text so org.json can walk it with opt* lookups
     * that tolerate missing keys.
     */
    private Gson messageDecoder = GsonFactory.createGsonBuilder().create();
    /**
     * Formats card timestamps as month, day and 24-hour time; create_time is multiplied by 1000
     * before use, so it is taken to be in seconds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM月dd日 HH:mm");

    /**
     * Every Glide call, system service lookup, intent launch and presenter request dereferences
     * this reference with get().
     */
    SoftReference<CompanyChatActivity> activityRef;
    /**
     * Overwritten by every onCreateViewHolder call, so it only ever holds the most recently
     * created holder.
     */
    private BaseViewHolder currentHolder;

    /**
     * The activity supplies the inflation context plus presenter, messageParamsFactory,
     * recruiterId and jobSeekerId used by the reply buttons.
     */
    public CompanyChatAdapter(int layoutResId, @Nullable List<ChatMessage1Bean> data,CompanyChatActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<CompanyChatActivity>(activity);
    }

    /**
     * Counts only the data list, so an adapter position is always a direct index into getData().
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * A null item reports -1, which onCreateViewHolder maps to the resume-card layout; otherwise
     * the bean's type is the view type.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage1Bean item = getItem(position);
        return item == null ? -1 : item.type;
    }

    /**
     * Types 0 to 5 and -1 each get their own layout and any other value falls back to item_chat1;
     * the views are inflated without a parent, so layout params from the XML root are not applied.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                //字符
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_content, null));
                break;
            case 1:
                //简历
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_jianli_c, null));
                break;
            case 2:
                //微信号
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_wx, null));
                break;
            case 3:
                //电话
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_phone, null));
                break;
            case 4:
                //职位卡片
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_post, null));
                break;
            case -1:
                //简历卡片
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_talk_c, null));
                break;
            case 5:
                //面试
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat_interview_c, null));
                break;
            default:
                currentHolder = new BaseViewHolder(View.inflate(activityRef.get(), R.layout.item_chat1, null));
                break;
        }
        return currentHolder;
    }

    /**
     * Bypasses the base class binding and calls convert with the raw position, skipping null
     * entries so convert can assume a non-null bean.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        ChatMessage1Bean chatMessage1Bean1 = getData().get(position);
        if (chatMessage1Bean1 != null) {
            convert(baseViewHolder, chatMessage1Bean1, position);
        }
    }

    /**
     * Every branch first shows or hides sibling panels because holders are recycled across
     * messages of the same type; a panel left visible from a previous message would otherwise
     * remain on screen.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ChatMessage1Bean chatMessage1Bean, int position) {
        // Stays 0 unless a type 0 or type 5 branch picks a side; the empty-URL guard keeps
        // getView(0) from being reached when send_type is neither 0 nor 1.
        int ivResId=0;
        //简历卡片
        if(chatMessage1Bean.type==-1){
            JSONObject job = null;
            try {
                // Round-trips json_message through Gson into org.json; the card data is read from
                // its "recruit" object, and any JSONException aborts filling the rest of the card.
                job = new JSONObject(messageDecoder.toJson(chatMessage1Bean.json_message));
                JSONObject obj=job.optJSONObject("recruit");
                holder.setText(R.id.tv_name,obj.optString("username"));
                holder.setText(R.id.tv_expericence,"工作经验："+obj.optInt("work_time")+"年");
                holder.setText(R.id.tv_money,SalaryFormatter.formatSalary(obj.optString("max"),obj.optString("min")));
                holder.setText(R.id.tv_state,obj.optString("jobwantedtype_name"));
                holder.setText(R.id.tv_job,obj.optString("zjob_name"));
                holder.setText(R.id.tv_money_c,SalaryFormatter.formatSalary(obj.optString("zmax"),obj.optString("zmin")));
                holder.setText(R.id.data,dateFormat.format(new Date(chatMessage1Bean.create_time * 1000)));
                RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
                String head_photo = obj.optString("head_photo");
                // send_type 0 shows the job seeker's tip text and 1 the recruiter's; other values
                // set no tip.
                if(chatMessage1Bean.send_type==0){
                    holder.setText(R.id.tips,chatMessage1Bean.job_seeker_tips);
                }else if(chatMessage1Bean.send_type==1){
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
                // A locally stored copy of the avatar is preferred over loading the remote
                // address; both paths apply the same 3-pixel rounded corners.
                File file = LocalFileResolver.findLocalFile(head_photo);
                if (file != null) {
                    Glide.with(activityRef.get())
                            .load(file)
                            .apply(bitmapTransform)
                            .into((ImageView) holder.getView(R.id.chat1_iv));
                } else {
                    Glide.with(activityRef.get())
                            .load(head_photo)
                            .apply(bitmapTransform)
                            .into((ImageView) holder.getView(R.id.chat1_iv));
                }
                // Only the first education entry is shown; a missing or empty array leaves the
                // education and school views untouched.
                JSONArray education = obj.optJSONArray("educational");
                if(education!=null&&education.length()>0){
                    JSONObject jsonObject = (JSONObject) education.get(0);
                    holder.setText(R.id.tv_education,"学历："+jsonObject.optString("educational_name"));
                    holder.setText(R.id.tv_school,jsonObject.optString("school_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(chatMessage1Bean.type==0){
            // Plain text message: send_type 1 is drawn in the right bubble with zhead_photo,
            // send_type 0 in the left bubble with qhead_photo.
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
            String headPhotoUrl="";
            if(chatMessage1Bean.send_type==1){
                ivResId=R.id.chat_iv;
                holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_left).setVisibility(View.GONE);
                holder.setText(R.id.chat_tv,chatMessage1Bean.content);
                headPhotoUrl=chatMessage1Bean.zhead_photo;
            }else if(chatMessage1Bean.send_type==0){
                ivResId=R.id.chat1_iv;
                holder.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_right).setVisibility(View.GONE);
                holder.setText(R.id.chat1_tv,chatMessage1Bean.content);
                headPhotoUrl=chatMessage1Bean.qhead_photo;
            }
            // Skipping blank addresses means no image request is made, and the avatar view keeps
            // whatever image it had.
            if(headPhotoUrl!=null&&!headPhotoUrl.equals("")){
                File file = LocalFileResolver.findLocalFile(headPhotoUrl);
                if (file != null) {
                    Glide.with(activityRef.get())
                            .load(file)
                            .apply(bitmapTransform )
                            .into((ImageView) holder.getView(ivResId));
                } else {
                    Glide.with(activityRef.get())
                            .load(headPhotoUrl)
                            .apply(bitmapTransform)
                            .into((ImageView) holder.getView(ivResId));
                }
            }
        }else if(chatMessage1Bean.type==1){
            //简历
            if(chatMessage1Bean.pid==0){
                //模块信息
                if(chatMessage1Bean.send_type==0){
                    // Type 1 with pid 0 is a resume request; send_type 0 shows the request card
                    // with its avatar and yes/no buttons, while send_type 1 shows just the tip
                    // line.
                    holder.getView(R.id.ll_jianli).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    holder.getView(R.id.ll_jiadc).setVisibility(View.GONE);
                    holder.setText(R.id.tv_jianli,chatMessage1Bean.recruiter_tips);
                    RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String qhead_photo = chatMessage1Bean.qhead_photo;
                    File file = LocalFileResolver.findLocalFile(qhead_photo);
                    if (file != null) {
                        Glide.with(activityRef.get())
                                .load(file)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(qhead_photo)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    }
                    // is_agree 0 means still unanswered; any other value leaves both buttons grey
                    // and disabled so the request cannot be answered twice.
                    if(chatMessage1Bean.is_agree==0){
                        // Re-enabling is needed on every bind because a recycled holder may have
                        // been disabled by an answered message.
                        setReplyButtonEnabled(holder.getView(R.id.yes), true);
                        setReplyButtonEnabled(holder.getView(R.id.no), true);
                        // Yes builds its parameters with buildInterviewReplyParams, which also
                        // carries the message id and resume_url, while No uses
                        // buildInviteReplyParams with "2"; both post to the same chat information
                        // endpoint.
                        holder.getView(R.id.yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInterviewReplyParams("1",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1",String.valueOf(chatMessage1Bean.id),chatMessage1Bean.resume_url,"1"),"api/v1/chat/information");
                            }
                        });
                        // The first argument "1" matches this message type; the wx and phone
                        // branches pass "2" and "3" in the same slot.
                        holder.getView(R.id.no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInviteReplyParams("1",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1","2",String.valueOf(chatMessage1Bean.id)),"api/v1/chat/information");
                            }
                        });
                    }else{
                        // Answered requests keep the listeners from earlier binds but the disabled
                        // state blocks clicks.
                        setReplyButtonEnabled(holder.getView(R.id.yes), false);
                        setReplyButtonEnabled(holder.getView(R.id.no), false);
                    }
                }else if(chatMessage1Bean.send_type==1){
                    // Requests sent by the other side show only the recruiter tip text in the tips
                    // row.
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_jianli).setVisibility(View.GONE);
                    holder.getView(R.id.ll_jiadc).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }else{
                //简历操作
                if(chatMessage1Bean.is_agree==1){
                    // pid other than 0 is a reply: is_agree 1 shows the attached resume file with
                    // a download button, is_agree 2 shows the tip line instead.
                    holder.getView(R.id.ll_jiadc).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_jianli).setVisibility(View.GONE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    String resume_url = chatMessage1Bean.resume_url;
                    // The displayed name is rebuilt as fileName + "." + extension from resume_url,
                    // and both parts are captured for the click handler below.
                    final String fileName = FileNameUtils.getFileName(resume_url);
                    final String extension = FileNameUtils.getExtension(resume_url);
                    holder.setText(R.id.tv_jidc,fileName+"."+extension);
                    // Opens the resume if a complete local copy exists, otherwise starts a
                    // download through the presenter.
                    holder.getView(R.id.tv_dlji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Extension matching is exact and case-sensitive: "jpg", "gif" and
                            // "jpeg" all map to JPG_FILE, while "PDF" or any unlisted extension
                            // keeps type 0.
                            int type = 0;
                            if(extension.equals("jpg")||extension.equals("gif")||extension.equals("jpeg")){
                                type=DownInfo.JPG_FILE;
                            }else if(extension.equals("doc")){
                                type=DownInfo.DOC_FILE;
                            }else if(extension.equals("docx")){
                                type=DownInfo.DOCX_FILE;
                            }else if(extension.equals("pdf")){
                                type=DownInfo.PDF_FILE;
                            }else if(extension.equals("png")){
                                type=DownInfo.PNG_FILE;
                            }
                            // The file is expected at chatFiles/<name>.<ext> under external
                            // storage, the same path the download copies to.
                            final String localPath=Environment.getExternalStorageDirectory()+"/chatFiles/"+ fileName +"."+extension;
                            File file = new File(localPath);
                            // A name containing segments such as "../x" resolves outside
                            // chatFiles, so the click returns without opening or downloading
                            // anything.
                            if (!isInsideDirectory(new File(Environment.getExternalStorageDirectory(), "chatFiles"), file)) {
                                return;
                            }
                            // A local file counts as complete only when DownInfo knows this URL
                            // and its recorded total length equals the file's size; a missing
                            // record or a size mismatch triggers a fresh download.
                            DownInfo downInfo = DownInfo.getInstance(resume_url, type);
                            if (file.exists() && downInfo != null && downInfo.getCountLength() == file.length()) {
                                OtherFilesUtils.openFile(file);
                            } else {
                                ((CompanyChatPresenter) activityRef.get().presenter).download(resume_url, fileName, new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long soFarBytes, long totalBytes, boolean isDownloading, DownInfo downInfo) {
                                        // Percentage for the log only, e.g. 512 of 2048 bytes
                                        // gives 25; a zero total yields NaN or infinity in double
                                        // arithmetic, which the int cast turns into 0 or
                                        // Integer.MAX_VALUE.
                                        double progress = (soFarBytes * 1.0 / totalBytes) * 100;
                                        Log.i("haha", "当前进度：" + (int) progress);
                                        if (isDownloading) {

                                            // Whenever isDownloading is true, the file at the
                                            // download's save path is copied to localPath and
                                            // opened.
                                            OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(), localPath, true);
                                        }
                                    }
                                }, type);
                            }
                        }
                    });
                }else if(chatMessage1Bean.is_agree==2){
                    // A refused resume request shows only the recruiter tip line.
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_jianli).setVisibility(View.GONE);
                    holder.getView(R.id.ll_jiadc).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }
        }else if(chatMessage1Bean.type==2){
            //微信号
            if(chatMessage1Bean.pid==0){
                //模块信息
                if(chatMessage1Bean.send_type==0){
                    // Type 2 with pid 0 is a WeChat ID request; the panel switching, avatar
                    // loading and button logic follow the resume request above.
                    holder.getView(R.id.ll_wx).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    holder.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    holder.setText(R.id.tv_wx,chatMessage1Bean.recruiter_tips);
                    RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String qhead_photo = chatMessage1Bean.qhead_photo;
                    File file = LocalFileResolver.findLocalFile(qhead_photo);
                    if (file != null) {
                        Glide.with(activityRef.get())
                                .load(file)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(qhead_photo)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    }
                    // Both buttons here use buildInviteReplyParams with type "2", differing only
                    // in the fifth argument, "1" for yes and "2" for no.
                    if(chatMessage1Bean.is_agree==0){
                        setReplyButtonEnabled(holder.getView(R.id.yes), true);
                        setReplyButtonEnabled(holder.getView(R.id.no), true);
                        holder.getView(R.id.yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInviteReplyParams("2",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1","1",String.valueOf(chatMessage1Bean.id)),"api/v1/chat/information");
                            }
                        });
                        holder.getView(R.id.no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInviteReplyParams("2",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1","2",String.valueOf(chatMessage1Bean.id)),"api/v1/chat/information");
                            }
                        });
                    }else{
                        setReplyButtonEnabled(holder.getView(R.id.yes), false);
                        setReplyButtonEnabled(holder.getView(R.id.no), false);
                    }
                }else if(chatMessage1Bean.send_type==1){
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_wx).setVisibility(View.GONE);
                    holder.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }else{
                //返回操作
                if(chatMessage1Bean.is_agree==1){
                    // An agreed WeChat reply shows job_seeker_wx and lets the recruiter copy it to
                    // the clipboard.
                    holder.getView(R.id.ll_wx_number).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    holder.getView(R.id.ll_wx).setVisibility(View.GONE);
                    String job_seeker_wx = chatMessage1Bean.job_seeker_wx;
                    holder.setText(R.id.tv_wxn,job_seeker_wx);
                    // The lambda captures the bean, so the copied text is always the ID of the
                    // message bound to this row.
                    holder.getView(R.id.copy).setOnClickListener(v -> copyWechat(chatMessage1Bean, v));
                }else if(chatMessage1Bean.is_agree==2){
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_wx_number).setVisibility(View.GONE);
                    holder.getView(R.id.ll_wx).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }
        }else if(chatMessage1Bean.type==3){
            //电话
            if(chatMessage1Bean.pid==0){
                //模块信息
                if(chatMessage1Bean.send_type==0){
                    // Type 3 with pid 0 is a phone number request, laid out and answered like the
                    // WeChat request but with type "3" in the reply parameters.
                    holder.getView(R.id.ll_phone).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    holder.getView(R.id.ll_phon).setVisibility(View.GONE);
                    holder.setText(R.id.tv_phone,chatMessage1Bean.recruiter_tips);
                    RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
                    String qhead_photo = chatMessage1Bean.qhead_photo;
                    File file = LocalFileResolver.findLocalFile(qhead_photo);
                    if (file != null) {
                        Glide.with(activityRef.get())
                                .load(file)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    } else {
                        Glide.with(activityRef.get())
                                .load(qhead_photo)
                                .apply(bitmapTransform)
                                .into((ImageView) holder.getView(R.id.chat1_iv));
                    }
                    // Pending requests get enabled buttons posting a "1" or "2" answer; answered
                    // ones get both buttons greyed out.
                    if(chatMessage1Bean.is_agree==0){
                        setReplyButtonEnabled(holder.getView(R.id.yes), true);
                        setReplyButtonEnabled(holder.getView(R.id.no), true);
                        holder.getView(R.id.yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInviteReplyParams("3",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1","1",String.valueOf(chatMessage1Bean.id)),"api/v1/chat/information");
                            }
                        });
                        holder.getView(R.id.no).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((CompanyChatPresenter)activityRef.get().presenter).request(activityRef.get().messageParamsFactory.buildInviteReplyParams("3",activityRef.get().recruiterId,activityRef.get().jobSeekerId,"1","2",String.valueOf(chatMessage1Bean.id)),"api/v1/chat/information");
                            }
                        });
                    }else{
                        setReplyButtonEnabled(holder.getView(R.id.yes), false);
                        setReplyButtonEnabled(holder.getView(R.id.no), false);
                    }
                }else if(chatMessage1Bean.send_type==1){
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_phone).setVisibility(View.GONE);
                    holder.getView(R.id.ll_phon).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }else{
                //返回操作
                if(chatMessage1Bean.is_agree==1){
                    // An agreed phone reply shows job_seeker_phone as sent and wires dial and SMS
                    // actions to a number taken from it.
                    holder.getView(R.id.ll_phon).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_tips).setVisibility(View.GONE);
                    holder.getView(R.id.ll_phone).setVisibility(View.GONE);
                    String job_seeker_phone = chatMessage1Bean.job_seeker_phone;
                    holder.setText(R.id.tv_phn,job_seeker_phone);
                    // Everything after the first comma is used as the number, e.g.
                    // "Zhang,13800000000" gives "13800000000"; with no comma indexOf is -1 and
                    // substring(0) keeps the whole string.
                    int index = job_seeker_phone.indexOf(",");
                    final String call = job_seeker_phone.substring(index + 1);
                    // Both actions receive the trimmed number, not the displayed text.
                    holder.getView(R.id.tv_call).setOnClickListener(v -> dialPhone(call, v));
                    holder.getView(R.id.tv_message).setOnClickListener(v -> sendSms(call, v));
                }else if(chatMessage1Bean.is_agree==2){
                    holder.getView(R.id.rl_tips).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_phon).setVisibility(View.GONE);
                    holder.getView(R.id.ll_phone).setVisibility(View.GONE);
                    holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
                }
            }
        }else if(chatMessage1Bean.type==4){
            //职位卡片
            try {
                // Job card fields come from the "person" object of the decoded payload; a
                // JSONException skips the remaining text fields, but tips and avatar below are
                // still set.
                JSONObject job = new JSONObject(messageDecoder.toJson(chatMessage1Bean.json_message));
                JSONObject person=job.optJSONObject("person");
                holder.setText(R.id.tv_job,person.optString("job_name"));
                holder.setText(R.id.tv_company,person.optString("company_abbreviation_name"));
                // The city comes from "person" while area_name is read from the outer payload
                // object, joined with a space.
                holder.setText(R.id.tv_city,person.optString("city_name")+" "+job.optString("area_name"));
                holder.setText(R.id.tv_expericence,person.optString("experience_name"));
                holder.setText(R.id.tv_education,person.optString("educational_name"));
                holder.setText(R.id.tv_money,SalaryFormatter.formatSalary(person.optString("max"),person.optString("min")));
                holder.setText(R.id.tv_name,person.optString("username"));
                holder.setText(R.id.tv_company1,person.optString("ujob_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tips and the zhead_photo avatar are bound after the try block so they appear even
            // when the JSON cannot be parsed.
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
            if(chatMessage1Bean.send_type==0){
                holder.setText(R.id.tips,chatMessage1Bean.job_seeker_tips);
            }else if(chatMessage1Bean.send_type==1){
                holder.setText(R.id.tips,chatMessage1Bean.recruiter_tips);
            }
            // The recruiter avatar is loaded locally if available; unlike the text branches, a
            // blank address is not skipped.
            File file = LocalFileResolver.findLocalFile(chatMessage1Bean.zhead_photo);
            if (file != null) {
                Glide.with(activityRef.get())
                        .load(file)
                        .apply(bitmapTransform)
                        .into((ImageView) holder.getView(R.id.chat1_iv));
            } else {
                Glide.with(activityRef.get())
                        .load(chatMessage1Bean.zhead_photo)
                        .apply(bitmapTransform)
                        .into((ImageView) holder.getView(R.id.chat1_iv));
            }

        }else if(chatMessage1Bean.type==5){
            //面试
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(3));
            // Starts as a fixed default image address that is replaced by a profile photo when
            // send_type is 0 or 1.
            String headPhotoUrl="https://images.example/%E6%B2%9F%E9%80%9A%E8%BF%87-%E5%A4%B4%E5%83%8F.png";
            // Interview message: sides are the reverse of plain text, send_type 0 goes right with
            // qhead_photo and send_type 1 goes left with zhead_photo.
            if(chatMessage1Bean.send_type==0){
                ivResId=R.id.chat_iv;
                holder.getView(R.id.ll_right).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_left).setVisibility(View.GONE);
                holder.setText(R.id.chat_tv,chatMessage1Bean.job_seeker_tips);
                headPhotoUrl=chatMessage1Bean.qhead_photo;
            }else if(chatMessage1Bean.send_type==1){
                ivResId=R.id.chat1_iv;
                holder.getView(R.id.ll_left).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_right).setVisibility(View.GONE);
                holder.setText(R.id.chat1_tv,chatMessage1Bean.recruiter_tips);
                headPhotoUrl=chatMessage1Bean.zhead_photo;
            }
            // A null or blank photo field after the send_type choice means no image is requested.
            if(headPhotoUrl!=null&&!headPhotoUrl.equals("")){
                File file = LocalFileResolver.findLocalFile(headPhotoUrl);
                if (file != null) {
                    Glide.with(activityRef.get())
                            .load(file)
                            .apply(bitmapTransform)
                            .into((ImageView) holder.getView(ivResId));
                } else {
                    Glide.with(activityRef.get())
                            .load(headPhotoUrl)
                            .apply(bitmapTransform)
                            .into((ImageView) holder.getView(ivResId));
                }
            }
        }
    }

    /**
     * Greys and disables a request's reply button, or gives back the background it had before the
     * first call. Both chat adapters use it.
     */
    static void setReplyButtonEnabled(View button, boolean enabled) {
        // The original background is cached on the view itself under the R.id.yes tag key, so it
        // survives later greying and can be put back.
        Object saved = button.getTag(R.id.yes);
        if (saved == null) {
            // Wrapped in a one-element array so that a null background still produces a non-null
            // tag and is only captured once.
            saved = new Drawable[]{button.getBackground()};
            button.setTag(R.id.yes, saved);
        }
        if (enabled) {
            // Restores exactly the drawable captured on the first call to this view, even if that
            // was null.
            button.setBackgroundDrawable(((Drawable[]) saved)[0]);
        } else {
            // Disabled buttons get the grey color resource as background; setEnabled below keeps
            // clicks from firing.
            button.setBackgroundResource(R.color.colorGrey);
        }
        button.setEnabled(enabled);
    }

    /**
     * Returns true only when file's canonical path lies below dir's; canonical paths resolve "." ,
     * ".." and symbolic links before comparing.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator stops a sibling folder sharing the prefix, such as
            // chatFiles2, from passing the check; an IOException from either path counts as
            // outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Puts the job seeker's WeChat ID on the clipboard as unlabeled plain text and confirms with a
     * toast; if no clipboard service is returned, nothing happens and no toast shows.
     */
    private void copyWechat(ChatMessage1Bean chatMessage1Bean, View v) {
        ClipboardManager cm = (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText(null, chatMessage1Bean.job_seeker_wx);
            cm.setPrimaryClip(mClipData);
            if (cm.hasPrimaryClip()) {
                ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
                CharSequence clipText = item.getText();
            }
            // The toast uses the application context and a 1000 ms duration.
            ToastUtil.showToastForDuration(MyApplication.instance, "微信号已复制", 1000);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed without
     * the user; any failure to start it is printed and ignored.
     */
    private void dialPhone(String phone, View v) {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone));
            activityRef.get().startActivity(dialIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens an SMS composer addressed to the number with an empty body, but only when
     * PhoneNumberUtils accepts it as a global number; otherwise the click does nothing.
     */
    private void sendSms(String callPhone, View v) {
        try {
            if (PhoneNumberUtils.isGlobalPhoneNumber(callPhone)) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + callPhone));
                smsIntent.putExtra("sms_body", "");
                activityRef.get().startActivity(smsIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When set, insert notifications go to this outer adapter instead of this one, so a wrapper
     * that adds rows around this adapter learns of the change.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrapperAdapter;

    /**
     * Adds earlier messages in front of the current list in their given order; a null or empty
     * list, or a null data list, changes nothing.
     */
    public void prependMessages(List<ChatMessage1Bean> messages) {
        if (messages != null && messages.size() > 0) {
            if(mData!=null) {
                // Inserting at index 0 shifts every existing message down by messages.size(), e.g.
                // 20 loaded rows become positions 5 to 24 after 5 are prepended.
                mData.addAll(0, messages);
                // Only one adapter is notified, the wrapper when present, which matters if the
                // wrapper adds rows of its own before position 0.
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyItemRangeInserted(0, messages.size());
                } else {
                    //添加了一批数据，这里需要在原来的位置加上messages.size()
                    notifyItemRangeInserted(0, messages.size());
                }
            }
        }
    }

    /**
     * Set or replaced at any time; passing null switches prependMessages back to notifying this
     * adapter directly.
     */
    public void setWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapperAdapter) {
        this.wrapperAdapter = wrapperAdapter;
    }

}
