/*
 * Lets the user drag a window's content to the right, starting from the left edge, to close its
 * activity. attachToActivity moves the decor view's content into this layout.
 * onInterceptTouchEvent claims horizontal gestures that start in the left tenth of the width.
 * onTouchEvent then shifts the content with scrollBy, so a negative scroll X means the content has
 * moved right. On release a Scroller animates either back to zero or fully off screen, and
 * computeScroll steps that animation each frame and finishes the activity once the content is
 * gone.
 */
package com.caltador.yuecai.utils.slideLayoutUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.caltador.yuecai.R;

public class SlidingLayout extends FrameLayout {

    //上一個坐標
    private int touchLastX;
    private int touchLastY;

    //上一個坐標
    private int interceptLastX;
    private int interceptLastY;

    //按下的時候的坐標
    private int touchDownX;
    private int interceptDownX;

    private Scroller scroller;//滑動控制器

    /**
     * Set once a move qualifies as an edge drag and cleared on release, so the edge test is not
     * repeated in the middle of a gesture.
     */
    private boolean dragging = false;//是否正在拖動

    private Activity activity;//需要滑動刪除的activity

    private Drawable shadowDrawable;//陰影圖片
    private int shadowWidth;//陰影寬度

    public SlidingLayout(Context context) {
        this(context,null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.left_shadow);
        // The cast applies after the multiply, so a density of 1.5 gives 9 px and 3.0
        // gives 18 px.
        shadowWidth = (int) (6 * getResources().getDisplayMetrics().density);//陰影寬度6dp
    }

    /**
     * 将布局附加到Activity，以便控制滑动删除
     */
    public void attachToActivity(Activity activity){
        this.activity = activity;

        // A view can have only one parent, so the content is removed from the decor view before it
        // is added here, and this layout then takes its place. The activity must be attached
        // before any slide-out ends, because computeScroll finishes it.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View childAt = decorView.getChildAt(0);
        decorView.removeView(childAt);
        addView(childAt);
        decorView.addView(this);
    }


    /**
     * 进行事件拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //给按下时刻的坐标赋值
                interceptDownX = x;
                //赋值上一次时刻的坐标
                interceptLastX = x;
                interceptLastY = y;

                break;
            case MotionEvent.ACTION_UP:
                //清空上次的记录
                interceptLastX = interceptLastY = interceptDownX = 0;

                break;
            case MotionEvent.ACTION_MOVE:

                //计算X、Y轴偏移量
                int deltaX = x - interceptLastX;
                int deltaY = y-interceptLastY;

                //如果按下时的位置在离屏幕左侧小于1/10的范围内那么拦截
                if (interceptDownX < getWidth()/10){
                    //如果水平方向的位移大于垂直方向的位移，那么拦截
                    if (Math.abs(deltaX) > Math.abs(deltaY)){
                        // For example, a width of 1080 gives a 108 px edge zone. Returning true
                        // sends the rest of the gesture to onTouchEvent instead of to the
                        // children.
                        intercept = true;
                    }
                }

                //默认记住上次好点击时候的位置
                interceptLastX = x;
                interceptLastY = y;
                break;

        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchLastX = x;
                touchLastY = y;
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;

                touchLastX = touchLastY = touchDownX = 0;
                //如果已经偏离距离已经超过了屏幕的1/4则关闭Activity，否则回弹
                if ((-getScrollX() < getWidth() / 4)){
                    // With a width of 1080 the threshold is 270 px: a 200 px drag (scroll X -200)
                    // springs back, while a 300 px drag slides out a further 780 px to -1080.
                    scrollBack();
                }else {
                    slideOut();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - touchLastX;
                int deltaY = y - touchLastY;

                if (!dragging && touchDownX < getWidth() / 10){
                    if (Math.abs(deltaX)> Math.abs(deltaY)){
                        dragging = true;
                    }
                }

                if (dragging){
                    // A rightward finger move gives a negative dX, which scrollBy turns into the
                    // content moving right. A step that would bring scroll X to 0 or above is
                    // pinned at 0, so the content never passes its origin.
                    int dX = touchLastX - (int) event.getX();

                    if (getScrollX() + dX >= 0){
                        scrollTo(0,0);
                    }else {
                        scrollBy(dX,0);
                    }
                }

                touchLastX = x;
                touchLastY = y;
                break;
        }
        return true;
    }

    /**
     * //回弹到原始位置
     */
    private void scrollBack() {
        int startX = getScrollX();
        int dx = -getScrollX();
        // invalidate leads to a draw, during which the framework calls computeScroll to advance
        // this 300 ms animation.
        scroller.startScroll(startX,0,dx,0,300);
        invalidate();
    }

    //继续移动到右边，关闭界面
    private void slideOut(){
        int startX = getScrollX();
        int dx = -getScrollX() - getWidth();
        scroller.startScroll(startX,0,dx,0,300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(),0);
            postInvalidate();
        }else {
            //滚动到超出左侧，关闭掉当前的Activity
            if (-getScrollX() >= getWidth()) {
                // Only a completed slideOut leaves the content a full width to the right; a
                // spring-back ends at 0 and keeps the activity open.
                activity.finish();
            }
        }
    }

    //绘制阴影
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas){
        shadowDrawable.setBounds(0,0,shadowWidth,getHeight());
        canvas.save();
        // The canvas already carries the scroll offset, so shifting left by shadowWidth puts the
        // strip just outside the content's left edge, and the strip moves with it.
        canvas.translate(-shadowWidth,0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

}
