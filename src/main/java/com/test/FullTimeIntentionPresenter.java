package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.fragment.JobIntentionFullTime;

/**
 * Presenter for JobIntentionFullTime. Its Callback stretches the list footer's bottom padding when the list is
 * dragged up past its last item, then animates the padding back to 0 on release.
 */
public class FullTimeIntentionPresenter extends BasePresenter<JobIntentionFullTime> {

    public boolean canPull = true;
    public View footerView;
    public float touchStartY;
    public float touchDeltaY;
    public int footerPadding;
    public int contentHeight;

    public FullTimeIntentionPresenter(JobIntentionFullTime fragment) {
        super(fragment);
    }

    /**
     * Installs the callback on the fragment's list, replacing any earlier touch listener, and
     * returns it.
     */
    public Callback getCallback() {
        Callback callback = new Callback();
        activityRef.get().rv.setOnTouchListener(callback);
        return callback;
    }

    public class Callback implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    measureContent();
                    if (!canPull) {
                        return false;
                    }
                    // Stretching starts only once the last item is fully visible.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() < activityRef.get().adapter.getData().size() - 1) {
                        return false;
                    }
                    // Content shorter than the refresh layout cannot scroll, so there is no stretch.
                    if (contentHeight < activityRef.get().srl.getHeight()) {
                        return false;
                    }
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = event.getRawY() - touchStartY;
                        // Only upward drags within 30% of the screen height count.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3f) {
                            footerPadding = (int) (Math.abs(touchDeltaY) * 0.6f + 0.5f);
                            if (footerView != null) {
                                footerView.setPadding(0, 0, 0, footerPadding);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    release();
                    break;
            }
            // Never consumes the event, so normal scrolling continues.
            return false;
        }

        public void release() {
            if (footerPadding > 0 && canPull) {
                canPull = false;
                ValueAnimator animator = ValueAnimator.ofInt(footerPadding, 0);
                animator.setDuration((long) (footerPadding * 1.7f + 0.5));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (footerView != null) {
                            footerView.setPadding(0, 0, 0, value);
                        }
                        footerPadding = value;
                        if (value <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            }
            touchStartY = 0;
        }

        private void measureContent() {
            if (contentHeight == 0) {
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            if (footerView == null) {
                footerView = activityRef.get().adapter.footerView;
            }
        }
    }
}
