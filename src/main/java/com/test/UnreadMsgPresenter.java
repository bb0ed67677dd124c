/*
 * Adds an elastic pull-up effect to the activity's RecyclerView. Once the last item is fully
 * visible and the content fills the refresh layout, dragging upward grows the bottom padding of
 * the adapter's footer view, and lifting the finger animates it back to zero. The public fields
 * hold the gesture state shared by the listener, release and the animator callback, and
 * attachTouchListener installs the listener.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.UnreadMsgListActivity;

public class UnreadMsgPresenter extends BasePresenter<UnreadMsgListActivity>{

    public UnreadMsgPresenter(UnreadMsgListActivity activity) {
        super(activity);
    }

    //上拉加载更多的动画监听器
    public boolean canPull = true;
    /**
     * touchStartY is the raw Y of the gesture's first accepted move, with 0 meaning not yet
     * recorded. pullDistance is the current Y minus that start, so it is negative when dragging
     * up. canPull is false while the return animation runs.
     */
    public float touchStartY,pullDistance;
    /**
     * contentHeight stays 0 until measured, and release resets it after each gesture.
     */
    public int paddingOffset,contentHeight;// 记录偏移量，内容高度
    public View bottomView;
    public LoadStatus loadState;

    /**
     * Installs a new listener on recyclerView, replacing any earlier touch listener, and returns
     * it.
     */
    public PullTouchListener attachTouchListener(){
        PullTouchListener touchListener = new PullTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }
    /** 上拉到底部加载更多数据的监听器*/
    public class PullTouchListener implements View.OnTouchListener{
        /**
         * Always returns false, so the RecyclerView still gets every event and scrolls normally;
         * the listener only adds the footer stretch.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateMeasures();
                    if (!canPull) {
                        return false;
                    }
                    // The move is ignored unless the last adapter item is completely visible.
                    if (activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition() <activityRef.get().adapter.getData().size() - 1) {//判断是否显示到了底部
                        return false;
                    }
                    if (contentHeight < activityRef.get().refreshLayout.getHeight()) {//界面高度小于屏幕高度
                        return false;
                    }
                    if (loadState != null) {
                        // No stretch is applied while the status is STATUS_MORE and the activity
                        // is not refreshing.
                        if (loadState.getStatus() == LoadStatus.STATUS_MORE && !activityRef.get().refreshing) {
                            return false;
                        }
                    }
                    // The first accepted move becomes the start point, and later moves measure
                    // from it.
                    if (touchStartY == 0) {//记录开始点击屏幕的Y坐标
                        touchStartY = event.getRawY();
                        pullDistance = 0;
                    } else {//发生过点击
                        pullDistance = event.getRawY() - touchStartY;
                        // Only upward drags shorter than 30% of the screen height move the
                        // padding. On a 2000 px screen, a drag past 600 px leaves the last offset
                        // in place.
                        if (pullDistance < 0&&pullDistance > -ScreenUtil.getScreenHeight()*0.3f) {//让底部跟彩屏一起滚动  上移
                            // The padding follows 60% of the drag, rounded. For example, a 100 px
                            // drag gives (int)(60 + 0.5) = 60.
                            paddingOffset = (int) ((Math.abs(pullDistance)*0.6f)+ 0.5f);
                            if (bottomView != null) {
                                bottomView.setPadding(0, 0, 0, paddingOffset);
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;

                default:
                    break;
            }
            return false;
        }

        /** * 手指抬起之后，直接让布局恢复到初始的状态 */
        public void release(){
            // Animates only when there is a stretch and no animation is already running.
            if (paddingOffset > 0 && canPull) {//手指抬起后能加载更多
                canPull = false;
                updateMeasures();
                ValueAnimator animator = ValueAnimator.ofInt(paddingOffset, 0);//底部的偏移量变化
                // Duration is computed per pixel, with a smaller factor for larger offsets. For
                // example, a 60 px offset between dpToPx(30) and dpToPx(100) takes (long)(60 * 1.7
                // + 0.5) = 102 ms.
                if (paddingOffset<=ScreenUtil.dpToPx(12)){
                    animator.setDuration((long)(paddingOffset*5f+0.5));
                }else if (paddingOffset<=ScreenUtil.dpToPx(30)){
                    animator.setDuration((long)(paddingOffset*3f+0.5));
                }else if(paddingOffset<=ScreenUtil.dpToPx(100)){
                    animator.setDuration((long)(paddingOffset*1.7f+0.5));
                }else {
                    animator.setDuration((long)(paddingOffset*1.1f+0.5));
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int eventOffset = (int) animation.getAnimatedValue();
                        if (bottomView != null) {
                            bottomView.setPadding(0, 0, 0, eventOffset);
                        }
                        paddingOffset = eventOffset;
                        // canPull comes back only when the animated value reaches 0, so drags
                        // during the animation are ignored.
                        if (eventOffset <= 0) {
                            canPull = true;
                        }
                    }
                });
                animator.start();
            } else {//手指抬起后不能加载更多
                if (bottomView != null) {
                    bottomView.setPadding(0, 0, 0, 1);
                    bottomView.setPadding(0, 0, 0, 0);
                }
            }
            // Clearing these makes the next gesture record a new start and re-measure.
            touchStartY = 0;
            contentHeight = 0;
        }

        /** 更新底部加载状态*/
        private void updateMeasures(){
            // Sums the heights of the children currently attached to the layout manager, while
            // contentHeight is still 0.
            if (contentHeight == 0) {//获取布局高度
                for (int i = 0; i < activityRef.get().layoutManager.getChildCount(); i++) {
                    contentHeight += activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }
            if (bottomView == null) {
                bottomView = activityRef.get().adapter.footerView;
            }
            if (loadState == null) {
                loadState = activityRef.get().adapter.loadStatus;
            }
        }

    }
}
