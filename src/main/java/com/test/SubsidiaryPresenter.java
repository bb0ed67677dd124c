/*
 * Gives Aenosa_subsidiaryActivity's list a rubber-band bottom. An upward drag past the last item
 * grows the footer's bottom padding, and release animates it back to zero. attachTouchListener
 * hooks an inner OverscrollTouchListener onto the recycler view, and the listener works on this
 * presenter's public fields directly. Each move lazily fetches the footer and load status and
 * measures the visible children once per drag. It stretches only when the list is at its end,
 * fills the refresh layout and is not waiting on more data. canPull keeps a new drag from starting
 * while a spring-back is still running.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.Aenosa_subsidiaryActivity;

public class SubsidiaryPresenter extends BasePresenter<Aenosa_subsidiaryActivity> {

    /**
     * Raw screen Y of the drag's anchor; 0 means unanchored, and each release resets it.
     */
    public float touchStartY;
    /**
     * Cleared when a spring-back starts and restored by its last frame at 0.
     */
    public boolean canPull = true;
    /**
     * Footer view whose bottom padding carries the stretch; taken from the adapter on first
     * measure.
     */
    public View paddedView;
    /**
     * Height of the attached children, summed once per drag.
     */
    public int contentHeight;
    /**
     * Stretch in pixels, set by moves and counted down by the animator.
     */
    public int overscrollPx;
    public float touchDeltaY;
    /**
     * Footer load status from the adapter; STATUS_MORE suppresses stretching unless the view is
     * refreshing.
     */
    public LoadStatus loadStatus;
    public SubsidiaryPresenter(Aenosa_subsidiaryActivity aenosa_subsidiaryActivity) {
        super(aenosa_subsidiaryActivity);
    }

    public OverscrollTouchListener attachTouchListener() {
        OverscrollTouchListener listener = new OverscrollTouchListener();
        // The listener shares this presenter's fields, so it drives only this one list.
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class OverscrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Runs before the canPull check, so footer and status are fetched even on
                    // moves that are then ignored.
                    measureContent();

                    if (!canPull) return false;

                    // The last fully visible position must be the last data index, e.g. 4 for 5
                    // items, or the list just scrolls.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }

                    // A list shorter than the refresh layout has nothing to overscroll past.
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }

                    // While more data is expected and no refresh runs, the footer is left to the
                    // loader.
                    if (loadStatus != null && loadStatus.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                        return false;
                    }

                    // The first qualifying move only anchors. Raw Y is screen-based, so the list
                    // shifting with the padding does not move the reference.
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = event.getRawY() - touchStartY;
                        // Only upward drags under 30% of the screen stretch; beyond that the
                        // padding keeps its last value. Example: 1000 px screen, limit 300 px; a
                        // 250 px drag gives (int)(250*0.6+0.5) = 150 px.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3f) {
                            overscrollPx = (int) (Math.abs(touchDeltaY) * 0.6f + 0.5f);
                            if (paddedView != null) paddedView.setPadding(0, 0, 0, overscrollPx);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseOverscroll();
                    break;

                default:
                    break;
            }
            // Every path returns false, so the recycler view still scrolls and handles taps.
            return false;
        }

        /**
         * 回弹效果
         */
        public void releaseOverscroll() {
            // With no stretch, or with an animation already running, the else branch only clears
            // the padding.
            if (overscrollPx > 0 && canPull) {
                canPull = false;
                measureContent();
                ValueAnimator animator = ValueAnimator.ofInt(overscrollPx, 0);
                // The per-pixel rate drops from 5 to 1.1 ms across the tiers. For example, a 400
                // px stretch in the last tier lasts (long)(400*1.1+0.5) = 440 ms.
                if (overscrollPx <= ScreenUtil.dpToPx(12.0)) {
                    animator.setDuration((long) (overscrollPx * 5.0f + 0.5));
                } else if (overscrollPx <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (overscrollPx * 3.0f + 0.5));
                } else if (overscrollPx <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (overscrollPx * 1.7f + 0.5));
                } else {
                    animator.setDuration((long) (overscrollPx * 1.1f + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (paddedView != null)
                            paddedView.setPadding(0, 0, 0, value);
                        // Tracking the animated value keeps overscrollPx matching the padding, and
                        // canPull reopens only at 0.
                        overscrollPx = value;
                        if (overscrollPx<=0){
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else {
                if (paddedView != null) {
                    // Setting 1 first makes the 0 a real padding change even if the padding
                    // already reads 0.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Resetting here forces the next drag to re-anchor and re-measure.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void measureContent() {
            // Sums the attached children once per drag. A nonzero result stays fixed until the
            // release, and 0 is retried on the next move.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            // Footer and load status are read from the adapter only while null, so later adapter
            // changes are not picked up.
            if (paddedView == null) paddedView = activityRef.get().adapter.footerView;
            if (loadStatus == null) loadStatus = activityRef.get().adapter.loadStatus;
        }
    }
}
