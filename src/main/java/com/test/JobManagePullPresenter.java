/*
 * Stretches a gap under the footer of JobManageActivity's list when the user drags upward past its
 * end, then springs it back on release. bindTouchListener installs a PullListener on the recycler
 * view. Each move binds the footer and load status, measures the content, passes several gates and
 * sets the footer's bottom padding from the drag distance. On up or cancel, releaseAndAnimate
 * animates the padding to zero and blocks new pulls until it finishes. All drag state lives in the
 * presenter's public fields, which the inner listener reads and writes.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.inputactivity.JobManageActivity;

public class JobManagePullPresenter extends BasePresenter<JobManageActivity> {

        /**
         * Cleared while the spring-back animation runs and set again when the padding reaches 0,
         * so moves during the animation are ignored.
         */
        public boolean canPull = true;//默认可拉
        public View paddingView;
        public LoadStatus loader;
        /**
         * Raw screen Y of the first accepted move of a drag; 0 means no drag has started.
         */
        public float touchStartY;
        public float touchDeltaY;
        public int paddingPx;
        /**
         * Summed height of laid-out children, where 0 means not yet measured for this drag.
         */
        public int contentHeight;

        public JobManagePullPresenter(JobManageActivity jobManageActivity) {
            super(jobManageActivity);
        }

        /**
         * Call once the recycler view exists; every move reads the activity's layout manager,
         * adapter and swipeRefreshLayout.
         */
        public PullListener bindTouchListener() {
            PullListener pullListener = new PullListener();
            activityRef.get().recyclerView.setOnTouchListener(pullListener);
            return pullListener;
        }

        public class PullListener implements View.OnTouchListener {

            //就直接触摸时的方案：下拉状态MOVE,松手UP状态

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns false, so the recycler view still receives and scrolls with
                // all events; this listener only adds the padding effect.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Runs before the gates so paddingView, loader and contentHeight are bound
                        // even on moves that are rejected.
                        this.measureAndBind();
                        if (!canPull) {
                            return false;
                        }
                        // Only a list scrolled to its end, with the last data item fully visible,
                        // can be pulled.
                        if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                            return false;
                        }
                        if (contentHeight < activityRef.get().swipeRefreshLayout.getHeight()) {
                            return false;//内容高度不超过refresher布局高度时,不弹起
                        }
                        // While loader is still null this status gate is skipped.
                        if (loader != null) {
                            //加载状态为 1 且未在刷新时不弹起
                            if (loader.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                                return false;
                            }
                        }
                        // Zero marks the start, so the first accepted move only records its
                        // position and applies no padding.
                        if (touchStartY == 0f) {
                            touchStartY = event.getRawY();
                            touchDeltaY = 0f;
                        } else {
                            touchDeltaY = event.getRawY() - touchStartY;
                            if (touchDeltaY < 0f) {//向上负值
                                // Only upward drags shorter than 30% of the screen height change
                                // the padding; past that, paddingPx keeps its last value.
                                if (touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                                    // Padding is 60% of the drag, rounded: a 101 px upward drag
                                    // gives (int)(60.6 + 0.5) = 61 px.
                                    paddingPx = (int) (Math.abs(touchDeltaY) * 0.6F + 0.5F);
                                    if (paddingView != null) {
                                        paddingView.setPadding(0, 0, 0, paddingPx);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {   //一次触摸循环释放
                        releaseAndAnimate();
                        break;
                    }
                }
                return false;
            }

            public void releaseAndAnimate() {
                // Animates only when there is padding to remove and no animation is running;
                // otherwise the padding is set straight to zero.
                if (paddingPx > 0 && canPull) {
                    canPull = false;
                    measureAndBind();
                    ValueAnimator animator = ValueAnimator.ofInt(paddingPx, 0);
                    //大小决定时长
                    if (paddingPx <= ScreenUtil.dpToPx(12.0d)) {
                        // Shorter pulls spend more milliseconds per pixel, with tiers at 12, 30
                        // and 100 dp; a 20 px pull in the first tier lasts (long)(20 * 5 + 0.5) =
                        // 100 ms.
                        animator.setDuration((long) (paddingPx * 5.0f + 0.5d));
                    } else if (paddingPx <= ScreenUtil.dpToPx(30.0d)) {
                        animator.setDuration((long) (paddingPx * 3.0f + 0.5d));
                    } else if (paddingPx <= ScreenUtil.dpToPx(100.0d)) {
                        animator.setDuration((long) (paddingPx * 1.7f + 0.5d));
                    } else {
                        animator.setDuration((long) (paddingPx * 1.1f + 0.5d));
                    }
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int pad = (int) animation.getAnimatedValue();
                            if (paddingView != null) {
                                paddingView.setPadding(0, 0, 0, pad);
                            }
                            // paddingPx mirrors the animated padding, and the final frame at 0
                            // re-enables pulling.
                            paddingPx = pad;
                            if (pad <= 0) {
                                canPull = true;
                            }
                        }
                    });
                    animator.start();
                } else {
                    if (paddingView != null) {
                        // Leaves zero bottom padding; writing 1 first makes the last call change
                        // the value even when it was already 0.
                        paddingView.setPadding(0, 0, 0, 1);
                        paddingView.setPadding(0, 0, 0, 0);
                    }
                }
                // Resetting both makes the next move start a new drag and re-measure the content.
                touchStartY = 0f;
                contentHeight = 0;
            }

            //计算内容高度，并取得底部padding布局和加载状态的实例

            private void measureAndBind() {
                // Heights of the children laid out at the first call of each drag are summed once
                // and cached until the release. The value is recomputed only while it is still 0.
                if (contentHeight == 0) {
                    for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                        contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                    }
                }
                if (paddingView == null) {
                    paddingView = activityRef.get().adapter.footerView;
                }
                if (loader == null) {
                    loader = activityRef.get().adapter.loadStatus;
                }
            }
        }
    }
