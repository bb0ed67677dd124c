/*
 * Lets each row of a RecyclerView slide sideways to reveal its second child. onInterceptTouchEvent
 * finds the touched row on ACTION_DOWN, closes any other open row and takes that second child's
 * width as maxScroll, then claims the gesture once movement turns clearly horizontal. onTouchEvent
 * scrolls the row's content and, on release, lets the Scroller snap it open or shut, with
 * computeScroll applying each frame. The touched position, active row, drag flag and
 * VelocityTracker are shared across these methods, and the layout manager must be a
 * LinearLayoutManager.
 */
package com.caltador.yuecai.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * recyclerView 实现item横向滚动
 *
 */
public class SlideRecycleView extends RecyclerView {

    /**
     * maxScroll is -1 when the touched row does not have exactly two children, which disables
     * sliding for that row.
     */
    private int touchedPosition, maxScroll;
    private boolean isDragging;

    private float lastX, downX, downY;
    private int touchSlop;
    private ViewGroup activeItemView;
    private Scroller scroller;

    private VelocityTracker velocityTracker;
    private Rect hitRect;

    public SlideRecycleView(Context context) {
        this(context, null);
    }

    public SlideRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        recordVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Horizontal wins when x speed passes 600 px/s and beats y speed, or when x travel
                // since ACTION_DOWN reaches touchSlop and beats y travel; returning true sends the
                // rest of the gesture to onTouchEvent.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                if ((Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity))
                        || (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)))
                {
                    isDragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch stops an animating row where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = downX = x;
                downY = y;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition != NO_POSITION) {
                    ViewGroup lastActiveItem = activeItemView;
                    // Converts the adapter position back to a child index; rows must be
                    // ViewGroups.
                    activeItemView = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Only one row stays open: touching a different row scrolls the previous one
                    // shut at once.
                    if (lastActiveItem != null && activeItemView != lastActiveItem) {
                        if (lastActiveItem.getScrollX() != 0) {
                            lastActiveItem.scrollTo(0, 0);
                        }
                    }
                    if (activeItemView.getChildCount() == 2) {
                        maxScroll = activeItemView.getChildAt(1).getWidth();
                    } else {
                        maxScroll = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touchedPosition test skips drags that began outside any row.
        if (isDragging && touchedPosition != NO_POSITION) {
            float x = event.getX();
            recordVelocity(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (maxScroll != -1) {
                        // Moving the finger left gives a positive delta, which reveals the right
                        // child. A move that would leave (0, maxScroll] is dropped, not clamped:
                        // with maxScroll 200 and scrollX 190, a delta of 20 is ignored.
                        float delta = lastX - x;
                        if ((activeItemView.getScrollX() + delta) <= maxScroll && (activeItemView.getScrollX() + delta) > 0) {
                            activeItemView.scrollBy((int) delta, 0);
                        }
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (maxScroll != -1) {
                        int scrollX = activeItemView.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // A leftward fling opens, a rightward fling closes, and otherwise the row
                        // opens once half is revealed: with maxScroll 200 and scrollX 120 it
                        // scrolls 80 px over 80 ms, since the duration in ms equals the distance.
                        if (velocityTracker.getXVelocity() < -600) {
                            scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0, Math.abs(maxScroll - scrollX));
                        } else if (velocityTracker.getXVelocity() >= 600) {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else if (scrollX >= maxScroll / 2) {
                            scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0, Math.abs(maxScroll - scrollX));
                        } else {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                        // invalidate leads to computeScroll, which moves the row each frame until
                        // the Scroller finishes.
                        invalidate();
                    }
                    // Clearing the state here means the next gesture starts again from ACTION_DOWN
                    // in onInterceptTouchEvent.
                    maxScroll = -1;
                    isDragging = false;
                    touchedPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
            }
            return true;
        }
        // Any touch that reaches here without a row drag, such as a vertical list scroll, closes
        // the open row.
        resetScroll();
        recycleVelocityTracker();
        return super.onTouchEvent(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Created lazily and fed from both intercept and touch handling, so velocities cover the whole
     * gesture until the tracker is recycled.
     */
    private void recordVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Tests children last to first and returns the first visible adapter position plus the child
     * index, which relies on child order following adapter order; NO_POSITION when no visible
     * child contains the point. hitRect is reused across calls.
     */
    public int pointToPosition(int x, int y) {
        final int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }

        return NO_POSITION;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            activeItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void resetScroll() {
        if (activeItemView != null) {
            if (activeItemView.getScrollX() != 0) {
                activeItemView.scrollTo(0, 0);
            }
        }
    }
}
