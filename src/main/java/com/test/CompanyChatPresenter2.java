/*
 * Presenter for the company chat screen. It handles network results by API path: the phrase list,
 * pages of older messages, permission flags that enable or grey out four action buttons, and
 * agree-state updates for invitation messages. It also runs a pull-to-load gesture on the message
 * list. ChatScrollTouchListener's constructor calls addLoadingViews, which wraps the adapter and
 * adds a header and footer hidden by negative padding. A drag stretches that padding. On release,
 * startLoadAnimation either springs the view back or shows the header and schedules
 * refreshMessages. When the chatdetails reply arrives, showLoadComplete retracts the views. The
 * shared flags animating and loadLocked gate touches and view setup. The padding and animation
 * methods read headerView and footerView, so those views must exist first.
 */
package com.test;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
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
import com.caltador.yuecai.ui.activity.CompanyChatActivity;
import com.caltador.yuecai.ui.adapter.CompanyChatAdapter;
import com.caltador.yuecai.ui.adapter.wrapperAdapter.HeaderAndFooterWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class CompanyChatPresenter2 extends BaseModel<CompanyChatActivity> {
    /**
     * Header and footer loading views created in addLoadingViews. A view counts as showing only
     * while its padding is above -loadingHeight, and every padding method tests that.
     */
    View headerView;
    View footerView;
    TextView headerTextView;
    TextView footerTextView;//? 上拉加载更多时的文字提示控件
    // 1:下拉加载更多
// 2:上拉加载更多
    public int loadMode = 0;
    /**
     * A value of 0 or less means no drag start has been recorded yet. ACTION_UP and ACTION_CANCEL
     * set it to -1, so the next ACTION_MOVE takes a fresh start point.
     */
    private float touchStartY;//? 手指开始移动时的y坐标位置
    private float currentY = touchStartY;//? 手指移动的y坐标位置
    private ValueAnimator headerAnimator;//? 松手后的回弹动画
    private ValueAnimator footerAnimator;//? 加载完成后的复原动画
    /**
     * Written on each ACTION_MOVE and handed to startLoadAnimation on release as the padding to
     * animate from.
     */
    private int pullOffset = 0;//? 上啦或者下拉的和布局的间距值,也就是某个百分比的当前Y坐标值和初始Y坐标值的差值
    /**
     * Set when a header or footer animation starts, and cleared by a delayed callback after
     * animDuration. While true, onTouch and addLoadingViews return without doing anything.
     */
    private boolean animating = false;//? 动画执行中
    /**
     * Uses the main looper, so the delayed flag resets, text resets and refresh calls run on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Padding in px that a drag must reach before release triggers a load. The hint switches to
     * "release to load" at the same point.
     */
    private int triggerDistance = ScreenUtil.dpToPx(25.0);
    /**
     * Milliseconds for both animators. Also the delay for the flag resets, the text reset and the
     * refresh call, so they land when an animation ends.
     */
    private long animDuration = 500;
    /**
     * While true, touches are ignored and a release springs back without requesting.
     * releaseLoadLock clears it one animDuration after a chatdetails reply or error.
     */
    public boolean loadLocked = false;
    /**
     * Height hidden by the negative padding. A padding of -loadingHeight is the hidden rest state,
     * and 0 fully exposes the view.
     */
    private int loadingHeight = ScreenUtil.dpToPx(48.0);    // 上拉下拉的Headerview的加载框高度
    /**
     * The footer padding follows an upward drag only while this is true.
     */
    private boolean footerEnabled = false;    // 是否允许上拉加载

    public CompanyChatPresenter2(CompanyChatActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean data) {
        // The phrase list goes to the activity whatever cscode is, together with cscode so the
        // activity can decide.
        if ("api/v1/commonphrases/select_commonphrases".equals(apiPath)) {
            try {
                // data.data is re-serialized to a JSON string and parsed back as an org.json
                // array. A JSONException is only logged.
                JSONArray dataArray = new JSONArray(jsonUtils.toJson(data.data));
                activityRef.get().showUsefulPhrases(dataArray, data.cscode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reply to a history request, as scheduled by startLoadAnimation in pull-down mode. The
        // parsed messages are put in front of the existing list.
        if ("api/v1/chat/chatdetails".equals(apiPath)) {
            if (data.cscode == 0) {
                try {
                    JSONArray dataArray = new JSONArray(jsonUtils.toJson(data.data));
                    ArrayList<ChatMessage1Bean> chatMessageBeans = jsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<ChatMessage1Bean>>() {
                    }.getType());
                    // Checked before the prepend, so only the very first page scrolls the list.
                    boolean first = activityRef.get().mAdapter.getData().size() == 0;
                    activityRef.get().mAdapter.prependMessages(chatMessageBeans);
                    if (first && chatMessageBeans.size() > 0) {
                        // With the header wrapper at position 0, position n is the last of the n
                        // loaded messages. For example, 20 messages scroll to position 20, which
                        // shows the newest message.
                        activityRef.get().let_rv.scrollToPosition(chatMessageBeans.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when cscode is non-zero or parsing failed, so the loading view always
            // retracts. The lock is released only after the retract animation's duration, so a new
            // pull cannot start mid-animation.
            showLoadComplete();
            handler.postDelayed(() -> releaseLoadLock(), animDuration);
        } else {
            // The reply holds the two avatar URLs and a z object of four permission flags. optInt
            // gives 0 for a missing key, so an absent flag disables its button.
            if ("api/v1/chat/show".equals(apiPath)) {
                if (data.cscode == 0) {
                    try {
                        JSONObject out = new JSONObject(jsonUtils.toJson(data.data));
                        activityRef.get().otherhead_photo = out.optString("qhead_photo");
                        activityRef.get().myhead_photo = out.optString("zhead_photo");
                        JSONObject zOut = out.optJSONObject("z");// 此为RB的操作权限
                        int z_wx = zOut.optInt("z_wx");
                        int z_phone = zOut.optInt("z_phone");
                        int z_resume = zOut.optInt("z_resume");
                        int z_interview = zOut.optInt("z_interview");

                        // Each flag follows one rule: 0 greys out and disables the button, and any
                        // other value shows it in black and enables it.
                        if (z_wx == 0) {
                            activityRef.get().sendwx.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                            activityRef.get().sendwx.setEnabled(false);
                        } else {
                            activityRef.get().sendwx.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                            activityRef.get().sendwx.setEnabled(true);

                        }
                        if (z_phone == 0) {
                            activityRef.get().sendphone.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                            activityRef.get().sendphone.setEnabled(false);
                        } else {
                            activityRef.get().sendphone.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                            activityRef.get().sendphone.setEnabled(true);
                        }
                        if (z_resume == 0) {
                            activityRef.get().send_resume.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                            activityRef.get().send_resume.setEnabled(false);
                        } else {
                            activityRef.get().send_resume.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                            activityRef.get().send_resume.setEnabled(true);
                        }
                        if (z_interview == 0) {
                            activityRef.get().mianshi_tv.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorGrey));
                            activityRef.get().mianshi_tv.setEnabled(false);
                        } else {
                            activityRef.get().mianshi_tv.setTextColor(activityRef.get().getResources().getColorStateList(R.color.colorBlackfont));
                            activityRef.get().mianshi_tv.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // type selects the exchange: 1 resume, 2 WeChat, 3 phone, and 4 does nothing. For
                // types 1 to 3, pid 0 resets the button to state 0. Otherwise, is_agree of 1 or 2
                // updates the message whose id is pid and sets the button to state 1. Other
                // is_agree values change nothing.
                if ("api/v1/chat/information".equals(apiPath)) {
                    if (data.cscode == 0) {
                        try {
                            JSONObject dataObject = new JSONObject(jsonUtils.toJson(data.data));
                            // Keeps the raw text so that wxJsonObject and phoneJsonObject are
                            // separate parses and share nothing with dataObject.
                            String dataString = jsonUtils.toJson(data.data);
                            int type = dataObject.optInt("type");
                            int pid = dataObject.optInt("pid");
                            int id = dataObject.optInt("id");
                            int is_agree = dataObject.optInt("is_agree");
                            String job_seeker_tips = dataObject.optString("job_seeker_tips");
                            switch (type) {
                                case 1:
                                    if (pid == 0) {
                                        activityRef.get().updateButtonState("q_resume", 0);
                                    } else if (is_agree == 1 || is_agree == 2) {
                                        updateAgreeState(pid, is_agree);
                                        activityRef.get().updateButtonState("q_resume", 1);
                                    }
                                    break;
                                case 2:
                                    if (pid == 0) {
                                        activityRef.get().updateButtonState("q_wx", 0);
                                    } else if (is_agree == 1 || is_agree == 2) {
                                        updateAgreeState(pid, is_agree);
                                        activityRef.get().updateButtonState("q_wx", 1);
                                        activityRef.get().recruiterWx = dataObject.optString("recruiter_wx");
                                        activityRef.get().jobSeekerWx = dataObject.optString("job_seeker_wx");
                                        activityRef.get().wxJsonObject = new JSONObject(dataString);//todo 交换微信联系方式
                                    }
                                    break;
                                case 3:
                                    if (pid == 0) {
                                        activityRef.get().updateButtonState("q_phone", 0);
                                    } else if (is_agree == 1 || is_agree == 2) {
                                        updateAgreeState(pid, is_agree);
                                        activityRef.get().updateButtonState("q_phone", 1);
                                        activityRef.get().jobSeekerPhone = dataObject.optString("job_seeker_phone");
                                        activityRef.get().recruiterPhone = dataObject.optString("recruiter_phone");
                                        activityRef.get().phoneJsonObject = new JSONObject(dataString);//todo 交换手机联系方式
                                    }
                                    break;
                                case 4:
                                    break;
                                case 5:
                                    // pid is 0 here, so the message is looked up by the parsed
                                    // id.
                                    if (pid == 0 && is_agree != 0) {
                                        if (is_agree == 1 || is_agree == 2) {
                                            updateAgreeState(id, is_agree);
                                        }
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Called through handler.postDelayed one animDuration after a chatdetails reply, so it fires
     * once the retract animation has run.
     */
    private void releaseLoadLock() {
        loadLocked = false;
    }

    @Override
    public void onError(Throwable e, int code, String apiPath) {
        // A failed history request retracts the loading view and releases the lock just like a
        // success, then shows the error text.
        if ("api/v1/chat/chatdetails".equals(apiPath)) {
            showLoadComplete();
            handler.postDelayed(() -> releaseLoadLockOnError(), animDuration);
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/chat/show".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        } else if ("api/v1/chat/information".equals(apiPath)) {
            // The chat information path shows a 1000 ms toast instead of a dialog.
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        } else if ("api/v1/chat/information".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get(), e.getMessage());
        }
    }

    /**
     * Same effect as releaseLoadLock. Scheduled from the error path with the same delay.
     */
    private void releaseLoadLockOnError() {
        loadLocked = false;
    }


    /**
     * 将messages列表中指定消息（id为pid）是否同意,改为对方是否同意
     *
     * @param pid       其中一条邀约消息的ID
     * @param isarrgree 是否改为同意
     */
    public void updateAgreeState(int pid, int isarrgree) {
        // The cast assumes the adapter's list is an ArrayList. The matched message is changed in
        // place.
        ArrayList<ChatMessage1Bean> msgs = (ArrayList<ChatMessage1Bean>) activityRef.get().mAdapter.getData();
        int size = msgs.size();
        // Linear scan that stops at the first message whose id matches. If no message matches,
        // nothing changes.
        for (int i = 0; i < size; i++) {
            if (msgs.get(i).id == pid) {
                msgs.get(i).is_agree = isarrgree;
                activityRef.get().mAdapter.setData(i, msgs.get(i));//? 用来刷新这条数据，实体Agree状态才会变
                // Offset by one because the wrapper's header view sits at adapter position 0, so
                // message i is shown at position i + 1.
                activityRef.get().let_rv.getAdapter().notifyItemRangeChanged(i + 1, 1);//? 用来刷新局部更新
                break;
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * 在recy上设置触摸监听，
     * 用于检测是否上下拉了
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListener(final RecyclerView recyclerView, final CompanyChatAdapter adapter, final WeakReference<CompanyChatActivity> activityWeakReference) {
        // Creating the listener also calls addLoadingViews, so binding installs the header/footer
        // wrapper on the activity's let_rv as a side effect.
        recyclerView.setOnTouchListener(new ChatScrollTouchListener(adapter, activityWeakReference));
    }

    private void addLoadingViews() {
        CompanyChatActivity ac = activityRef.get();
        // Returns without creating any views when the activity is gone or finishing, while
        // animating, or while a load is locked.
        if (ac == null || ac.isFinishing() || animating || loadLocked) {
            return;
        }
        // The wrapper is registered on the inner adapter and then set on let_rv, so positions
        // shown in the list include the header.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(ac.mAdapter);
        ac.mAdapter.setWrapperAdapter(wrapper);
        headerView = createLoadingView("下拉加载更多", true);
        headerTextView = headerView.findViewById(R.id.tv_loading_content);
        wrapper.addHeaderView(headerView);
        footerView = createLoadingView("上拉加载更多", false);
        footerTextView = footerView.findViewById(R.id.tv_loading_content);
        // Only the footer hides its progress bar, so just the header shows a spinner while
        // loading.
        footerView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        wrapper.addFooterView(footerView);
        ac.let_rv.setAdapter(wrapper);
    }

    private View createLoadingView(String content, boolean isHeader) {
        // Inflated from the application context with no parent. The negative padding equal to
        // loadingHeight pushes the content fully out of view, above for the header and below for
        // the footer.
        View loadingView = View.inflate(MyApplication.instance, R.layout.colum_intro_list_layout, null);
        TextView tv = loadingView.findViewById(R.id.tv_loading_content);
        tv.setText(content);
        if (isHeader) {
            loadingView.setPadding(0, -loadingHeight, 0, 0);
        } else {
            loadingView.setPadding(0, 0, 0, -loadingHeight);
        }
        return loadingView;
    }

    /**
     * Divides the smaller y by the larger y and scales by 0.8, so the further the finger moves,
     * the less each pixel counts. For example, a start of 400 and a current of 600 give 400/600 ×
     * 0.8 ≈ 0.533, and no movement gives 0.8.
     */
    private float computeScaleFactor() {
        float scaleFactor;
        if (currentY > touchStartY) {                            //todo 下拉比例
            scaleFactor = touchStartY / currentY;
        } else if (touchStartY > currentY) {                       //todo 上拉比例
            scaleFactor = currentY / touchStartY;
        } else {
            scaleFactor = 1.0f;
        }
        return scaleFactor * 0.8f;
    }

    //todo header头部view动画
    private void startLoadAnimation(int startPadding) {
        // Below triggerDistance, or while locked, the view animates back to -loadingHeight.
        // Otherwise it animates to 0 and sets the loading texts. In pull-down mode it also
        // schedules refreshMessages after the animation. Any other mode is set to 2 and no request
        // is made here.
        Resources resources = activityRef.get().getResources();
        int endPadding;
        CompanyChatActivity ac = activityRef.get();
        if (startPadding < triggerDistance || loadLocked) {
            endPadding = -loadingHeight;          //todo 没超过阈值再次设置为-loadingHeight是为了回弹效果复原headerview布局
        } else {
            headerTextView.setText("下拉请求中...");
            footerTextView.setText("上拉请求中...");
            endPadding = 0;           //todo 0就是露出headerview
            if (!loadLocked) {
                if (loadMode == 1) {
                    handler.postDelayed(ac::refreshMessages, animDuration);
                } else {
                    loadMode = 2;
                }
            }

        }
        // Created once and reused. setIntValues then resets the range on every call, so the
        // constructor's values only matter for the first animation.
        if (headerAnimator == null) {
            headerAnimator = ValueAnimator.ofInt(startPadding, endPadding);
            headerAnimator.setDuration(animDuration);
            headerAnimator.addUpdateListener(v -> {
                updateHeaderPadding(v);
            });
        }
        headerAnimator.setIntValues(startPadding, endPadding);
        animating = true;
        headerAnimator.start();
        // Clears animating after the same duration as the animation, which unblocks touches.
        handler.postDelayed(this::resetHeaderAnimating, animDuration);
    }

    private void updateHeaderPadding(ValueAnimator v) {
        int padding = (int) v.getAnimatedValue();
        // Only a view that is still showing gets the new value. A view already at -loadingHeight
        // stays hidden, and if both views are out, both follow the same value.
        if (headerView.getPaddingTop() > -loadingHeight) {
            headerView.setPadding(0, padding, 0, 0);
        }
        if (footerView.getPaddingBottom() > -loadingHeight) {
            footerView.setPadding(0, 0, 0, padding);
        }
    }

    //todo 复原标识
    private void resetHeaderAnimating() {
        animating = false;
    }

    public void showLoadComplete() {                //todo 假如想尝试上拉或者下拉成功之后header和footer复原,顾名思义Complete完结页面提示
        CompanyChatActivity ac = activityRef.get();
        // The views are touched only while the activity exists and is not finishing.
        if (ac != null && !ac.isFinishing()) {
            headerTextView.setText("下拉加载完成~");
            footerTextView.setText("上拉加载完成~");
            int startPadding;
            // Retracts from the header's padding if the header is out, otherwise from the
            // footer's. If neither is out, nothing is animated and no text reset is scheduled.
            if (headerView.getPaddingTop() > -loadingHeight) {
                startPadding = headerView.getPaddingTop();
            } else if (footerView.getPaddingBottom() > -loadingHeight) {
                startPadding = footerView.getPaddingBottom();
            } else {
                return;
            }
            // Reused across calls like headerAnimator. The range is set again below each time.
            if (footerAnimator == null) {
                footerAnimator = ValueAnimator.ofInt(startPadding, -loadingHeight);
                footerAnimator.setDuration(animDuration);
                footerAnimator.addUpdateListener(v -> {
                    updateFooterPadding(v);
                });
            }
            footerAnimator.setIntValues(startPadding, -loadingHeight);
            animating = true;
            footerAnimator.start();
            // After the retract, clears animating and restores the idle hint texts on both views.
            handler.postDelayed(this::resetFooterLoading, animDuration);
        }
    }

    private void updateFooterPadding(ValueAnimator v) {
        int padding = (int) v.getAnimatedValue();
        // Same rule as updateHeaderPadding: each frame reaches only the views whose padding is
        // still above -loadingHeight.
        if (headerView.getPaddingTop() > -loadingHeight) {
            headerView.setPadding(0, padding, 0, 0);
        }
        if (footerView.getPaddingBottom() > -loadingHeight) {
            footerView.setPadding(0, 0, 0, padding);
        }
    }

    private void resetFooterLoading() {

        animating = false;
        headerTextView.setText("下拉加载更多");
        footerTextView.setText("上拉加载更多");
    }

    /**
     * The constructor calls addLoadingViews before storing its arguments. The adapter field
     * supplies the item count used for bottom detection.
     */
    public class ChatScrollTouchListener implements View.OnTouchListener {
        CompanyChatAdapter adapter;
        WeakReference<CompanyChatActivity> activityRef;
        public ChatScrollTouchListener(CompanyChatAdapter adapter, WeakReference<CompanyChatActivity> activityRef) {
            addLoadingViews();
            this.adapter = adapter;
            this.activityRef = activityRef;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Reads the presenter's activity reference, not the field of the same name passed to
            // this listener.
            CompanyChatActivity ac = CompanyChatPresenter2.this.activityRef.get();
            if (ac == null || ac.isFinishing() || animating || loadLocked) {
                return false;
            }

            if (ac == null || ac.isFinishing() || animating || loadLocked) {
                return false;
            }
            Resources resources = ac.getResources();
            LinearLayoutManager layoutManager = ac.mLinearLayoutManager;
            //判断是否滑到顶部
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
                loadMode = 1;       //todo 下拉加载模式
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getData().size() + 1) {    // 数据条数加上头尾两个View
                //判断是否滑到底部
                loadMode = 2;
            } else {
                loadMode = 0;       //todo 0没滑过
            }

            // Always returns false, so the RecyclerView still gets the event and scrolls normally.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (loadMode != 0) {
                        // Only the first move after a reset records the start point. Later moves
                        // keep it.
                        if (touchStartY <= 0) {
                            touchStartY = event.getRawY();
                            //事件开始Y点
                        }
                        currentY = event.getRawY();
                        //事件手指移动多处Y点
                        float distanceY = Math.abs(currentY - touchStartY) - loadingHeight;
                        float scaleFactor = computeScaleFactor();
                        if (loadMode == 1 && currentY > touchStartY) { //下拉刷新                 //todo 下拉加载更多状态
                            // Adding 0.5 before the int cast rounds positive values to the nearest
                            // integer. Negative values are truncated toward zero.
                            pullOffset = (int) (distanceY * scaleFactor + 0.5f);
                            headerView.setPadding(0, pullOffset, 0, 0);
                            if (pullOffset < triggerDistance) {
                                headerTextView.setText("下拉加载更多");
                            } else {
                                headerTextView.setText("松开立即加载");
                            }
                        } else if (loadMode == 2 && touchStartY > currentY && footerEnabled) {//上拉加载//todo 上拉加载更多状态
                            pullOffset = (int) (distanceY * scaleFactor + 0.5f);
                            footerView.setPadding(0, 0, 0, pullOffset);
                            if (pullOffset < triggerDistance) {
                                footerTextView.setText("上拉加载更多");
                            } else {
                                footerTextView.setText("松开立即加载");
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // -1 marks the start as unset, so the next drag records a new one.
                    touchStartY = -1;
                    // Both branches do the same thing. Whenever a view is still out, it is
                    // animated from the last pullOffset, whether or not a mode is active.
                    if (loadMode != 0) {
                        if (headerView.getPaddingTop() > -loadingHeight || footerView.getPaddingBottom() > -loadingHeight) {
                            startLoadAnimation(pullOffset);         //todo 设置一次过渡动画，假如底部留白还在的话
                        }
                    } else if (headerView.getPaddingTop() > -loadingHeight || footerView.getPaddingBottom() > -loadingHeight) {
                        startLoadAnimation(pullOffset);             //todo 设置一次过渡动画
                    }
                }
                break;
            }
            return false;
        }
    }
}
