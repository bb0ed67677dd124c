/*
 * Stretches a list page's footer while the user drags up beyond the last item, and springs it back
 * when the finger lifts. getCallback installs an inner Callback as the list's touch listener. On
 * each move, the Callback measures the visible children once per gesture, finds the adapter's
 * footer view, and turns the drag distance into footer bottom padding. On up or cancel,
 * Callback.release animates that padding to 0 and resets the gesture state. The public fields hold
 * the state these steps share, and canPull blocks new stretching while a spring-back runs.
 */
package com.test;

import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Presenter of a list page whose Callback stretches the list footer's bottom padding when the list
 * is dragged up past its last item, then animates the padding back to 0 on release. Subclasses
 * name the page's views.
 */
public abstract class FooterPullPresenter<T> extends BasePresenter<T> {

    /**
     * False from the start of a spring-back until its animated value reaches 0.
     */
    public boolean canPull = true;
    public View footerView;
    /**
     * Raw screen Y of the first counted move of a gesture; 0 means none has been recorded yet.
     */
    public float touchStartY;
    public float touchDeltaY;
    public int footerPadding;
    /**
     * Sum of the visible children's heights; 0 means not yet measured in this gesture.
     */
    public int contentHeight;

    public FooterPullPresenter(T page) {
        super(page);
    }

    /** The page's list, its refresh layout, the list's layout manager and its adapter. */
    protected abstract RecyclerView list();

    protected abstract View refreshLayout();

    protected abstract LinearLayoutManager layoutManager();

    protected abstract BaseQuickAdapter<?, ?> adapter();

    /**
     * Installs the callback on the fragment's list, replacing any earlier touch listener, and
     * returns it.
     */
    public Callback getCallback() {
        // Each call makes a new Callback, but every Callback shares the presenter's fields.
        Callback callback = new Callback();
        list().setOnTouchListener(callback);
        return callback;
    }

    public class Callback implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Runs before the checks, so the footer view is looked up even on moves that
                    // stretch nothing.
                    measureContent();
                    if (!canPull) {
                        return false;
                    }
                    // Stretching starts only when the last data row is completely visible, e.g.
                    // position 19 of 20 rows.
                    if (layoutManager().findLastCompletelyVisibleItemPosition() < adapter().getData().size() - 1) {
                        return false;
                    }
                    // Content shorter than the refresh layout does not fill it, so there is
                    // nothing to pull past.
                    if (contentHeight < refreshLayout().getHeight()) {
                        return false;
                    }
                    // The first counted move only records the start point, so the stretch begins
                    // on the next move.
                    if (touchStartY == 0) {
                        touchStartY = event.getRawY();
                        touchDeltaY = 0;
                    } else {
                        touchDeltaY = event.getRawY() - touchStartY;
                        // Only upward drags within 30% of the screen height count.
                        if (touchDeltaY < 0 && touchDeltaY > -ScreenUtil.getScreenHeight() * 0.3f) {
                            // The padding is 60% of the drag, rounded: a 100 px drag up gives
                            // (int)(60 + 0.5) = 60 px.
                            footerPadding = (int) (Math.abs(touchDeltaY) * 0.6f + 0.5f);
                            if (footerView != null) {
                                footerView.setPadding(0, 0, 0, footerPadding);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // This call resolves to Callback.release, not the presenter's release, so no
                    // requests are cancelled here.
                    release();
                    break;
            }
            // Returning false leaves the list's own scrolling and touch handling in effect.
            return false;
        }

        public void release() {
            // Skipped when nothing was stretched or a spring-back is already running.
            if (footerPadding > 0 && canPull) {
                canPull = false;
                ValueAnimator animator = ValueAnimator.ofInt(footerPadding, 0);
                // 1.7 ms per pixel: 60 px springs back in (long)(102 + 0.5) = 102 ms.
                animator.setDuration((long) (footerPadding * 1.7f + 0.5));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (footerView != null) {
                            footerView.setPadding(0, 0, 0, value);
                        }
                        footerPadding = value;
                        // canPull turns true again only when the final value, 0, arrives.
                        if (value <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            }
            // Reset on every up or cancel, so the next gesture records a new start point and
            // measures the content again.
            touchStartY = 0;
            contentHeight = 0;
        }

        private void measureContent() {
            if (contentHeight == 0) {
                for (int i = 0; i < layoutManager().getChildCount(); i++) {
                    contentHeight += layoutManager().getChildAt(i).getHeight();
                }
            }
            if (footerView == null) {
                // Taken from the adapter's footerView field and kept once it is non-null.
                footerView = adapter().footerView;
            }
        }
    }
}
