/*
 * Opens an elastic gap under the list's footer when the user drags up beyond the end of the list,
 * and springs it shut on release. PullTouchListener maps upward finger travel to bottom padding on
 * the adapter's footer view and, on up or cancel, animates that padding to zero. The presenter's
 * fields, shared with the listener, hold the drag anchor, the current gap, the cached content
 * height and a flag that blocks new drags while the gap closes.
 */
package com.test;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.caltador.yuecai.ui.activity.CommunicationActivity;

public class CommunicationPresenter extends BasePresenter<CommunicationActivity> {
    /**
     * Anchor of the current drag in raw screen Y; 0 means no anchor, and animateBack resets it to
     * 0.
     */
    public float startY;
    public float deltaY;
    /**
     * Cleared during the close animation so moves are ignored; restored when the animated value
     * reaches 0.
     */
    public boolean canPull=true;
    /**
     * contentHeight is 0 until measured; pullOffset mirrors the footer's bottom padding in pixels.
     */
    public int contentHeight, pullOffset;

    /**
     * Read from the adapter on first use and then kept.
     */
    public View bottomView;
    public LoadStatus loadMoreState;

    public CommunicationPresenter(CommunicationActivity activity) {
        super(activity);
    }

    /**
     * Sets a fresh listener on the recycler view, replacing any previous one, and returns it so
     * the caller can invoke animateBack.
     */
    public PullTouchListener attachTouchListener(){
        PullTouchListener touchListener = new PullTouchListener();
        activityRef.get().recyclerView.setOnTouchListener(touchListener);
        return touchListener;
    }


    public class PullTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:{
                    // Placed before the canPull check so the caches fill even on moves that go no
                    // further.
                    prepareMetrics();

                    if(!canPull) return false;  //不允许加载更多

                    int position=activityRef.get().layoutManager.findLastCompletelyVisibleItemPosition(); //最后一个可见的item的位置
                    // Index of the last data item; 20 items give 19, so a last fully visible
                    // position of 18 returns here.
                    int count=activityRef.get().adapter.getData().size()-1;
                    if(position<count){ //还没用到底部
                        return false;
                    }

                    // contentHeight is summed once per drag; content shorter than the refresh
                    // layout gets no gap.
                    if(contentHeight<activityRef.get().swipeRefreshLayout.getHeight()){
                        return false;
                    }

                    // While the footer is in STATUS_MORE and the activity is not refreshing, the
                    // gap stays closed.
                    if(loadMoreState!=null&&loadMoreState.getStatus()==LoadStatus.STATUS_MORE&&!activityRef.get().refreshing){
                        return false;
                    }

                    // The first move past all checks just records the anchor, with no padding yet.
                    if(startY==0){
                        startY=event.getRawY();
                        deltaY=0;
                    }else{
                        deltaY=event.getRawY()-startY;
                        // Upward travel only; once it exceeds 30% of the screen height, the
                        // padding holds its last value.
                        if(deltaY<0&&deltaY>-ScreenUtil.getScreenHeight()*0.3f){
                            // Gap is 60% of travel, rounded: a delta of -200 px yields
                            // (int)(120.5) = 120 px.
                            pullOffset=(int)(Math.abs(deltaY)*0.6f+0.5f);
                            if(bottomView!=null){
                                bottomView.setPadding(0,0,0,pullOffset); //空出一定空间
                            }
                        }

                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:{
                    animateBack();
                    break;
                }
            }
            // Returning false leaves every event to the recycler view, so scrolling is unaffected.
            return false;
        }

        /**
         * Shrinks the gap back over a size-scaled time, or zeroes the padding directly when no gap
         * is open, and ends the drag either way.
         */
        public void animateBack(){
            if(pullOffset>0&&canPull){
                // Keeps moves from writing padding while the animator runs.
                canPull=false;
                prepareMetrics();
                ValueAnimator valueAnimator= ValueAnimator.ofInt(pullOffset,0);
                // Duration per pixel shrinks with size: 5 ms up to 12 dp, 3 up to 30 dp, 1.7 up to
                // 100 dp, 1.1 beyond; a 20 px gap in the first band takes 100 ms.
                if(pullOffset<=ScreenUtil.dpToPx(12.0)){
                    valueAnimator.setDuration((long)(pullOffset*5f+0.5));
                }else if(pullOffset<=ScreenUtil.dpToPx(30.0)){
                    valueAnimator.setDuration((long)(pullOffset*3f+0.5));
                }else if(pullOffset<=ScreenUtil.dpToPx(100.0)){
                    valueAnimator.setDuration((long)(pullOffset*1.7f+0.5));
                }else{
                    valueAnimator.setDuration((long)(pullOffset*1.1f+0.5));
                }

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Footer padding and pullOffset are kept equal frame by frame.
                        int value=(int) animation.getAnimatedValue();
                        if(bottomView!=null){
                            bottomView.setPadding(0,0,0,value);
                        }
                        pullOffset=value;

                        // The animator's end value is 0, so its final frame restores canPull.
                        if(pullOffset<=0){
                            canPull=true;
                        }
                    }
                });
                valueAnimator.start();
            }else if(bottomView!=null){
                // Stepping through 1 ensures the padding really changes even when it was already
                // 0.
                bottomView.setPadding(0,0,0,1);
                bottomView.setPadding(0,0,0,0);
            }
            // Forces a new anchor and a new height measurement for the next drag.
            startY=0;
            contentHeight=0;
        }

        private void prepareMetrics(){

            if(contentHeight==0){
                // Measures just the children the layout manager has attached, not every item.
                for(int i=0;i<activityRef.get().layoutManager.getChildCount();i++){
                    contentHeight+=activityRef.get().layoutManager.getChildAt(i).getHeight();
                }
            }

            if(bottomView==null){
                bottomView=activityRef.get().adapter.footerView;
            }

            if(loadMoreState==null){
                loadMoreState=activityRef.get().adapter.loadStatus;
            }
        }
    }
}
