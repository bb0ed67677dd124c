/*
 * Adds a rubber-band footer to the search results: when the last result is fully visible and the
 * finger moves up, the adapter footer gains bottom padding, and release animates it back to zero.
 * All state lives in the presenter's public fields, shared by the inner listener and its animator.
 * The listener returns false on every event, so scrolling is left to the recycler view.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.HomeSearchActivity;

// Stretches the list footer with bottom padding while dragging up past the last item, then animates it back.
public class HomeSearchPullPadding extends BasePresenter<HomeSearchActivity> {

    public int pullOffset;
    /**
     * False while the return animation plays, so moves are ignored; the frame that reaches 0 sets
     * it true.
     */
    public boolean pullEnabled = true;
    public View paddedView;
    public LoadStatus loadState;
    public int contentHeight;
    /**
     * Raw Y of the anchor point, 0 meaning none; animateBack clears it after each gesture.
     */
    public float touchStartY;
    public float dragDistance;


    public HomeSearchPullPadding(HomeSearchActivity activity) {
        super(activity);
    }

    public HomeSearchTouchListener attachTouchListener() {
        HomeSearchTouchListener listener = new HomeSearchTouchListener();
        // Installs this listener on the recycler view, replacing any touch listener set there
        // before.
        activityRef.get().recyclerView.setOnTouchListener(listener);
        return listener;
    }

    public class HomeSearchTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    prepareViews();
                    if (!pullEnabled) return false;
                    // Requires the last result to be completely visible: with 12 results, position
                    // 11.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1)
                        return false;
                    // Compared against swipeRefreshLayout: content shorter than it is never
                    // stretched.
                    if (contentHeight < activityRef.get().swipeRefreshLayout.getHeight()) return false;
                    // STATUS_MORE blocks stretching unless the activity is refreshing.
                    if (loadState != null && loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing)
                        return false;
                    // The first move that passes every check becomes the anchor and changes no
                    // padding.
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        dragDistance = 0;
                        break;
                    }
                    dragDistance = event.getRawY() - touchStartY;
                    // Only upward drags shorter than 30% of screen height count; a 600 px limit
                    // applies on a 2000 px screen.
                    if (dragDistance < 0 && dragDistance > -ScreenUtil.getScreenHeight() * 0.3f) {
                        // Padding is the drag damped to 60% and rounded: 150 px up gives 90.5,
                        // cast to 90.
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
            // A zero offset or a running animation skips the animator and sets the padding
            // directly.
            if (pullOffset > 0 && pullEnabled) {
                pullEnabled = false;
                prepareViews();
                ValueAnimator pullBackAnimator = ValueAnimator.ofInt(pullOffset, 0);
                // Four bands pick milliseconds per pixel (5, 3, 1.7, 1.1); an offset of 60 px in
                // the third band lasts 60*1.7+0.5, cast to 102 ms.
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
                        // Stretching resumes only when the animated value has reached 0.
                        if (offset <= 0) pullEnabled = true;
                    }
                });
                pullBackAnimator.start();
            } else {
                if (paddedView != null) {
                    // Going through 1 makes the final setPadding to 0 a change even when the
                    // padding was already zero.
                    paddedView.setPadding(0, 0, 0, 1);
                    paddedView.setPadding(0, 0, 0, 0);
                }
            }
            // Clears the anchor and content height so the next drag anchors and measures again.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void prepareViews() {
            // Sums attached child heights only while the cached height is 0; a list with no
            // laid-out children stays 0 and is measured again.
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
