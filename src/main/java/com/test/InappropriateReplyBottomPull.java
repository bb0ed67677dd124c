/*
 * Gives the activity's replyList an elastic pull-up at its bottom. When the last reply is fully
 * visible and the content fills refreshLayout, dragging up grows the bottom padding of
 * replyAdapter's footer, and letting go animates it back to zero. The inner PullListener shares
 * the outer fields. createTouchListener must run before any touch is handled. contentHeight is
 * summed once per drag and zeroed on release, and pullEnabled stays false during each bounce-back
 * so moves are ignored until it finishes.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.InappropriateReplyActivity;

public class InappropriateReplyBottomPull extends BasePresenter<InappropriateReplyActivity> {

    /**
     * Copied from replyAdapter on the first measure and kept; while it is null, the load-status
     * check is skipped.
     */
    public LoadStatus loadState;//加载状态
    /**
     * replyAdapter's footer, cached once; while it is null, padding writes are skipped.
     */
    public View bottomView;
    /**
     * Cleared when a bounce-back starts; the animator sets it again when the padding reaches 0.
     */
    public boolean pullEnabled = true;
    /**
     * 0 means no drag has started; onRelease resets it to 0.
     */
    public float touchStartY;//拉动开始时的Y坐标
    public float touchDeltaY;//拉动距离
    public int pullOffset;//拉动的偏移量
    /**
     * Pixel sum of attached children's heights, taken on the first measure of a drag and zeroed in
     * onRelease.
     */
    public int contentHeight;

    public InappropriateReplyBottomPull(InappropriateReplyActivity activity) {
        super(activity);

    }

    /**
     * Installs a new PullListener on replyList, replacing any earlier touch listener, and returns
     * it; all listeners share this object's fields.
     */
    public InappropriateReplyBottomPull.PullListener createTouchListener() {
        PullListener pullListener = new PullListener();
        activityRef.get().replyList.setOnTouchListener(pullListener);
        return pullListener;
    }

    public class PullListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE://拖动
                    // Runs before the early returns, so cached state is filled in even when the
                    // pull is disabled.
                    measureContent();
                    if (!pullEnabled) {
                        return false;
                    }
                    //如果最后一条没显示全,不应该上滑回退
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().replyAdapter.getData().size() - 1) {
                        // With 10 replies and index 8 the last fully visible one, 8 < 9 and the
                        // move is ignored; with no replies both sides are -1 and the check passes.
                        return false;
                    }
                    //内容高度不足以填满列表时,不响应上拉
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        // With children totalling 900 px and a refresh layout 1200 px tall, the
                        // move stops here.
                        return false;
                    }
                    //加载状态为1且页面标志未置位时,不响应滑动
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE
                            && !activityRef.get().refreshing) {
                        return false;
                    }
                    //获取手指滑动的Y坐标
                    if (touchStartY == 0) {//拉动开始
                        // The first accepted move only stores the start point; padding changes
                        // begin with the next one.
                        touchStartY = event.getRawY();
                        touchDeltaY = 0;
                    } else {
                        //往上拉动时,滑动距离为负值
                        touchDeltaY = event.getRawY() - touchStartY;
                        //控制'拉动距离'
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil
                                .getScreenHeight() * 0.3f) {
                            // Damped to 60% and rounded: a 100 px upward drag gives (int)60.5 =
                            // 60. Drags beyond 30% of the screen height (600 px on a 2000 px
                            // screen) leave the offset unchanged.
                            pullOffset = (int) (Math.abs(touchDeltaY) * 0.6f + 0.5f);
                            //操作UI,正在拉动时，重置padding
                            if (bottomView != null) {
                                bottomView.setPadding(0, 0, 0, pullOffset);
                            }
                        }

                    }
                    break;
                case MotionEvent.ACTION_UP://停止拖动
                    onRelease();
                    break;
                case MotionEvent.ACTION_CANCEL://用户没有触摸点
                    onRelease();
                    break;
            }
            // Never consumes the event, so replyList keeps scrolling normally.
            return false;
        }

        /**
         * Starts a bounce-back when the offset is positive and the pull is on; otherwise it drops
         * the padding to 0 straight away.
         */
        public void onRelease() {
            //如果'拉动距离'为正数,并且'拉动开关'已经打开
            if (pullOffset > 0 && pullEnabled) {
                //本次拉动结束后,不再响应拉动操作
                pullEnabled = false;
                measureContent();
                // Animates from the current offset to 0; the final frame reports 0, which
                // re-enables the pull.
                ValueAnimator animator = ValueAnimator.ofInt(pullOffset, 0);
                //拉动距离越大,每像素的回弹时长越短
                if (pullOffset <= ScreenUtil.dpToPx(12.0)) {
                    // An offset of 20 in this tier lasts (long)100.5 = 100 ms, and one of 150 in
                    // the third tier lasts 255 ms.
                    animator.setDuration((long) (5 * pullOffset + 0.5));
                } else if (pullOffset <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (3 * pullOffset + 0.5));
                } else if (pullOffset <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (1.7f * pullOffset + 0.5));
                } else {
                    // An offset of 400 px here takes 440 ms.
                    animator.setDuration((long) (1.1f * pullOffset + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int newValue = (Integer) animation.getAnimatedValue();
                        if (bottomView != null) {
                            bottomView.setPadding(0, 0, 0, newValue);
                        }
                        // Follows the animated padding, so the offset ends at 0.
                        pullOffset = newValue;
                        if (newValue <= 0) {
                            //本次拉动回退完成后,再开启'拉动开关',以便响应下次拉动操作
                            pullEnabled = true;
                        }
                    }
                });
                animator.start();
            } else {
                //未在拉动时,重置底部视图的padding
                if (bottomView != null) {
                    // Going through 1 makes both calls real changes even when the padding was
                    // already 0.
                    bottomView.setPadding(0, 0, 0, 1);
                    bottomView.setPadding(0, 0, 0, 0);
                }
            }
            touchStartY = 0;
            // Zeroing lets the guard in measureContent sum the children afresh on the next drag.
            contentHeight = 0;
        }

        /**
         * 测量内容高度,并获取底部视图和加载状态
         */
        private void measureContent() {
            // The guard keeps the sum from growing on every move; only children attached at the
            // first call of each drag count.
            if (contentHeight == 0) {
                // An empty list leaves the sum at 0, so each move measures again until children
                // are attached.
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    View child = activityRef.get().layoutManager.getChildAt(i);
                    contentHeight += child.getHeight();
                }
            }
            if (bottomView == null) {
                // Cached after the first lookup and kept from then on.
                bottomView = activityRef.get().replyAdapter.footerView;
            }
            if (loadState == null) {
                loadState = activityRef.get().replyAdapter.loadStatus;
            }
        }
    }

}
