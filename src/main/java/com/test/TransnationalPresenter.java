/*
 * Gives the transnational list a rubber-band pull-up at its bottom. A listener on the activity's
 * recyclerView grows the bottom padding of the adapter's footer view while the user drags upward
 * past the last item. When the finger lifts, that padding animates back to zero. onTouch,
 * onRelease and measureContentHeight coordinate through the presenter's public fields: the drag
 * origin, the current overscroll, a flag that blocks drags during the spring-back, and the cached
 * content height, footer view and load status. The activity's layoutManager, adapter and
 * refreshLayout must exist before the first move event.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.TransnationalActivity;

public class TransnationalPresenter extends BasePresenter<TransnationalActivity> {

    /**
     * Raw screen Y of the gesture's first accepted move; 0 signals that no gesture has started,
     * and onRelease restores it.
     */
    public float touchStartY;
    public float dragDy;
    /**
     * Present bottom padding of the footer, in pixels; grows while dragging and is animated back
     * to 0.
     */
    public int overscrollPx;
    /**
     * Turned off while the spring-back runs, so drags are ignored until the padding returns to 0.
     */
    public boolean pullEnabled = true;
    /**
     * Total height of the attached rows; 0 means it still needs measuring for this gesture.
     */
    public int contentHeight;
    public View contentView;
    public LoadStatus loadState;
    public TransnationalPresenter(TransnationalActivity activity) {
        super(activity);
    }

    /**
     * Installs a new listener on the recycler view and returns it, so onRelease can also be called
     * from outside.
     */
    public OverscrollTouchListener createTouchListener() {
        OverscrollTouchListener listerner = new OverscrollTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(listerner);
        return listerner;
    }

    public class OverscrollTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Always returns false, leaving normal scrolling to the recycler view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    measureContentHeight();
                    if (!pullEnabled) {
                        return false;
                    }

                    // Acts only when the last data item is entirely visible; with 15 items,
                    // position 14 must be fully shown.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }

                    // Rows shorter than the refresh layout do not fill it, so the pull effect is
                    // skipped.
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {
                        return false;
                    }

                    // No pull while the adapter reports STATUS_MORE and the activity is not
                    // refreshing.
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing ) {
                        return false;
                    }

                    // 首次触摸
                    if (touchStartY == 0) {
                        // The first accepted move stores the origin; later moves compute their
                        // offset from it.
                        touchStartY = event.getRawY();
                        dragDy = 0;
                    } else { // 继续触摸
                        // Upward movement is negative. From 900 to 750, dragDy is -150, so the
                        // padding becomes (int)(150*0.6+0.5) = 90 px. Once the drag exceeds 30% of
                        // the screen height, the padding stops changing.
                        dragDy = event.getRawY() - touchStartY;
                        // 只在上拉时触发
                        if (dragDy < 0 && dragDy > -ScreenUtil.getScreenHeight() * 0.3F) {
                            // 简单实现阻尼效果
                            overscrollPx = (int) (Math.abs(dragDy) * 0.6F + 0.5F);
                            if (contentView != null) {
                                contentView.setPadding(0, 0, 0, overscrollPx);
                            }
                        }

                    }
                }
                break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Cancel shares the release path, so an aborted gesture still springs back.
                    onRelease();
                }
                break;
            }
            return false;
        }

        /**
         * 手指释放
         */
        public void onRelease() {
            // Runs the spring-back only with overscroll present and no animation active; otherwise
            // it sets the padding to 1 and back to 0 to force a relayout.
            if (overscrollPx > 0 && pullEnabled) {
                pullEnabled = false;
                measureContentHeight();
                // Each pixel costs less time as the distance grows. For 150 px above dpToPx(100),
                // the duration is (long)(150*1.1+0.5) = 165 ms.
                ValueAnimator animator = ValueAnimator.ofInt(overscrollPx, 0);
                // 回弹动画时长按回弹距离分段计算
                if (overscrollPx <= ScreenUtil.dpToPx(12)) {
                    animator.setDuration((long) (overscrollPx * 5 + 0.5));
                } else if (overscrollPx <= ScreenUtil.dpToPx(30)) {
                    animator.setDuration((long) (overscrollPx * 3 + 0.5));
                } else if (overscrollPx <= ScreenUtil.dpToPx(100)) {
                    animator.setDuration((long) (overscrollPx * 1.7F + 0.5));
                } else {
                    animator.setDuration((long) (overscrollPx * 1.1F + 0.5));
                }

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int padding = (int) animation.getAnimatedValue();
                        if (contentView != null) {
                            contentView.setPadding(0, 0, 0, padding);
                        }
                        // Tracks the animated padding; when it reaches 0, dragging is allowed
                        // again.
                        overscrollPx = padding;
                        if (overscrollPx <= 0) {
                            pullEnabled = true;
                        }
                    }
                });
                animator.start();
            }else if (contentView != null) {
                // 先改变再复位内边距，强制重新布局
                contentView.setPadding(0, 0, 0, 1);
                contentView.setPadding(0, 0, 0, 0);
            }
            // Clearing these makes the next gesture capture a new origin and remeasure the rows.
            touchStartY = 0;
            contentHeight = 0;
        }
        /**
         * Children are summed only while the total is 0, so the first nonzero height stays cached
         * until onRelease.
         */
        private void measureContentHeight() {
            // Adds up only the children currently attached to the layout manager.
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            // The footer view and load status are fetched from the adapter once and then kept.
            if (contentView == null) {
                contentView = activityRef.get().adapter.footerView;
            }
            if (loadState == null) {
                loadState = activityRef.get().adapter.loadStatus;
            }
        }
    }
}
