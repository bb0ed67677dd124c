/*
 * Adds a pull-up effect at the end of a list. Once the last item is fully visible and the rows
 * fill the refresh layout, dragging upward adds bottom padding to the adapter's footer, and
 * letting go animates that padding back to zero. The inner touch listener keeps its state in the
 * presenter's public fields: the drag start, the summed row height, the current padding and
 * canPull. canPull stays false while the spring-back runs. Every move first runs captureViews to
 * fill in missing values, and every release clears the drag start and height so the next gesture
 * starts over.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.PositionDetailsActivity;

public class PositionDetailsPresenter extends BasePresenter<PositionDetailsActivity> {
    public PositionDetailsPresenter(PositionDetailsActivity rxActivity) {
        super(rxActivity);
    }
    //上啦加载
    public float touchStartY, touchDeltaY;
    /**
     * Cleared when a spring-back starts and set again only when the animated padding reaches 0, so
     * a new drag cannot fight the running animation.
     */
    public boolean canPull = true;
    public View footerView;
    public LoadStatus loadMoreHelper;
    /**
     * Summed height of laid-out children. It is measured while still 0 and reset at each release.
     */
    public int listHeight;
    /**
     * Current bottom padding of the footer in pixels; only a value above 0 makes release animate.
     */
    public int footerPadding;

    public class PullDownTouchListener implements View.OnTouchListener {
        PositionDetailsPresenter presenter = PositionDetailsPresenter.this;

        /**
         * Always returns false, so the list still handles every event itself and this listener
         * only watches.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                case MotionEvent.ACTION_MOVE:
                    captureViews();
                    if (!presenter.canPull) {
                        return false;
                    }
                    // With 10 items and position 8 as the last fully visible one, the move is
                    // ignored; pulling needs the last item completely in view.
                    if (presenter.activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < presenter.activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    // Three rows of 200 px in a 1200 px layout give 600, so there is nothing to
                    // pull past and the move is ignored.
                    if (presenter.listHeight < presenter.activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }
                    // STATUS_MORE blocks the pull unless the activity is refreshing.
                    if (presenter.loadMoreHelper != null && presenter.loadMoreHelper.getStatus() == LoadStatus.STATUS_MORE
                            && !presenter.activityRef.get().refreshing) {
                        return false;
                    }
                    // A start of 0 means no pull is under way; the first accepted move only
                    // records the start, and padding changes from the next move on.
                    if (presenter.touchStartY == 0) {
                        presenter.touchStartY = motionEvent.getRawY();
                        presenter.touchDeltaY = 0;
                    } else {
                        presenter.touchDeltaY = motionEvent.getRawY() - presenter.touchStartY;
                        // Only upward drags shorter than 30% of the screen count: on a 2000 px
                        // screen a 200 px drag gives padding 120, and drags past 600 px keep the
                        // last padding.
                        if (presenter.touchDeltaY < 0 && presenter.touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3F) {
                            presenter.footerPadding = (int) (Math.abs(presenter.touchDeltaY) * 0.6F + 0.5F);
                            if (presenter.footerView != null) {
                                presenter.footerView.setPadding(0, 0, 0, presenter.footerPadding);
                            }
                        }
                    }
                    break;
            }
            return false;
        }

        public void release() {
            // With no padding shown, or with an animation already running, the footer is only
            // nudged and the state reset.
            if (presenter.footerPadding > 0  && presenter.canPull) {
                presenter.canPull = false;
                captureViews();
                ValueAnimator animator = ValueAnimator.ofInt(presenter.footerPadding, 0);
                // Short pulls get more milliseconds per pixel: 20 px under the 12 dp limit lasts
                // 100 ms, while 400 px past the 100 dp limit lasts 440 ms.
                if (presenter.footerPadding <= ScreenUtil.dpToPx(12.0)) {
                    animator.setDuration((long) (presenter.footerPadding * 5 + 0.5));
                } else if (presenter.footerPadding <= ScreenUtil.dpToPx(30.0)) {
                    animator.setDuration((long) (presenter.footerPadding * 3 + 0.5));
                } else if (presenter.footerPadding <= ScreenUtil.dpToPx(100.0)) {
                    animator.setDuration((long) (presenter.footerPadding * 1.7F + 0.5));
                } else {
                    animator.setDuration((long) (presenter.footerPadding * 1.1F + 0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        if (presenter.footerView != null) {
                            presenter.footerView.setPadding(0, 0, 0, value);
                        }
                        presenter.footerPadding = value;
                        if (presenter.footerPadding <= 0) {
                            presenter.canPull = true;
                        }
                    }
                });
                animator.start();
            } else if (presenter.footerView != null) {
                // Going to 1 and then 0 makes a padding change register even when the footer
                // already sits at 0.
                presenter.footerView.setPadding(0, 0, 0, 1);
                presenter.footerView.setPadding(0, 0, 0, 0);
            }
            presenter.touchStartY = 0;
            presenter.listHeight = 0;
        }

        /**
         * Each value is filled only while still 0 or null. The footer and load state are kept, while
         * the height, reset at each release, is measured again on the next drag.
         */
        private void captureViews() {
            if (presenter.listHeight == 0) {
                // Only the children the layout manager currently holds are summed, so the height
                // covers rows laid out on screen, not the whole data set.
                for (int i = 0; i < presenter.activityRef.get().layoutManager.getChildCount(); i++) {
                    presenter.listHeight += presenter.activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            if (presenter.footerView == null) {
                presenter.footerView = presenter.activityRef.get().adapter.footerView;
            }
            if (presenter.loadMoreHelper == null) {
                presenter.loadMoreHelper = presenter.activityRef.get().adapter.loadStatus;
            }
        }
    }

}
