/*
 * Gives the detail list an elastic bottom: once the last item is fully visible, dragging up adds
 * bottom padding to the adapter footer, and lifting or cancelling animates it back to zero. The
 * presenter owns the gesture state as public fields; the inner listener updates them on move and
 * resets them on release. No event is consumed, so the recycler view scrolls as usual and the
 * padding only adds to that scroll.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.HistoryDdetailActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class HistoryDetailPullPadding extends BasePresenter<HistoryDdetailActivity> {

    public int pullOffset;
    /**
     * Blocks stretching during the pull-back animation; the last animation frame, at value 0, sets
     * it back.
     */
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * 0 doubles as "no anchor", so a drag starting exactly at raw Y 0 would be re-anchored on the
     * next move.
     */
    public float touchStartY;
    public float dragDistance;


    public HistoryDetailPullPadding(HistoryDdetailActivity activity) {
        super(activity);
    }

    public HistoryDetailTouchListener attachTouchListener() {
        HistoryDetailTouchListener listener = new HistoryDetailTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class HistoryDetailTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    // With 20 items the last completely visible position must be 19 before any
                    // padding is applied.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) return false;
                    // A pending "more" load status blocks the stretch unless the activity reports
                    // it is refreshing.
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        // Anchoring takes the whole first qualifying move, so dragDistance starts
                        // at 0 and the footer is unchanged on that event.
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // Downward drags and drags beyond 30% of the screen height leave the last
                    // padding in place.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // A 300 px upward drag becomes 300*0.6+0.5 = 180.5, cast to 180 px of
                        // padding.
                        pullOffset = (int) (Math.abs(dragDistance) * 0.6f + 0.5f);
                        if (paddedView != null)
                            paddedView.setPadding(0, 0, 0, pullOffset);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animateBack();
                    break;
            }
            return false;
        }

        public void animateBack() {
            if (pullOffset > 0 && pullEnabled) {
                pullEnabled = false;
                prepareViews();
                ValueAnimator pullBackAnimator = ValueAnimator.ofInt(pullOffset, 0);
                // The rate drops band by band, 5, 3, 1.7 and then 1.1 ms per pixel, so an offset
                // of 40 px in the second band lasts 120 ms.
                if (pullOffset <= ScreenUtil.dpToPx(12.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 5f + 0.5));
                else if (pullOffset <= ScreenUtil.dpToPx(30.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 3f + 0.5));
                else if (pullOffset <= ScreenUtil.dpToPx(100.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 1.7f + 0.5));
                else
                    pullBackAnimator.setDuration((long) (pullOffset * 1.1f + 0.5));
                pullBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int offset = (int) animation.getAnimatedValue();
                        if (paddedView != null) paddedView.setPadding(0, 0, 0, offset);
                        pullOffset = offset;
                        // Reaching 0 is the only point where this animation re-enables stretching.
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // The final padding is zero either way; going through 1 makes the last call
                    // change the value even when it was already 0.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Resetting both values makes the next gesture take a new anchor and measure the
            // content again.
            touchStartY = 0;
            contentHeight = 0;
        }

        /**
         * Fills contentHeight, the footer and the load status lazily; each stays cached once set,
         * contentHeight until the release.
         */
        private void prepareViews() {
            // If no child is laid out yet the sum stays 0, and the next call measures again.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    View child = activityRef.get().layoutManager.getChildAt(i);
                    contentHeight += child.getHeight();
                }
            }
            if (paddedView == null) paddedView = activityRef.get().adapter.footerView;
            if (loadState == null) loadState = activityRef.get().adapter.loadStatus;
        }
    }

}
