/*
 * Makes the history list's footer stretch under an upward drag at the end of the list and spring
 * back on release. On each move the listener refreshes cached views, checks that the list end is
 * fully shown, that the content fills the refresh layout and that no load is pending, then turns
 * the drag into bottom padding on the footer. On release an animator shrinks the padding to zero,
 * and stretching stays disabled until it finishes.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.HistoryActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class HistoryPullPadding extends BasePresenter<HistoryActivity> {

    /**
     * Footer padding in pixels; the drag sets it, and the animator lowers it to 0.
     */
    public int pullOffset;
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * Zero means no anchor; set on the first qualifying move and cleared by animateBack.
     */
    public float touchStartY;
    public float dragDistance;


    public HistoryPullPadding(HistoryActivity activity) {
        super(activity);
    }

    public HistoryTouchListener attachTouchListener() {
        HistoryTouchListener listener = new HistoryTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class HistoryTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    // getData().size() - 1 is the last index, so a 5-item list needs position 4
                    // fully visible.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) return false;
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    // The first qualifying move just stores its raw Y and stops there, leaving the
                    // padding as it was.
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // Moving up gives a negative distance; drags beyond 30% of the screen height
                    // stop updating the padding.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // Adding 0.5 before the cast rounds: a drag of 85 px gives 51.5, cast to
                        // 51.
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
            // With no offset, or with an animation already running, the padding is set straight to
            // zero instead.
            if (pullOffset > 0 && pullEnabled) {
                pullEnabled = false;
                prepareViews();
                ValueAnimator pullBackAnimator = ValueAnimator.ofInt(pullOffset, 0);
                // Shorter offsets get more milliseconds per pixel; an offset of 200 px in the last
                // band lasts 200*1.1+0.5, cast to 220 ms.
                if (pullOffset <= ScreenUtil.dpToPx(12.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 5f + 0.5));
                else if (pullOffset <= ScreenUtil.dpToPx(30.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 3f + 0.5));
                else if (pullOffset <= ScreenUtil.dpToPx(100.0))
                    pullBackAnimator.setDuration((long) (pullOffset * 1.7f + 0.5));
                else
                    pullBackAnimator.setDuration((long) (pullOffset * 1.1f + 0.5));
                // Every frame writes both the footer padding and pullOffset, so a release during
                // the animation sees the current offset.
                pullBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int offset = (int) animation.getAnimatedValue();
                        if (paddedView != null) paddedView.setPadding(0, 0, 0, offset);
                        pullOffset = offset;
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // Passing through 1 makes the final zero a real change, even when the padding
                    // was already 0.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // The next gesture re-anchors, and the next prepareViews call re-measures the content.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void prepareViews() {
            // Measured once per drag from currently attached children; while none are laid out it
            // stays 0 and is retried.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    View child = activityRef.get().layoutManager.getChildAt(i);
                    contentHeight += child.getHeight();
                }
            }
            // Footer and load status are fetched from the adapter once and kept afterward.
            if (paddedView == null) paddedView = activityRef.get().adapter.footerView;
            if (loadState == null) loadState = activityRef.get().adapter.loadStatus;
        }
    }

}
