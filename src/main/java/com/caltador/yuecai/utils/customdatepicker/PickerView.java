/*
 * Draws a vertical wheel of string values that the user can drag. dataList and selectedIndex hold
 * the choice, and offset shifts every drawn row while a drag is in progress. onTouchEvent adds the
 * drag distance to offset, moveByOffset turns each half row of drag into a selection step, and
 * settle animates offset back to zero and reports the value. onDraw works out each row's text
 * size, colour and alpha from its distance to the centre. Call onDestroy when the view goes away,
 * so the listener is dropped and both animators stop.
 */
package com.caltador.yuecai.utils.customdatepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text values. The selected value is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the wheel one value per item height; on
 * release it settles on the nearest value and reports it through OnSelectListener.
 */
public class PickerView extends View {

    /**
     * The view height is split into this many rows, so a 500 px view has 100 px rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = 0xff333333;
    private static final int NORMAL_COLOR = 0xff999999;

    /**
     * setDataList copies the caller's list into this one, so later changes to that list do not
     * reach the wheel.
     */
    private final List<String> dataList = new ArrayList<>();
    private int selectedIndex;
    // Drag distance since the selected value was last changed, in pixels; positive is downwards.
    private float offset;
    private float lastY;
    private boolean canScroll = true;
    /**
     * When false, the wheel stops at the first and last values instead of wrapping around.
     */
    private boolean canScrollLoop = true;
    private boolean canShowAnim = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator settleAnimator;
    private ObjectAnimator showAnimator;
    private OnSelectListener onSelectListener;

    public PickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // A new list always starts at its first value with no drag offset, and the listener is not
        // told.
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored, and that includes any index on an empty list.
        if (index >= 0 && index < dataList.size()) {
            selectedIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canLoop) {
        canScrollLoop = canLoop;
        invalidate();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Briefly fades and stretches the wheel to show that its values changed.
     */
    public void executeAnimator() {
        if (!canShowAnim) {
            return;
        }
        // The animator is built on the first call and reused afterwards.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0.3f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
            showAnimator.setDuration(200);
        }
        showAnimator.start();
    }

    public void onDestroy() {
        onSelectListener = null;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
    }

    private float itemHeight() {
        // This is zero before layout, and moveByOffset returns early in that case.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f + offset;
        // With half = 3, one extra row is drawn beyond each edge, so a row is already there as it
        // slides in during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (canScrollLoop) {
                // The double modulo wraps negative indexes: with size 10, index -2 gives (-2 % 10
                // + 10) % 10 = 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight;
            // 0 in the middle, 1 at the edge of the wheel
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            paint.setTextSize(itemHeight * (0.6f - 0.2f * distance));
            // The threshold 0.5 / 5 = 0.1 of half the height is a quarter row (25 px in a 500 px
            // view), so only the row near the centre gets the dark colour.
            paint.setColor(distance < 0.5f / VISIBLE_ITEMS ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two values there is nothing to scroll, so touches fall back to the
        // default handling.
        if (!canScroll || dataList.size() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                moveByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    // Turns whole item heights of drag into selection steps.
    private void moveByOffset() {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        int size = dataList.size();
        // Example: item height 100 and offset 130. Since 130 > 50, selectedIndex drops by one and
        // offset becomes 30, so dragging down brings earlier values to the centre.
        while (offset > itemHeight / 2) {
            if (!canScrollLoop && selectedIndex == 0) {
                // Without looping, the drag past the first value is held at half a row.
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            selectedIndex = (selectedIndex - 1 + size) % size;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!canScrollLoop && selectedIndex == size - 1) {
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            selectedIndex = (selectedIndex + 1) % size;
            offset += itemHeight;
        }
    }

    private void settle() {
        // The animation starts from whatever drag is left, so the wheel glides the last partial
        // row back to centre.
        settleAnimator = ValueAnimator.ofFloat(offset, 0f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
        if (onSelectListener != null) {
            // The value is reported at release, before the animation ends; selectedIndex is
            // already final at this point.
            onSelectListener.onSelect(this, dataList.get(selectedIndex));
        }
    }

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }
}
