/*
 * Gives the adapter's footer view a growing bottom padding as the user drags up beyond the last
 * item. When the finger lifts or the gesture is cancelled, the padding animates back to 0.
 * Presenter fields hold the shared drag state; the inner listener that bindTouchListener attaches
 * updates them on each move and resets them in releaseAnimate. Because onTouch always returns
 * false, the list keeps receiving and scrolling with every event.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.PerMoreEvaluateActivity;

public class PerMoreEvaluateOverscrollPresenter extends BasePresenter<PerMoreEvaluateActivity> {
    /**
     * Cleared while the return animation runs, which makes moves return early and a second release
     * skip animating.
     */
    public boolean overscrollEnabled = true;
    public float dragDistance;
    /**
     * Anchor for the current drag in raw screen pixels; 0 stands for not yet set.
     */
    public float touchStartY;
    public int bottomPadding;
    /**
     * Sum of attached child heights, 0 until measured for the current drag.
     */
    public int contentHeight;
    public View paddingTarget;
    public LoadStatus adapterState;

    public PerMoreEvaluateOverscrollPresenter(PerMoreEvaluateActivity view) {
        super(view);
    }

    public PerMoreEvaluateOverscrollListener bindTouchListener() {
        PerMoreEvaluateOverscrollListener touchListener = new PerMoreEvaluateOverscrollListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }

    public class PerMoreEvaluateOverscrollListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateLayoutMetrics();
                    if (!overscrollEnabled) return false;
                    // Bails out unless the last data item is fully visible, the children fill the
                    // refresh layout and no further page is pending outside a refresh.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }
                    if (adapterState != null && adapterState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                        return false;
                    }
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                    } else {
                        dragDistance = event.getRawY() - touchStartY;
                        // A negative delta means the finger moved up; padding is 60% of it,
                        // rounded, so a 150 px drag gives 90.5 and 90 px. Past 30% of the screen
                        // the last padding is kept.
                        if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                            bottomPadding = (int) (Math.abs(dragDistance) * 0.6f + 0.5f);
                            if (paddingTarget != null) paddingTarget.setPadding(0, 0, 0, bottomPadding);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseAnimate();
                    break;
            }
            return false;
        }

        public void releaseAnimate() {
            if (bottomPadding > 0 && overscrollEnabled) {
                overscrollEnabled = false;
                updateLayoutMetrics();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomPadding, 0);
                // Per-pixel cost shrinks in four tiers; with 100 dp at 200 px, 300 px of padding
                // runs 300 * 1.1 + 0.5, cast to 330 ms.
                if (bottomPadding <= ScreenUtil.dpToPx(12.0)) {
                    valueAnimator.setDuration((long) (bottomPadding * 5.0f + 0.5));
                } else if (bottomPadding <= ScreenUtil.dpToPx(30.0)) {
                    valueAnimator.setDuration((long) (bottomPadding * 3.0f + 0.5));
                } else if (bottomPadding <= ScreenUtil.dpToPx(100.0)) {
                    valueAnimator.setDuration((long) (bottomPadding * 1.7f + 0.5));
                } else {
                    valueAnimator.setDuration((long) (bottomPadding * 1.1f + 0.5));
                }
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (paddingTarget != null) paddingTarget.setPadding(0, 0, 0, value);
                        // Keeps the field in step with the footer; the final 0 re-enables
                        // overscroll.
                        bottomPadding = value;
                        if (value <= 0) overscrollEnabled = true;
                    }
                });
                valueAnimator.start();
            } else {
                if (paddingTarget != null) {
                    // Setting 1 first means the final 0 always differs from the padding just
                    // before it.
                    paddingTarget.setPadding(0, 0, 0, 1);
                    paddingTarget.setPadding(0, 0, 0, 0);
                }
            }
            touchStartY = 0;
            contentHeight = 0;
        }

        private void updateLayoutMetrics() {
            // Sums the children attached at this moment, once per drag. The total then stays fixed
            // until the release, or stays 0 and is retried if no child is attached yet.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            // Fetched only while null, so the first non-null footer view and load status stay in
            // use.
            if (paddingTarget == null) paddingTarget = activityRef.get().adapter.footerView;
            if (adapterState == null) adapterState = activityRef.get().adapter.loadStatus;
        }
    }
}
