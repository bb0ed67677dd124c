/*
 * Gives the activity's job list an elastic over-scroll. When the list is at its end and fills the
 * swipe-refresh layout, an upward drag grows the adapter footer's bottom padding, and lifting the
 * finger animates that padding back to zero. createTouchListener installs the inner listener on
 * the recycler view. onTouch and onRelease share the outer fields, and canPull blocks new
 * stretches while the return animation runs.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.CompanyPositionActivity;

public class CompanyPositionPresenter extends BasePresenter<CompanyPositionActivity> {

    /**
     * Cleared when a return animation starts, and set again only once the animated padding reaches
     * 0.
     */
    public boolean canPull = true;

    /**
     * Raw screen Y where the current drag was first accepted; 0 means no drag is tracked, so a
     * real raw Y of exactly 0 is simply recorded again on the next move.
     */
    public float downY;
    public float deltaY;
    public int childrenHeight;
    public View contentView;
    public LoadStatus loadState;
    public int paddingHeight;

    public CompanyPositionPresenter(
            CompanyPositionActivity activity) {
        super(activity);
    }

    public PaddingTouchListener createTouchListener() {
        PaddingTouchListener listener = new PaddingTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    /**
     * Dragging up past the end of the list pads the footer view; releasing animates the padding back to zero.
     */
    public class PaddingTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    initViews();
                    if (!canPull) {
                        return false;
                    }
                    // With an empty list, size() - 1 is -1, and the reported position is never
                    // below -1, so this check never blocks an empty list.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition()
                            < activityRef.get().jobAdapter.getData().size() - 1) {
                        return false;
                    }
                    if (childrenHeight < activityRef.get().swipeRefreshLayout.getHeight()) {
                        return false;
                    }
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE &&
                            !activityRef.get().refreshing) {
                        return false;
                    }
                    // The start point is taken on the first move that passes every check rather
                    // than on ACTION_DOWN, because the checks may only pass partway through a
                    // gesture.
                    if (downY == 0) {
                        downY = event.getRawY();
                        deltaY = 0;
                    } else {
                        deltaY = event.getRawY() - downY;
                        // Only upward drags shorter than 30% of the screen height change the
                        // padding; on a 2000 px screen that limit is -600, and beyond it the last
                        // padding is kept.
                        if (deltaY < 0 && deltaY > -ScreenUtil.getScreenHeight() * 0.3f) {
                            // 60% of the drag distance, rounded to nearest: a drag of -100 px
                            // gives (int)(60 + 0.5) = 60.
                            paddingHeight = (int) (Math.abs(deltaY) * 0.6f + 0.5f);
                            if (contentView != null) {
                                contentView.setPadding(0, 0, 0, paddingHeight);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onRelease();
                    break;
                default:
                    break;
            }
            // The event is never consumed, so the recycler view keeps scrolling normally.
            return false;
        }

        public void onRelease() {
            if (paddingHeight > 0 && canPull) {
                canPull = false;
                initViews();
                ValueAnimator animator = ValueAnimator.ofInt(paddingHeight, 0);
                // Each tier spends fewer milliseconds per pixel as the padding grows; a 30 px
                // padding in the first tier gives (long)(150 + 0.5) = 150 ms.
                if (paddingHeight <= ScreenUtil.dpToPx(12.0)) {
                    animator.setDuration((long) (paddingHeight * 5f + 0.5));
                } else if (paddingHeight <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (paddingHeight * 3f + 0.5));
                } else if (paddingHeight <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (paddingHeight * 1.7f + 0.5));
                } else {
                    animator.setDuration((long) (paddingHeight * 1.1f + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (contentView != null) {
                            contentView.setPadding(0, 0, 0, value);
                        }
                        paddingHeight = value;
                        if (value <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else {
                if (contentView != null) {
                    // Passing through 1 first means the second call always changes the value, even
                    // when the padding was already 0.
                    contentView.setPadding(0, 0, 0, 1);
                    contentView.setPadding(0, 0, 0, 0);
                }
            }

            downY = 0;
        }

        private void initViews() {
            // Summed again on each call from the children attached now, so items loaded later
            // are counted.
            childrenHeight = 0;
            for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); ++i) {
                childrenHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
            }
            // Filled only while null, so the first footer and load status found stay in use
            // afterward.
            if (contentView == null) {
                contentView = activityRef.get().jobAdapter.footerView;
            }
            if (loadState == null) {
                loadState = activityRef.get().jobAdapter.loadStatus;
            }
        }
    }
}
