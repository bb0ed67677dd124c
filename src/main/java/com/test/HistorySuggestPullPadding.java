/*
 * Turns an upward drag at the end of the suggestion list into extra bottom padding on the adapter
 * footer, then eases it back when the finger lifts. The listener gates each move on the animation
 * flag, full visibility of the last item, content height against the refresh layout and the load
 * status, and only then updates the padding. Shared public fields carry the anchor, the offset and
 * the cached views between move, release and animation frames.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.HistorySuggestActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class HistorySuggestPullPadding extends BasePresenter<HistorySuggestActivity> {

    public int pullOffset;
    /**
     * Set false for the length of the pull-back animation so moves cannot fight it; true again at
     * value 0.
     */
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * 0 is the unset marker; animateBack clears it so each gesture anchors afresh.
     */
    public float touchStartY;
    public float dragDistance;


    public HistorySuggestPullPadding(HistorySuggestActivity activity) {
        super(activity);
    }

    public HistorySuggestTouchListener attachTouchListener() {
        HistorySuggestTouchListener listener = new HistorySuggestTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class HistorySuggestTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    // Returns early unless the final adapter item is completely on screen, e.g.
                    // index 7 for 8 items.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) return false;
                    // Stretching is refused while the footer shows a pending "more" load, except
                    // during a refresh.
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    // Anchors on the first move that passes every check, so the stretch is
                    // measured from there.
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // Only upward movement below 30% of screen height is applied; other moves
                    // leave the padding as it is.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // 60% of the drag, rounded half up: a 120 px drag gives 72.5, cast to 72.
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
            // Starting a second animation while one runs is avoided; that case falls to the direct
            // reset below.
            if (pullOffset > 0 && pullEnabled) {
                pullEnabled = false;
                prepareViews();
                ValueAnimator pullBackAnimator = ValueAnimator.ofInt(pullOffset, 0);
                // Durations scale with the offset at a falling rate, so a 25 px offset in the
                // first band lasts 25*5+0.5, cast to 125 ms.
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
                        // The animated value is an Integer because ofInt was used, so the cast to
                        // int unboxes it.
                        int offset = (int) animation.getAnimatedValue();
                        if (paddedView != null) paddedView.setPadding(0, 0, 0, offset);
                        pullOffset = offset;
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // Ends at zero padding; the step through 1 makes the last call a change even
                    // when it was already zero.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Both resets make the next drag re-anchor and measure the content height again.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void prepareViews() {
            // Sums child heights once per drag; retried while no child is laid out.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    View child = activityRef.get().layoutManager.getChildAt(i);
                    contentHeight += child.getHeight();
                }
            }
            // The adapter's footer and load status are looked up once and then reused.
            if (paddedView == null) paddedView = activityRef.get().adapter.footerView;
            if (loadState == null) loadState = activityRef.get().adapter.loadStatus;
        }
    }

}
