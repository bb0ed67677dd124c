/*
 * Drives the pull-up footer effect on the job search results list. bindTouchListener hooks a
 * SearchJobsListTouchListener onto recyclerView, and the listener shares the presenter's public
 * fields for the drag start, row height, footer padding and canPull. While the last item is fully
 * shown, the rows fill the refresh layout and loading is not blocking, an upward drag pads the
 * footer in proportion. On lift or cancel, release animates that padding back to 0. The flag and
 * the reset fields keep one gesture from leaking into the next.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.SearchJobsListActivity;

public class SearchJobsListPresenter extends BasePresenter<SearchJobsListActivity> {
    //上啦加载
    public float touchStartY, touchDeltaY;
    /**
     * Held false while a spring-back runs and restored when its padding reaches 0.
     */
    public boolean canPull = true;
    public View footerView;
    public LoadStatus loadMoreHelper;
    /**
     * Summed child heights, measured once per drag while 0 and then kept until release.
     */
    public int listHeight;
    /**
     * Pixels of bottom padding on the footer; above 0 means a pull is showing.
     */
    public int footerPadding;
    public SearchJobsListPresenter(SearchJobsListActivity rxActivity) {
        super(rxActivity);
    }
    /**
     * Installs a fresh listener on recyclerView, replacing any earlier one, and returns it so
     * callers can reach release.
     */
    public SearchJobsListTouchListener bindTouchListener() {
        SearchJobsListTouchListener touchListener = new SearchJobsListTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }

    public class SearchJobsListTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only move, lift and cancel are handled; other actions return false at once.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Fills any missing cached values from the activity before they are checked
                    // below.
                    captureViews();
                    if (!canPull) {
                        return false;
                    }
                    // The move is ignored unless the final data item is completely visible, for
                    // example position 14 of 15 items.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    // A list whose rows are shorter than the refresh layout cannot be pulled up.
                    if (listHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }
                    // STATUS_MORE blocks the pull unless refreshing is in progress.
                    if (loadMoreHelper != null && loadMoreHelper.getStatus() == LoadStatus.STATUS_MORE
                            && !activityRef.get().refreshing) {
                        return false;
                    }
                    // On the first accepted move only the start is kept, so padding appears from
                    // the second move on.
                    if (touchStartY == 0) {
                        touchStartY = motionEvent.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = motionEvent.getRawY() - touchStartY;
                        // A 300 px upward drag gives (int)(180 + 0.5) = 180 px of padding; drags
                        // downward or beyond 30% of the screen leave it as it was.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                            footerPadding = (int) (Math.abs(touchDeltaY) * 0.6F + 0.5F);
                            if (footerView != null) {
                                footerView.setPadding(0, 0, 0, footerPadding);
                            }
                        }
                    }
                    break;
            }
            // Always false, so this listener never takes events away from the list.
            return false;
        }
        public void release() {
            // Animates only when there is padding to remove and no spring-back is already running.
            if (footerPadding > 0 && canPull) {
                canPull = false;
                captureViews();
                ValueAnimator animator = ValueAnimator.ofInt(footerPadding, 0);
                // Fewer milliseconds per pixel as the pull grows: 10 px under 12 dp takes 50 ms,
                // and 200 px between 30 and 100 dp takes 340 ms.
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
                        // The last frame, at 0, allows pulling again.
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
            // The next gesture must record a new start and measure the rows afresh.
            touchStartY = 0;
            listHeight = 0;
        }
        /**
         * Captures views once. Later changes to the adapter are not seen; the layout is measured
         * again on each drag.
         */
        private void captureViews() {
            // Sums the heights of the children now attached to the layout manager, not of every
            // item in the adapter.
            if (listHeight == 0) {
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
