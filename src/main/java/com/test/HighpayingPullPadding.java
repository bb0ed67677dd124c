/*
 * Lets the list's footer stretch: upward drags made while the last item is fully visible become
 * bottom padding on the adapter footer, and release animates that padding back to zero. The inner
 * listener shares the presenter's public fields for the anchor, the offset and the cached views.
 * It returns false, so the recycler view still scrolls. prepareViews re-measures the content
 * height on every call, so the check follows layout changes during a drag.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.HighpayingEnterprisesActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class HighpayingPullPadding extends BasePresenter<HighpayingEnterprisesActivity> {

    public int pullOffset;
    /**
     * Turned off while the return animation runs, so moves are ignored; restored when the animated
     * value hits 0.
     */
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * Anchor in raw screen coordinates; 0 marks it unset, and the first qualifying move fills it.
     */
    public float touchStartY;
    public float dragDistance;


    public HighpayingPullPadding(HighpayingEnterprisesActivity activity) {
        super(activity);
    }

    public HighpayingTouchListener attachTouchListener() {
        HighpayingTouchListener listener = new HighpayingTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class HighpayingTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    // The height comes from the prepareViews call just made, so a list shorter
                    // than the refresh layout never stretches.
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) return false;
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // Only upward drags shorter than 30% of the screen height update the padding;
                    // on a 2400 px screen the limit is 720 px.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // The drag is damped to 60% and rounded: 50 px up gives 30.5, cast to 30.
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
                // Four bands set the duration; a 100 px offset in the third band lasts
                // 100*1.7+0.5, cast to 170 ms.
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
                        // Each frame copies the animated value into pullOffset, and stretching is
                        // allowed again only once that value reaches 0.
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // The 1-then-0 pair ends at zero padding and makes the second call a change
                    // even from zero.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Only the anchor is reset here; contentHeight needs no reset because prepareViews
            // recomputes it from scratch.
            touchStartY = 0;
        }

        private void prepareViews() {
            // Starts from 0 on every call, so the result is the current sum of attached child
            // heights, measured again on each move.
            contentHeight = 0;
            for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                View child = activityRef.get().layoutManager.getChildAt(i);
                contentHeight += child.getHeight();
            }
            if (paddedView == null) paddedView = activityRef.get().adapter.footerView;
            if (loadState == null) loadState = activityRef.get().adapter.loadStatus;
        }
    }

}
