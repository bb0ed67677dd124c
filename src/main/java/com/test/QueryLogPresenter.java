/*
 * Adds a pull-up footer effect to the query log list. bindTouchListener attaches a
 * QueryLogTouchListener to recyclerView, and that listener keeps its state in the presenter's
 * public fields: where the drag began, how tall the laid-out rows are, how much footer padding is
 * applied, and whether a pull is allowed. Moves past the end of a full list grow the footer's
 * bottom padding. Lifting or cancelling runs release, which animates the padding down to 0 and
 * resets the drag state. Until that animation ends, canPull stays false and new moves are ignored.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.QueryLogActivity;

public class QueryLogPresenter extends BasePresenter<QueryLogActivity> {
    //上啦加载
    public float touchStartY, touchDeltaY;
    /**
     * Turned off when a spring-back begins and back on when the animated padding hits 0.
     */
    public boolean canPull = true;
    public View footerView;
    public LoadStatus loadMoreHelper;
    /**
     * Summed heights of laid-out children, computed once per drag while 0.
     */
    public int listHeight;
    /**
     * Bottom padding now on the footer in pixels; release animates only while this is above 0.
     */
    public int footerPadding;
    public QueryLogPresenter(QueryLogActivity rxActivity) {
        super(rxActivity);
    }
    /**
     * setOnTouchListener replaces any listener already on recyclerView; the returned object lets
     * the caller trigger release.
     */
    public QueryLogTouchListener bindTouchListener() {
        QueryLogTouchListener touchListener = new QueryLogTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }
    public class QueryLogTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Moves, lifts and cancels are acted on; every other action just returns false.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Runs before the checks so listHeight, footerView and loadMoreHelper are
                    // filled in for them.
                    captureViews();
                    if (!canPull) {
                        return false;
                    }
                    // A last fully visible position of 4 with 6 items ignores the move; only the
                    // final item being fully visible allows a pull.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    // Content shorter than the refresh layout has nothing to pull past.
                    if (listHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }
                    // STATUS_MORE blocks the pull while the activity is not refreshing.
                    if (loadMoreHelper != null && loadMoreHelper.getStatus() == LoadStatus.STATUS_MORE
                            && !activityRef.get().refreshing) {
                        return false;
                    }
                    // The first accepted move of a drag only stores the start; later moves measure
                    // against it.
                    if (touchStartY == 0) {
                        touchStartY = motionEvent.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = motionEvent.getRawY() - touchStartY;
                        // Upward drags under 30% of the screen height set the padding to 60% of
                        // the drag, rounded: a 250 px drag gives 150 px.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                            footerPadding = (int) (Math.abs(touchDeltaY) * 0.6F + 0.5F);
                            if (footerView != null) {
                                footerView.setPadding(0, 0, 0, footerPadding);
                            }
                        }
                    }
                    break;
            }
            // Returning false leaves scrolling and clicks to the list.
            return false;
        }

        public void release() {
            // Without a visible pull, or while an animation runs, only the nudge and reset below
            // happen.
            if (footerPadding > 0 && canPull) {
                canPull = false;
                captureViews();
                ValueAnimator animator = ValueAnimator.ofInt(footerPadding, 0);
                // For example 25 px under the 12 dp limit takes 125 ms; pulls past 100 dp use 1.1
                // ms per pixel, so 300 px takes 330 ms.
                if (footerPadding <= ScreenUtil.dpToPx(12.0)) {
                    animator.setDuration((long) (footerPadding * 5 + 0.5));
                } else if (footerPadding <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (footerPadding * 3 + 0.5));
                } else if (footerPadding <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (footerPadding * 1.7F + 0.5));
                } else {
                    animator.setDuration((long) (footerPadding * 1.1F + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        if (footerView != null) {
                            footerView.setPadding(0, 0, 0, value);
                        }
                        // Keeping the field equal to the animated value means a reading
                        // mid-animation sees the real padding.
                        footerPadding = value;
                        if (footerPadding <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else if (footerView != null) {
                // Setting 1 and then 0 makes a padding change register even when the footer is
                // already at 0.
                footerView.setPadding(0, 0, 0, 1);
                footerView.setPadding(0, 0, 0, 0);
            }
            // Cleared so the next move starts a new drag and remeasures the rows.
            touchStartY = 0;
            listHeight = 0;
        }

        /**
         * Each cached value is captured once and not refreshed afterwards; listHeight is cleared on
         * release.
         */
        private void captureViews() {
            if (listHeight == 0) {
                // Adds the heights of the children the layout manager holds right now, that is,
                // the rows laid out on screen.
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    listHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            if (footerView == null) {
                footerView = activityRef.get().adapter.footerView;
            }
            if (loadMoreHelper == null) {
                loadMoreHelper = activityRef.get().adapter.loadStatus;
            }
        }
    }

}
