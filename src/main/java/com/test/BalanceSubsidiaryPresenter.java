/*
 * Adds a rubber-band effect at the bottom of the activity's list. Dragging upward past the last
 * item stretches the footer view's bottom padding, and lifting the finger animates it back to
 * zero. attachTouchListener installs a BalanceTouchListener on the recycler view. On each move it
 * fetches the footer and load status if needed, measures the visible content once per drag, and
 * stretches only when the list is at its end, fills the refresh layout and is not waiting on more
 * data. All drag state lives in the presenter's public fields, and canPull stays false while a
 * spring-back runs.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.BalanceSubsidiaryActivity;

public class BalanceSubsidiaryPresenter extends BasePresenter<BalanceSubsidiaryActivity> {

    /**
     * Raw screen Y where the current drag was anchored; 0 means no anchor yet, and release resets
     * it to 0.
     */
    public float touchStartY;
    /**
     * False while the spring-back animator runs; the animator's last frame at 0 sets it back to
     * true.
     */
    public boolean canPull = true;
    /**
     * Footer view whose bottom padding is the stretch; taken from the adapter on the first
     * measure.
     */
    public View paddedView;
    /**
     * Summed height of the attached children, used to skip lists that do not fill the refresh
     * layout.
     */
    public int contentHeight;
    /**
     * Current stretch in pixels, written by moves and counted down by the animator.
     */
    public int overscrollPx;
    public float touchDeltaY;
    /**
     * Footer load status from the adapter; while it is STATUS_MORE, stretching is skipped unless
     * the view is refreshing.
     */
    public LoadStatus loadStatus;

    public BalanceSubsidiaryPresenter(BalanceSubsidiaryActivity activity) {
        super(activity);
    }

    public BalanceTouchListener attachTouchListener() {
        BalanceTouchListener listener = new BalanceTouchListener();
        // The listener reads every piece of state through owner, so owner must be set before the
        // first touch arrives.
        listener.owner = this;
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class BalanceTouchListener implements View.OnTouchListener {
        BalanceSubsidiaryPresenter owner;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Runs before the canPull check, so the footer and load status are fetched
                    // even on moves that are then ignored.
                    measureContent();

                    if (!owner.canPull) return false;

                    // Not at the end yet: the last fully visible position must equal the last data
                    // index, e.g. 19 for 20 items.
                    if (owner.activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < owner.activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }

                    // A list shorter than the refresh layout has nothing to overscroll past.
                    if (owner.contentHeight < owner.activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }

                    // While more data is expected and no refresh is running, the footer is left
                    // alone.
                    if (owner.loadStatus != null && owner.loadStatus.getStatus() == LoadStatus.STATUS_MORE && !owner.activityRef.get().refreshing) {
                        return false;
                    }

                    // The first qualifying move only anchors, and stretching starts on the next
                    // one. Raw Y is screen-based, so the list shifting under the padding does not
                    // move the reference.
                    if (owner.touchStartY == 0) {
                        owner.touchStartY = event.getRawY();
                        owner.touchDeltaY = 0;
                    } else {
                        owner.touchDeltaY = event.getRawY() - owner.touchStartY;
                        // Only upward drags shorter than 30% of the screen stretch; past that the
                        // padding keeps its last value. Example: on a 2000 px screen the limit is
                        // 600 px, and a 400 px drag gives (int)(400*0.6+0.5) = 240 px.
                        if (owner.touchDeltaY < 0 && owner.touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3f) {
                            owner.overscrollPx = (int) (Math.abs(owner.touchDeltaY) * 0.6f + 0.5f);
                            if (owner.paddedView != null) owner.paddedView.setPadding(0, 0, 0, owner.overscrollPx);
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
            // Returning false on every path leaves scrolling and clicks to the recycler view.
            return false;
        }

        /**
         * 回弹效果
         */
        public void releaseOverscroll() {
            // With no stretch, or with an animation already running, the else branch only clears
            // the padding.
            if (owner.overscrollPx > 0 && owner.canPull) {
                owner.canPull = false;
                measureContent();
                ValueAnimator animator = ValueAnimator.ofInt(owner.overscrollPx, 0);
                // The per-pixel rate falls from 5 to 1.1 ms as the tiers rise. For example, a 50
                // px stretch that falls in the third tier lasts (long)(50*1.7+0.5) = 85 ms.
                if (owner.overscrollPx <= ScreenUtil.dpToPx(12.0)) {
                    animator.setDuration((long) (owner.overscrollPx * 5.0f + 0.5));
                } else if (owner.overscrollPx <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (owner.overscrollPx * 3.0f + 0.5));
                } else if (owner.overscrollPx <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (owner.overscrollPx * 1.7f + 0.5));
                } else {
                    animator.setDuration((long) (owner.overscrollPx * 1.1f + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (owner.paddedView != null)
                            owner.paddedView.setPadding(0, 0, 0, value);
                        // Keeps overscrollPx in step with the padding, so canPull reopens only on
                        // the final frame at 0.
                        owner.overscrollPx = value;
                        if (owner.overscrollPx<=0){
                            owner.canPull = true;
                        }
                    }
                });
                animator.start();
            } else {
                if (owner.paddedView != null) {
                    // Setting 1 before 0 makes the final call a real change even when the padding
                    // is already 0.
                    owner.paddedView.setPadding(0, 0, 0, 1);
                    owner.paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Resetting here makes the next drag re-anchor and re-measure.
            owner.touchStartY = 0;
            owner.contentHeight = 0;
        }

        private void measureContent() {
            // Sums the attached children once per drag. A nonzero result stays fixed until the
            // release, and 0 is retried.
            if (owner.contentHeight == 0) {
                for (int i = 0; i < owner.activityRef.get().layoutManager.getChildCount(); i++) {
                    owner.contentHeight += owner.activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            // Footer and load status are read from the adapter only while null, so later adapter
            // changes are not picked up.
            if (owner.paddedView == null) owner.paddedView = owner.activityRef.get().adapter.footerView;
            if (owner.loadStatus == null) owner.loadStatus = owner.activityRef.get().adapter.loadStatus;
        }
    }
}
