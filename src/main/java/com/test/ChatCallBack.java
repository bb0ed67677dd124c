/*
 * Serves a chat screen both as its network-response handler and as its pull-to-load controller.
 * Responses are routed by api path. Chat history is prepended to the adapter. The show and
 * information endpoints set the enabled state of the WeChat, phone and resume contact buttons. The
 * resume flow moves from listing, to asking for an upload, to uploading and then listing again. A
 * touch listener on the RecyclerView resizes a header or footer loading view through its padding,
 * animates it on release and may request older history. The refreshing and loading flags are
 * cleared by delayed handler posts after each animation, and they block new drags while either is
 * set.
 */
package com.test;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.ui.activity.ChatActivity;
import com.caltador.yuecai.ui.adapter.ChatActivityAdapter;
import com.caltador.yuecai.ui.adapter.wrapperAdapter.HeaderAndFooterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ChatCallBack extends BaseModel<ChatActivity> {

    /**
     * The header and footer text views are assigned in initLoadingViews; the animation methods use
     * them directly, so that setup must have run first.
     */
    TextView headerText;
    TextView footerText;
    View headerView;
    View footerView;
    /**
     * Raw screen Y where the current drag began. A value of 0 or below means no start has been
     * recorded yet: it is 0 initially and is reset to -1 on release.
     */
    private float touchDownY;
    /**
     * Initialized from touchDownY while that is still 0.
     */
    private float touchY = touchDownY;
    /**
     * Last padding computed during a drag; it becomes the start value of the release animation.
     */
    private int pullOffset = 0;
    private ValueAnimator headerAnimator;
    private ValueAnimator footerAnimator;
    /**
     * True while a release or collapse animation runs. onTouch ignores events while it is set.
     */
    private boolean refreshing = false;
    /**
     * Bound to the main looper, so every delayed callback below runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 0：下拉不符合加载数据条件（或数据全部加载完毕） 1 下拉符合顶部加载条件 2 上拉符合底部加载条件
    public int refreshState = 0;
    // 判断上拉或下拉不够距离加载数据
    private int triggerDistance = ScreenUtil.dpToPx(25.0);
    /**
     * Used both as the animation length and as the delay before the flags are cleared, so clearing
     * lines up with the end of the animation.
     */
    private long animDuration = 500;

    /**
     * While true, touches are ignored and a release does not trigger a request.
     */
    public boolean loading = false;

    /**
     * A padding of -loadingHeight hides a loading view completely. Throughout the class, a padding
     * greater than -loadingHeight is the test for "visible".
     */
    private int loadingHeight = ScreenUtil.dpToPx(48.0);

    /**
     * The footer only expands on upward drags while this is true.
     */
    private boolean footerEnabled = false;
    /**
     * Upload address taken from the appuploadresume response and later sent as "url" in the
     * upload_resume request.
     */
    public String ossUrl;

    public ChatCallBack(ChatActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    /**
     * Updates the first message whose id matches and then notifies the wrapping adapter at
     * position + 1, because the header view added in initLoadingViews sits at row 0. For example,
     * data index 3 is row 4. Nothing changes when no id matches.
     */
    public void updateAgreeStatus(int id, int is_agree) {
        // The cast assumes getData returns an ArrayList.
        ArrayList<ChatMessage1Bean> chatMessages = (ArrayList<ChatMessage1Bean>) activityRef.get().adapter.getData();
        int size = chatMessages.size();
        for (int position = 0; position < size; ++position) {
            if (chatMessages.get(position).id == id) {
                chatMessages.get(position).is_agree = is_agree;
                activityRef.get().adapter.setData(position, chatMessages.get(position));
                activityRef.get().recyclerView.getAdapter().notifyItemRangeChanged(position + 1, 1);
                break;
            }
        }
    }

    @Override
    public void onSuccess(String api, BaseCallBackBean bean) {

        // Only cscode 0 prepends history and collapses the loading view; other codes skip both.
        if ("api/v1/chat/chatdetails".equals(api)) {
            if (bean.cscode == 0) {
                try {
                    JSONArray data = new JSONArray(jsonUtils.toJson(bean.data));

                    ArrayList<ChatMessage1Bean> showMessages = jsonUtils.fromJson(data.toString(),
                            new TypeToken<ArrayList<ChatMessage1Bean>>() {
                            }.getType());

                    // 是否为首次加载
                    boolean isFirstMessage = activityRef.get().adapter.getData().size() == 0 ? true : false;

                    // The isFirstMessage check above is taken before this prepend, because the
                    // prepend changes the size.
                    activityRef.get().adapter.prependMessages(showMessages);
                    if (isFirstMessage && showMessages.size() > 0) {
                        // On the first load this scrolls to the newest message. With 20 messages
                        // in rows 1..20 after the header, the scroll goes to row 20. Later loads
                        // do not scroll, so the older messages appear above the current view.
                        activityRef.get().recyclerView.scrollToPosition(showMessages.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 表示聊天记录加载完成
                animateLoadingDone();

                // 动画结束后才允许再次加载
                handler.postDelayed(this::unlockLoading, animDuration);
            }
        } else if ("api/v1/chat/show".equals(api)) {
            if (bean.cscode == 0) {
                try {
                    JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                    activityRef.get().qHeadPhoto = data.optString("qhead_photo");
                    activityRef.get().zHeadPhoto = data.optString("zhead_photo");
                    // 根据对方微信、手机、简历的状态设置按钮
                    JSONObject qObj = data.optJSONObject("q");
                    // Each flag of 0 greys out and disables its button; any other value enables it
                    // in the normal font colour.
                    int q_wx = qObj.optInt("q_wx");
                    int q_phone = qObj.optInt("q_phone");
                    int q_resume = qObj.optInt("q_resume");

                    if (q_wx == 0) {
                        activityRef.get().wxView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                        activityRef.get().wxView.setEnabled(false);
                    } else {
                        activityRef.get().wxView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                        activityRef.get().wxView.setEnabled(true);
                    }

                    if (q_phone == 0) {
                        activityRef.get().phoneView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                        activityRef.get().phoneView.setEnabled(false);
                    } else {
                        activityRef.get().phoneView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                        activityRef.get().phoneView.setEnabled(true);
                    }

                    if (q_resume == 0) {
                        activityRef.get().resumeView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                        activityRef.get().resumeView.setEnabled(false);
                    } else {
                        activityRef.get().resumeView.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                        activityRef.get().resumeView.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if ("api/v1/annexresume/select_resume".equals(api)) {

            if (bean.cscode == 0) {
                try {
                    JSONArray data = new JSONArray(jsonUtils.toJson(bean.data));
                    // 已有简历——弹窗
                    activityRef.get().showResumeDialog(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bean.cscode == 1) {
                // cscode 0 shows the dialog with the existing resumes, cscode 1 offers an upload,
                // and any other code does nothing.
                showNoResumeDialog();
            }
        } else if ("api/v1/commonphrases/select_commonphrases".equals(api)) {
            try {
                JSONArray data = new JSONArray(jsonUtils.toJson(bean.data));
                // This branch runs whatever the cscode is; the code is passed on so the dialog
                // decides how to present it.
                activityRef.get().showUsefulDialog(data, bean.cscode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("api/v1/chat/information".equals(api)) {
            if (bean.cscode == 0) {
                try {
                    JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                    // The same payload kept as a string so that separate JSONObject copies can be
                    // stored for the WeChat and phone info.
                    String dataString = jsonUtils.toJson(bean.data);
                    int type = data.optInt("type");
                    int pid = data.optInt("pid");
                    int id = data.optInt("id");
                    int is_agree = data.optInt("is_agree");
                    String job_seeker_tips = data.optString("job_seeker_tips");
                    // type 1简历 2微信 3手机
                    if (type == 0) {

                    } else if (type == 1) {
                        // For types 1 to 3, pid 0 resets the button to state 0. Otherwise only
                        // is_agree values 1 or 2 update the referenced message and set the button
                        // to 1; other values change nothing. Types 0 and 4 do nothing.
                        if (pid == 0) {
                            activityRef.get().updateContactButtons("q_resume", 0);
                        } else {
                            if (is_agree == 1 || is_agree == 2) {
                                // 更新UI总消息
                                updateAgreeStatus(pid, is_agree);
                                activityRef.get().updateContactButtons("q_resume", 1);
                            }

                        }
                    } else if (type == 2) {
                        if (pid == 0) {
                            activityRef.get().updateContactButtons("q_wx", 0);
                        } else {
                            if (is_agree == 1 || is_agree == 2) {
                                // 更新UI总消息
                                updateAgreeStatus(pid, is_agree);
                                activityRef.get().updateContactButtons("q_wx", 1);
                                // An accepted WeChat exchange also stores both sides' WeChat ids
                                // and the full payload on the activity.
                                activityRef.get().recruiterWx = data.optString("recruiter_wx");
                                activityRef.get().jobSeekerWx = data.optString("job_seeker_wx");
                                activityRef.get().wxInfoJson = new JSONObject(dataString);
                            }
                        }
                    } else if (type == 3) {
                        if (pid == 0) {
                            activityRef.get().updateContactButtons("q_phone", 0);
                        } else {
                            if (is_agree == 1 || is_agree == 2) {
                                // 更新UI总消息
                                updateAgreeStatus(pid, is_agree);
                                activityRef.get().updateContactButtons("q_phone", 1);
                                // An accepted phone exchange stores both sides' numbers and the
                                // full payload.
                                activityRef.get().jobSeekerPhone = data.optString("job_seeker_phone");
                                activityRef.get().recruiterPhone = data.optString("recruiter_phone");
                                activityRef.get().phoneInfoJson = new JSONObject(dataString);
                            }
                        }
                    } else if (type == 4) {

                    } else if (type == 5) {
                        // Type 5 only acts when pid is 0, so updateAgreeStatus searches for a
                        // message with id 0.
                        if (pid == 0 && is_agree != 0) {
                            if (is_agree == 1 || is_agree == 2) {
                                updateAgreeStatus(pid, is_agree);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if ("api/v1/file/appuploadresume".equals(api)) {
            // 获取到上传地址后弹窗确认要上传的文档
            try {
                // The upload dialog is dismissed before parsing, so it closes even if the payload
                // is unreadable.
                activityRef.get().uploadDialog.dismiss();
                JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
                ossUrl = data.optString("oss_url");
                // ossUrl must be set before the confirmation dialog is shown, because confirming
                // sends it.
                showUploadResumeDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("api/v1/annexresume/upload_resume".equals(api)) {
            // 上传简历成功
            if (bean.cscode == 0) {
                // After a successful upload the resume list is requested again with no parameters.
                // Its response returns to the select_resume branch and shows the list dialog.
                ToastUtil.showToastForDuration(activityRef.get(), "简历上传成功", 100);
                //after success upload resume,request resume list

                HashMap<String, String> request = new HashMap<>();
                ((ChatPresenter) activityRef.get().presenter).request(request, "api/v1/annexresume/select_resume");
            } else {
                // Every non-zero code is reported as the three-resume limit message, whatever the
                // server message says.
                ToastUtil.showToastForDuration(MyApplication.instance, "最多只能上传三份简历", 1000);
            }
        }
    }

    /**
     * 解锁加载状态
     */
    private void unlockLoading() {
        // Posted animDuration after the collapse starts, so a new pull cannot begin mid-animation.
        loading = false;
    }


    @Override
    public void onError(Throwable e, int type, String api) {

        // A failed history load collapses the loading view and clears the flag the same way a
        // success does, so pulling still works afterwards.
        if ("api/v1/chat/chatdetails".equals(api)) {
            // 表示聊天记录加载完成
            animateLoadingDone();
            // 动画结束后才允许再次加载
            handler.postDelayed(this::unlockLoadingDelayed, animDuration);
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/chat/show".equals(api)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/annexresume/select_resume".equals(api)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/chat/information".equals(api)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/file/appuploadresume".equals(api)) {
            // The upload-address failure also closes the upload dialog before showing the error.
            activityRef.get().uploadDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        } else if ("api/v1/annexresume/upload_resume".equals(api)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        } else if ("api/v1/commonphrases/select_commonphrases".equals(api)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }
    }

    private void unlockLoadingDelayed() {
        // Same effect as unlockLoading; used on the error path.
        loading = false;
    }

    public void showNoResumeDialog() {
        // Confirming this dialog hands over to the presenter's storage-permission check, which
        // starts the file choice for an upload.
        UsualDialog dialog = new UsualDialog(activityRef.get(), "温馨提示", "没有简历，是否上传简历",
                "确定", "取消", false);
        dialog.setClickListener(id -> onResumeDialogClick(dialog, id));
        dialog.show();
    }

    private void onResumeDialogClick(UsualDialog dialog, int clickId) {
        switch (clickId) {
            // Only the confirm and cancel ids are handled; any other click id leaves the dialog
            // open.
            case R.id.tv_enter:
                dialog.dismiss();
                ((ChatPresenter) activityRef.get().presenter).checkStoragePermission();
                break;
            case R.id.tv_out:
                dialog.dismiss();
                break;
        }
    }


    public void showUploadResumeDialog() {
        UsualDialog dialog = new UsualDialog(activityRef.get(), "温馨提示", "确认上传该简历",
                "确定", "取消", false);
        dialog.setClickListener(id -> onUploadDialogClick(dialog, id));
        dialog.show();
    }

    private void onUploadDialogClick(UsualDialog dialog, int clickId) {
        switch (clickId) {
            case R.id.tv_enter:
                dialog.dismiss();
                // Size and name come from the presenter's state for the chosen file. For example,
                // a fileSize of 120 is sent as "120KB". The response lands in the upload_resume
                // branch.
                String formatSize = ((ChatPresenter) activityRef.get().presenter).fileSize + "KB";

                HashMap<String, String> request = new HashMap<>();
                request.put("url", ossUrl);
                request.put("size", formatSize);
                request.put("resume_name", ((ChatPresenter) activityRef.get().presenter)
                        .fileName);
                ((ChatPresenter) activityRef.get().presenter).request(request, "api/v1/annexresume/upload_resume");
                break;
            case R.id.tv_out:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Returns the text after the last dot, for example "cv.pdf" gives "pdf". With no dot, or a dot
     * at the very end, the input is returned unchanged. Null and empty input are returned as
     * given.
     */
    public String getFileExtension(String filePath) {
        if ((filePath != null) && (filePath.length() > 0)) {
            int i = filePath.lastIndexOf('.');
            if ((i > -1) && (i < (filePath.length() - 1))) {
                return filePath.substring(i + 1);
            }
        }
        return filePath;
    }

    /**
     * Returns the text between the last slash and the last dot, for example "/sd/cv.pdf" gives
     * "cv". It returns null when either character is missing and expects the last dot to come
     * after the last slash.
     */
    public String getFileName(String filePath) {
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return filePath.substring(start + 1, end);
        } else {
            return null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListener(RecyclerView view, ChatActivityAdapter adapter, WeakReference<ChatActivity> activityWeakReference) {
        // Creating the listener also wraps the adapter with the header and footer through
        // initLoadingViews. The activity's adapter and recyclerView must therefore exist before
        // this call.
        view.setOnTouchListener(new ChatTouchListener(adapter,activityWeakReference));
    }

    public class ChatTouchListener implements View.OnTouchListener {
        ChatActivityAdapter adapter;
        /**
         * Kept on the listener, but onTouch reads the outer ChatCallBack reference instead.
         */
        WeakReference<ChatActivity> activityRef;

        public ChatTouchListener(ChatActivityAdapter adapter,WeakReference<ChatActivity> weakReference) {
            // If the activity is finishing or a load or refresh is in progress, initLoadingViews
            // returns early and no header or footer is created.
            initLoadingViews();
            this.adapter = adapter;
            this.activityRef = weakReference;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ChatActivity activity = ChatCallBack.this.activityRef.get();
            // Returning false here and at the end never consumes the event, so the RecyclerView
            // keeps scrolling normally.
            if (activity == null || activity.isFinishing() || refreshing || loading) {
                return false;
            }
            activity.getResources();

            LinearLayoutManager mLayoutManager = activity.layoutManager;

            // 0：下拉不符合加载数据条件（或数据全部加载完毕） 1 下拉符合顶部加载条件 2 上拉符合底部加载条件
            if ((mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) || (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 1)) {
                // Row 0 is the header and row 1 the first message, so either being fully visible
                // means the list is at its top.
                refreshState = 1;
            } else if (mLayoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getData().size() + 1)) {
                // The footer is at row size + 1, after the header and the data rows. With 10
                // messages the footer is row 11.
                refreshState = 2;
            } else {
                refreshState = 0;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (refreshState != 0) {
                        if (touchDownY <= 0) {
                            // 记录拖动起始位置
                            touchDownY = event.getRawY();
                        }
                        // The drag distance is counted from the recorded start, not from the
                        // previous MOVE.
                        touchY = event.getRawY();
                        // Subtracting loadingHeight keeps the padding negative until the drag
                        // passes that height. For example, with loadingHeight 144px, a drag from
                        // 500 to 800 gives an offset of 156. The drag factor is 500/800 × 0.8 =
                        // 0.5, which gives a pullOffset of 78.
                        float offset = Math.abs(touchY - touchDownY) - loadingHeight;
                        // 用来指定拉动的速度
                        float dragFactor = computeDragFactor();

                        if ((refreshState == 1) && (touchY > touchDownY)) {
                            // Adding 0.5 before the int cast rounds a positive value to the
                            // nearest pixel.
                            pullOffset = (int) (offset * dragFactor + 0.5f);
                            headerView.setPadding(0, pullOffset, 0, 0);
                            // Reaching triggerDistance switches the text to "release to load"; a
                            // release below it only springs the view back.
                            if (pullOffset < triggerDistance) {
                                headerText.setText("下拉加载更多");
                            } else {
                                headerText.setText("松开立即加载");
                            }
                        } else if ((refreshState == 2) && (touchDownY > touchY) && footerEnabled) {
                            pullOffset = (int) (offset * dragFactor + 0.5f);
                            footerView.setPadding(0, 0, 0, pullOffset);
                            if (pullOffset < triggerDistance) {
                                footerText.setText("上拉加载更多");
                            } else {
                                footerText.setText("松开立即加载");
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the start point so the next MOVE records a fresh one.
                    touchDownY = -1;
                    if (refreshState != 0) {
                        // Both branches behave the same: if either loading view is visible, it is
                        // animated from the last pullOffset.
                        if (headerView.getPaddingTop() > -loadingHeight || footerView.getPaddingBottom() > -loadingHeight) {
                            animatePullRelease(pullOffset);
                        }
                    } else {
                        if (headerView.getPaddingTop() > -loadingHeight || footerView.getPaddingBottom() > -loadingHeight) {
                            animatePullRelease(pullOffset);
                        }
                    }


                    break;
            }
            return false;
        }
    }


    private void initLoadingViews() {
        ChatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || refreshing || loading) {
            return;
        }
        HeaderAndFooterWrapper parentAdapter = new HeaderAndFooterWrapper(activity.adapter);
        activity.adapter.setParentAdapter(parentAdapter);
        headerView = createLoadingView("下拉加载更多", true);
        headerText = (TextView) headerView.findViewById(R.id.tv_loading_content);
        parentAdapter.addHeaderView(headerView);

        footerView = createLoadingView("上拉加载更多", false);
        footerText = (TextView) footerView.findViewById(R.id.tv_loading_content);
        footerView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        parentAdapter.addFooterView(footerView);

        activity.recyclerView.setAdapter(parentAdapter);

    }

    private View createLoadingView(String content, boolean isHeader) {
        View loadingView = View.inflate(MyApplication.instance, R.layout.colum_intro_list_layout, null);
        ((TextView) loadingView.findViewById(R.id.tv_loading_content)).setText(content);
        if (isHeader) {
            // 使得loading背景隐藏
            loadingView.setPadding(0, -loadingHeight, 0, 0);
        } else {
            // 使得loading背景隐藏
            loadingView.setPadding(0, 0, 0, -loadingHeight);
        }
        return loadingView;
    }

    /**
     * 根据手指拖动的距离计算拉动系数
     */
    private float computeDragFactor() {
        // Divides the smaller raw Y by the larger one, so dragging farther from the start lowers
        // the factor and makes the pull feel heavier. Equal values give 1.
        float dragFactor;
        if (touchY > touchDownY) {
            dragFactor = touchDownY / touchY;
        } else if (touchDownY > touchY) {
            dragFactor = touchY / touchDownY;
        } else {
            dragFactor = 1f;
        }
        // 适当减低拉动速度，优化体验
        return dragFactor * 0.8f;
    }


    /**
     * If the last pull reached triggerDistance and nothing is loading, the loading view opens to 0
     * and both texts switch to "requesting"; otherwise it animates back to -loadingHeight.
     */
    private void animatePullRelease(final int from) {
        // 判断是否下拉成功
        activityRef.get().getResources();
        final ChatActivity activity = activityRef.get();
        int to = -loadingHeight;
        if (from >= triggerDistance && !loading) {
            headerText.setText("下拉请求中...");
            footerText.setText("上拉请求中...");
            if (!loading) {
                // Only a top pull schedules requestChatHistory, delayed until the animation ends.
                // A bottom pull just keeps refreshState at 2 and sends no request.
                if (refreshState == 1) {
                    // 裝載未完成，且是下拉刷新
                    handler.postDelayed(activity::requestChatHistory, animDuration);
                } else {
                    // 裝載未完成且是上拉加載更多
                    refreshState = 2;
                }
            }
            to = 0;
        }

        // The animator is created once and reused, with new start and end values set on each
        // release.
        if (headerAnimator == null) {
            headerAnimator = ValueAnimator.ofInt(from, to);
            headerAnimator.setDuration(animDuration);
            headerAnimator.addUpdateListener(animator -> onPullAnimationUpdate(animator));
        }
        headerAnimator.setIntValues(from, to);
        // refreshing blocks touches for animDuration and is cleared by the delayed post below.
        refreshing = true;
        headerAnimator.start();
        handler.postDelayed(this::clearRefreshing, animDuration);
    }

    /**
     * 松手后按动画值更新顶部/底部loading的padding
     */
    private void onPullAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Only a view that is currently visible follows the animated value, so the hidden one
        // stays collapsed.
        if (headerView.getPaddingTop() > -loadingHeight) {
            headerView.setPadding(0, value, 0, 0);
        }
        if (footerView.getPaddingBottom() > -loadingHeight) {
            footerView.setPadding(0, 0, 0, value);
        }
    }

    private void clearRefreshing() {
        refreshing = false;
    }

    /**
     * 数据请求结束后收起loading
     */
    public void animateLoadingDone() {
        // Collapses whichever loading view is visible, checking the header first, from its current
        // padding to -loadingHeight. If neither is visible it returns after setting the "done"
        // texts, without starting an animation.
        ChatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        headerText.setText("下拉加载完成~");
        footerText.setText("上拉加载完成~");
        // The initial loadingHeight value is overwritten in every branch that goes on to animate.
        int from = loadingHeight;
        if (headerView.getPaddingTop() > -loadingHeight) {
            from = headerView.getPaddingTop();
        } else if (footerView.getPaddingBottom() > -loadingHeight) {
            from = footerView.getPaddingBottom();
        } else {
            return;
        }

        // Uses a separate animator from the release one, so a collapse can start independently of
        // the pull animation.
        if (footerAnimator == null) {
            footerAnimator = ValueAnimator.ofInt(from, -loadingHeight);
            footerAnimator.setDuration(animDuration);
            footerAnimator.addUpdateListener(animator -> onDoneAnimationUpdate(animator));

        }
        footerAnimator.setIntValues(from, -loadingHeight);
        refreshing = true;
        footerAnimator.start();
        // resetLoadingText ends the refreshing block and restores the prompt texts once the
        // collapse has finished.
        handler.postDelayed(this::resetLoadingText, animDuration);
    }

    /**
     * 收起时按动画值更新顶部/底部loading的padding
     */
    private void onDoneAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Like onPullAnimationUpdate, this only moves views that are still visible.
        if (headerView.getPaddingTop() > -loadingHeight) {
            headerView.setPadding(0, value, 0, 0);
        }
        if (footerView.getPaddingBottom() > -loadingHeight) {
            footerView.setPadding(0, 0, 0, value);
        }
    }

    private void resetLoadingText() {
        refreshing = false;
        headerText.setText("下拉加载更多");
        footerText.setText("上拉加载更多");
    }
}
