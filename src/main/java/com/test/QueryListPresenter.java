/*
 * Makes the query list stretch its footer when dragged upward past the end, then spring it back on
 * release. bindTouchListener puts a QueryListTouchListener on the activity's recyclerView. That
 * listener reads and writes the presenter's fields directly: drag start, measured row height,
 * footer padding and the canPull flag. On each move, captureViews fills any missing values from
 * the activity and queryAdapter before the pull conditions are checked. On lift or cancel, release
 * animates the padding back and clears the drag state.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.QueryListActivity;

public class QueryListPresenter extends BasePresenter<QueryListActivity> {
    //上啦加载
    public float touchStartY, touchDeltaY;
    /**
     * False from the start of a spring-back until its padding reaches 0, so pulls are ignored
     * while it runs.
     */
    public boolean canPull = true;
    public View footerView;
    public LoadStatus loadMoreHelper;
    /**
     * Summed child heights, measured once per drag while still 0 and cleared on release.
     */
    public int listHeight;
    /**
     * Footer bottom padding in pixels, written by moves and by each animation frame.
     */
    public int footerPadding;

    public QueryListPresenter(QueryListActivity rxActivity) {
        super(rxActivity);

    }

    /**
     * Replaces any earlier touch listener on recyclerView and returns the new one, so the caller
     * can also call release itself.
     */
    public QueryListTouchListener bindTouchListener() {
        QueryListTouchListener touchListener = new QueryListTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }

    public class QueryListTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Events other than move, lift and cancel fall through and are passed on untouched.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                case MotionEvent.ACTION_MOVE:

                    captureViews();
                    if (!canPull) {
                        return false;
                    }
                    // Pulling starts only once the last data item is completely visible; with 20
                    // items the last fully visible position must be 19.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().queryAdapter.getData().size() - 1) {
                        return false;
                    }
                    // Lists whose rows do not fill the refresh layout cannot be pulled up.
                    if (listHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }
                    // STATUS_MORE stops the pull unless the activity is refreshing.
                    if (loadMoreHelper != null && loadMoreHelper.getStatus() == LoadStatus.STATUS_MORE
                            && !activityRef.get().refreshing) {
                        return false;
                    }
                    // No drag in progress: this move becomes the start point and the padding stays
                    // unchanged.
                    if (touchStartY == 0) {
                        touchStartY = motionEvent.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = motionEvent.getRawY() - touchStartY;
                        // A 150 px upward drag gives (int)(90 + 0.5) = 90 px of padding; downward
                        // drags and drags past 30% of the screen height change nothing.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                            footerPadding = (int) (Math.abs(touchDeltaY) * 0.6F + 0.5F);
                            if (footerView != null) {
                                footerView.setPadding(0, 0, 0, footerPadding);
                            }
                        }
                    }
                    break;
            }
            return false;
        }

        public void release() {
            // Skipped when nothing is pulled or a spring-back is already running.
            if (footerPadding > 0 && canPull) {
                canPull = false;
                captureViews();
                ValueAnimator animator = ValueAnimator.ofInt(footerPadding, 0);
                // Duration grows with the padding, but at a falling rate per pixel: 20 px under 12
                // dp lasts 100 ms, and 80 px within 30 dp lasts 240 ms.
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
                        footerPadding = value;
                        // Reaching 0 is the only place canPull turns true again.
                        if (footerPadding <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else if (footerView != null) {
                // Setting 1 and then 0 makes a padding change register even if the footer is
                // already at 0.
                footerView.setPadding(0, 0, 0, 1);
                footerView.setPadding(0, 0, 0, 0);
            }
            // Both are cleared so the next gesture records a new start and measures the rows
            // again.
            touchStartY = 0;
            listHeight = 0;
        }

        private void captureViews() {
            if (listHeight == 0) {
                // Sums the heights of the rows currently attached to the layout manager, for
                // example 6 rows of 180 px give 1080.
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    listHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            if (footerView == null) {
                footerView = activityRef.get().queryAdapter.footerView;
            }
            if (loadMoreHelper == null) {
                loadMoreHelper = activityRef.get().queryAdapter.loadStatus;
            }
        }
    }

}
