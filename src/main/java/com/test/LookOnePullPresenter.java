/*
 * Stretches a gap under the footer of LookOneFragment's list when the user drags upward past its
 * end, then springs it back on release. bindTouchListener puts a PullListener on the fragment's
 * recycler view. Moves bind the footer and load status, measure content, pass the gates and set
 * the footer's bottom padding. Up or cancel runs releaseAndAnimate, which animates the padding to
 * zero and blocks pulls meanwhile. Drag state is kept in the presenter's public fields, shared
 * with the inner listener.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.fragment.LookOneFragment;

public class LookOnePullPresenter extends BasePresenter<LookOneFragment> {

    /**
     * False while the spring-back runs; the animation sets it back when the padding hits 0.
     */
    public boolean canPull = true;//默认可拉
    public View paddingView;
    public LoadStatus loader;
    /**
     * Start position of the current drag in raw screen Y; 0 means no drag is in progress.
     */
    public float touchStartY;
    public float touchDeltaY;
    public int paddingPx;
    public int contentHeight;

    public LookOnePullPresenter(LookOneFragment lookOneFragment) {
        super(lookOneFragment);
    }

    /**
     * Call once the fragment's recycler view exists; moves read its layout manager, adapter and
     * refreshLayout.
     */
    public PullListener bindTouchListener() {
        PullListener pullListener = new PullListener();
        activityRef.get().recyclerView.setOnTouchListener(pullListener);
        return pullListener;
    }

    public class PullListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Always returns false, leaving normal scrolling to the recycler view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Binding comes first so fields are set even when a gate below rejects the
                    // move.
                    this.measureAndBind();
                    if (!canPull) {
                        return false;
                    }
                    // The pull only starts when the last data item is completely visible.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;//内容高度不超过refresher布局高度时,不弹起
                    }
                    // No status gate applies until the adapter's loadStatus has been bound.
                    if (loader != null) {
                        //加载状态为 1 且未在刷新时不弹起
                        if (loader.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                            return false;
                        }
                    }
                    // The first accepted move of a drag records the start position and applies no
                    // padding.
                    if (touchStartY == 0.0F) {
                        touchStartY = event.getRawY();
                        touchDeltaY = 0.0F;
                    } else {
                        touchDeltaY = event.getRawY() - touchStartY;
                        if (touchDeltaY < 0f) {//向上负值
                            // Drags longer than 30% of the screen height freeze paddingPx at its
                            // last value; downward drags never change it.
                            if (touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                                // Padding is 60% of the drag, rounded: 101 px up gives (int)(60.6
                                // + 0.5) = 61 px.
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
                case MotionEvent.ACTION_UP: {
                    releaseAndAnimate();
                    break;
                }
            }
            return false;
        }

        public void releaseAndAnimate() {
            // With no padding or an animation already running, the padding is zeroed at once
            // instead.
            if (paddingPx > 0 && canPull) {
                canPull = false;
                measureAndBind();
                ValueAnimator animator = ValueAnimator.ofInt(paddingPx, 0);
                //大小决定时长
                if (paddingPx <= ScreenUtil.dpToPx(12.0d)) {
                    // Duration per pixel falls as the pull grows, with tiers at 12, 30 and 100 dp;
                    // 20 px in the first tier gives (long)(20 * 5 + 0.5) = 100 ms.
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
                        // Keeps paddingPx equal to the shown padding; reaching 0 allows pulling
                        // again.
                        paddingPx = pad;
                        if (pad <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else {
                if (paddingView != null) {
                    // Ends at zero; the 1 first makes the final call change the value even when it
                    // was already 0.
                    paddingView.setPadding(0, 0, 0, 1);
                    paddingView.setPadding(0, 0, 0, 0);
                }
            }
            // Clearing these makes the next move begin a fresh drag and measurement.
            touchStartY = 0f;
            contentHeight = 0;
        }

        //计算内容高度，并取得底部padding布局和加载状态的实例

        private void measureAndBind() {
            // Content height is summed once per drag from the currently laid-out children and
            // then kept until the release.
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
