/*
 * A touch strip that maps the finger's vertical position to one of 27 equally tall rows and
 * reports it to a listener. onMeasure works out the row height, and onTouchEvent divides each
 * touch's y by it. Down and up events also reach the listener as separate calls. The listener and
 * a nonzero measured height must both exist before any touch arrives, because every event uses
 * both without a check.
 */
package com.caltador.yuecai.utils.cityUtils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchView extends LinearLayout {

    /**
     * Height of one row in pixels. It stays 0 until a measure pass gives a nonzero height.
     */
    private    int itemHeight;
    /**
     * Receives every touch on this view. It is set only through setOnSelectedPositionListener.
     */
    private OnSelectedPositionListener    listener;

    public TouchView(Context context) {
        super(context);
        init();
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
  public TouchView(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(mContext, attrs, defStyleAttr, defStyleRes);

    init();
  }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Log.e("positionAA","  height  " + heightMeasureSpec  );
        Log.e("positionAA","  getHeight  " + getHeight() );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredHeight here holds this pass's result, because super.onMeasure runs above.
        // The row height is updated on every pass, so it follows resizes.
        if (getMeasuredHeight() != 0) {
            // the view is split into 27 equally tall rows
            itemHeight = getMeasuredHeight() / 27;
            Log.e("positionAA"," mPerHeight  " + itemHeight + "  getMeasuredHeight() " +   getMeasuredHeight());
        }
    }

    public void setOnSelectedPositionListener(OnSelectedPositionListener listener) {
        this.listener = listener;
    }

    /**
     * A gesture starts with onTouchDown and ends with onTouchUp. onPositionSelected fires on every
     * event, including the down and up events themselves.
     */
    public interface OnSelectedPositionListener {
        void onTouchUp();
        void onTouchDown();
        void onPositionSelected(int position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        Log.e("positionAA"," y  " + y  );
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onTouchUp();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onTouchDown();
        }
        // Example: with a measured height of 540, itemHeight is 20, so y = 130 gives 130 / 20 = 6.
        // y is not clamped, so a finger dragged past either edge yields positions below 0 or above
        // 26.
        listener.onPositionSelected(y / itemHeight);
        // Returning true consumes ACTION_DOWN, so the move and up events of the same gesture keep
        // coming to this view.
        return true;
    }
}
