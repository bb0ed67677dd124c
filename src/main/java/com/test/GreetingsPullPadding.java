/*
 * Adds an overscroll stretch to the activity's list. While the finger drags up with the last item
 * fully visible, the adapter footer gets bottom padding that follows the drag, and on release that
 * padding animates back to zero. Drag state lives in the presenter's public fields, which the
 * inner listener reads and writes, so every listener made by attachTouchListener shares it.
 * onTouch returns false for every event, so normal scrolling runs alongside the stretch.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.GreetingsActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class GreetingsPullPadding extends BasePresenter<GreetingsActivity> {

    public int pullOffset;
    /**
     * False while the pull-back animation runs, so move events stop before stretching; the
     * animation sets it true again when it reaches 0.
     */
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * Raw screen Y of the drag anchor; 0 means unset, so the next qualifying move records it.
     */
    public float touchStartY;
    public float dragDistance;


    public GreetingsPullPadding(GreetingsActivity activity) {
        super(activity);
    }

    public GreetingsTouchListener attachTouchListener() {
        GreetingsTouchListener listener = new GreetingsTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class GreetingsTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    // Stretches only once the last data item is fully visible, for example
                    // position 9 of 10 items.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) return false;
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        // The first qualifying move only records the anchor; the padding starts
                        // changing from the next move.
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // A negative distance means the finger went up; past 30% of screen height the
                    // padding keeps its last value.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // Padding is 60% of the drag, rounded: a 200 px drag gives 200*0.6+0.5 =
                        // 120.5, cast to 120.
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
                // Milliseconds per pixel shrink as the offset grows: an offset of 50 px falling in
                // the second band lasts 50*3+0.5, cast to 150 ms, while 200 px in the last band
                // lasts 220 ms.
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
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // Setting 1 and then 0 leaves the padding at zero and makes the second call a
                    // real change even if the padding was already zero.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Clearing the anchor and the measured height makes the next drag re-anchor and
            // re-measure.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void prepareViews() {
            // Sums attached child heights once per drag; stays 0, and is retried, while nothing
            // is laid out.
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
