/*
 * Stretches a gap under the footer of LookTwoFragment's list when the user drags upward past its
 * end, then springs it back on release. bindTouchListener attaches a PullListener to the
 * fragment's recycler view. Moves bind the footer and load status, measure content, check the
 * gates and set the footer's bottom padding. Up or cancel calls releaseAndAnimate, which animates
 * the padding to zero while blocking pulls. All drag state is in the presenter's public fields,
 * shared with the inner listener.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.fragment.LookTwoFragment;

public class LookTwoPullPresenter  extends BasePresenter<LookTwoFragment> {
    /**
     * Turned off for the spring-back and on again by the animation's last frame at 0.
     */
    public boolean canPull = true;//默认可拉
    public View paddingView;
    public LoadStatus loader;
    /**
     * Raw screen Y where the current drag began; 0 means no drag yet.
     */
    public float touchStartY;
    public float touchDeltaY;
    public int paddingPx;
    public int contentHeight;

    public LookTwoPullPresenter(LookTwoFragment lookTwoFragment) {
        super(lookTwoFragment);
    }

    /**
     * Call after the fragment's recycler view exists; moves read its layout manager, adapter and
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
            // Returns false in every case, so the recycler view keeps scrolling normally.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Bound first so the fields are ready even when a later gate rejects the move.
                    this.measureAndBind();
                    if (!canPull) {
                        return false;
                    }
                    // Requires the last data item to be fully visible, meaning the list sits at
                    // its end.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;//内容高度不超过refresher布局高度时,不弹起
                    }
                    // The status gate only applies once loadStatus has been bound.
                    if (loader != null) {
                        //加载状态为 1 且未在刷新时不弹起
                        if (loader.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                            return false;
                        }
                    }
                    // Zero marks a new drag: the first accepted move only records its start.
                    if (touchStartY == 0.0F) {
                        touchStartY = event.getRawY();
                        touchDeltaY = 0.0F;
                    } else {
                        touchDeltaY = event.getRawY() - touchStartY;
                        if (touchDeltaY < 0f) {//向上负值
                            // Past 30% of the screen height, paddingPx stays at its last value;
                            // downward drags leave it alone.
                            if (touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                                // 60% of the drag, rounded: a 101 px upward drag gives (int)(60.6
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
            // Without padding, or while an animation runs, the padding is zeroed directly.
            if (paddingPx > 0 && canPull) {
                canPull = false;
                measureAndBind();
                ValueAnimator animator = ValueAnimator.ofInt(paddingPx, 0);
                //大小决定时长
                if (paddingPx <= ScreenUtil.dpToPx(12.0d)) {
                    // Larger pulls get fewer milliseconds per pixel, with tiers at 12, 30 and 100
                    // dp; 20 px in the first tier gives (long)(20 * 5 + 0.5) = 100 ms.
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
                        // Tracks the shown padding; the last frame at 0 re-enables pulling.
                        paddingPx = pad;
                        if (pad <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else {
                if (paddingView != null) {
                    // Ends at zero padding; the 1 first makes the final call a change even when it
                    // was already 0.
                    paddingView.setPadding(0, 0, 0, 1);
                    paddingView.setPadding(0, 0, 0, 0);
                }
            }
            // Resets the drag so the next move starts over and re-measures.
            touchStartY = 0f;
            contentHeight = 0;
        }

        //计算内容高度，并取得底部padding布局和加载状态的实例

        private void measureAndBind() {
            // Summed once from the children laid out at the first call of each drag and then
            // cached until the release.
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
