/*
 * Extends ViewPager so that a vertical drag on a preview page shifts the pager through its padding
 * and reports progress to a listener, while horizontal paging stays with the superclass.
 * onInterceptTouchEvent tracks each gesture: ACTION_DOWN records the start Y, ACTION_MOVE shifts
 * the padding once the drag passes 50 pixels, and ACTION_UP either springs back or runs on to
 * screen height, depending on pullThreshold. Two ValueAnimators built in initAnimators animate the
 * padding and drive the same listener. A second finger clears isSettled, which freezes moves and
 * springs the page back until the next down or up.
 */
package com.example.myapplication.imagePicker.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.test.ScreenUtil;

public class PreviewViewPager extends ViewPager {

    /**
     * Signed vertical drag distance in pixels, measured from touchStartY in raw screen
     * coordinates; it is reset to 0 on release and when a second finger goes down.
     */
    public int scrollOffset = 0;

    private float touchStartY;
    public View scrollingView = null; // 正在滚动的view
    private ValueAnimator topAnimator; // 垂直方向位移动画
    private ValueAnimator bottomAnimator; // 垂直方向位移动画
    private VerticalScrollListener scrollListener;

    /**
     * False after a second pointer goes down; ACTION_MOVE is ignored while it is false, and
     * ACTION_DOWN or ACTION_UP set it back to true.
     */
    boolean isSettled = true;

    /**
     * Padding, in pixels, that a release must reach for the page to be animated out to screen
     * height instead of springing back.
     */
    public float pullThreshold = ScreenUtil.dpToPx(90.0);

    public PreviewViewPager(Context context) {
        this(context, null);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators(context);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Keeps the last view passed to the horizontal-scroll check, then returns ViewPager's own
        // answer unchanged.
        scrollingView = v;
        return super.canScroll(v, checkV, dx, x, y);
    }

    public void initAnimators(Context context) {
        // The initial 50 to 0 range never takes effect on its own, because every start in
        // onInterceptTouchEvent is preceded by setIntValues.
        topAnimator = ValueAnimator.ofInt(50, 0);
        topAnimator.setDuration(200);
        topAnimator.addUpdateListener(animation -> {
            // Each frame applies the value as downward padding; the alpha passed on grows as the
            // offset shrinks, e.g. 0.2 × 1920 / 96 = 4.0 on a 1920-pixel screen. When the value
            // reaches screen height, the listener gets onPullReset instead and the padding is left
            // as it was.
            int scrollOffset = (int) animation.getAnimatedValue();
            if (scrollListener != null) {
                if (scrollOffset < ScreenUtil.getScreenHeight()) {
                    float alpha = 0.2f * ScreenUtil.getScreenHeight() / scrollOffset;
                    scrollListener.onPullProgress(alpha);
                    setPadding(0, scrollOffset, 0, -scrollOffset);
                } else {
                    scrollListener.onPullReset();
                }
            }
        });

        bottomAnimator = ValueAnimator.ofInt(50, 0);
        bottomAnimator.setDuration(200);
        bottomAnimator.addUpdateListener(animation -> {
            // Mirror of the top animator: the value becomes an upward shift, with negative top
            // padding and positive bottom padding.
            int scrollOffset = (int) animation.getAnimatedValue();
            if (scrollListener != null) {
                if (scrollOffset < ScreenUtil.getScreenHeight()) {
                    float alpha = 0.2f * ScreenUtil.getScreenHeight() / scrollOffset;
                    scrollListener.onPullProgress(alpha);
                    setPadding(0, -scrollOffset, 0, scrollOffset);
                } else {
                    scrollListener.onPullReset();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_3_DOWN:
                // 多指按下时回弹复位
                isSettled = false;

                if (topAnimator != null && bottomAnimator != null && scrollListener != null) {
                    // Moves always set top and bottom padding to opposite values, so at most one
                    // side is positive and at most one animator starts.
                    if (getPaddingTop() > 0) {
                        topAnimator.setIntValues(getPaddingTop(), 0);
                        topAnimator.start();
                    } else if (getPaddingBottom() > 0) {
                        bottomAnimator.setIntValues(getPaddingBottom(), 0);
                        bottomAnimator.start();
                    }
                }
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                isSettled = true;
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                isSettled = true;
                // Below the threshold on both sides the page springs back to zero. With a
                // threshold of 270 pixels, a top padding of 200 springs back and a top padding of
                // 300 runs on to screen height.
                if (getPaddingTop() < pullThreshold && getPaddingBottom() < pullThreshold) {
                    // 未达到阈值：回弹到原位
                    if (topAnimator != null && bottomAnimator != null) {
                        if (getPaddingTop() > 0) {
                            topAnimator.setIntValues(getPaddingTop(), 0);
                            topAnimator.start();
                        } else if (getPaddingBottom() > 0) {
                            bottomAnimator.setIntValues(getPaddingBottom(), 0);
                            bottomAnimator.start();
                        }
                    }
                } else if (getPaddingTop() >= pullThreshold && topAnimator != null) {
                    // 达到阈值：继续移动到屏幕高度
                    topAnimator.setIntValues(getPaddingTop(), ScreenUtil.getScreenHeight());
                    topAnimator.start();
                } else if (getPaddingBottom() >= pullThreshold && bottomAnimator != null) {
                    bottomAnimator.setIntValues(getPaddingBottom(), ScreenUtil.getScreenHeight());
                    bottomAnimator.start();
                }
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSettled) {
                    break;
                }
                // Example: pressing at Y 400 and moving to 540 gives 140; after the 50-pixel dead
                // zone, top padding is 90 and bottom padding -90. Moving up to 260 instead gives
                // -140, so top becomes -90 and bottom 90.
                scrollOffset = (int) (ev.getRawY() - touchStartY);
                // 拖动超过50像素后才开始位移
                if (scrollListener != null && scrollOffset >= 50) {
                    int tmpScrollOffset = scrollOffset - 50;
                    float alpha = 0.2f * ScreenUtil.getScreenHeight() / tmpScrollOffset;
                    scrollListener.onPullProgress(alpha); // 触发上拉下拉效果
                    setPadding(0, tmpScrollOffset, 0, -tmpScrollOffset);
                } else if (scrollListener != null && scrollOffset <= -50) {
                    int tmpScrollOffset = scrollOffset + 50;
                    float alpha = 0.2f * ScreenUtil.getScreenHeight() / Math.abs(tmpScrollOffset);
                    scrollListener.onPullProgress(alpha); // 触发上拉下拉效果
                    setPadding(0, tmpScrollOffset, 0, -tmpScrollOffset);
                }
                break;
            default:
                break;
        }

        // An IllegalArgumentException from the superclass is printed and the event is reported as
        // not intercepted; the padding work above has already run for that event.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same handling as interception: an IllegalArgumentException from ViewPager turns into an
        // unhandled event.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setVerticalScrollListener(VerticalScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * onPullProgress receives 0.2 × screen height divided by the current offset, so smaller
     * offsets give larger values; onPullReset fires when an animator reaches screen height.
     */
    public interface VerticalScrollListener {
        void onPullReset();

        void onPullProgress(float alpha);
    }
}
