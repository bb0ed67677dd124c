/*
 * Gives a header view a height of a dp value plus the status bar height, and a top padding of the
 * status bar height, optional through flag, plus a dp offset, so its content sits below the status
 * bar.
 */
package com.test;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    @TargetApi(19)
    public static void applyTopPadding(View targetView, int height, int offset) {
        applyTopPaddingFlag(targetView, height, offset, true);
    }

    /**
     * flag标志是否计算状态栏的高度
     */
    @TargetApi(19)
    public static void applyTopPaddingFlag(View targetView, int height, int offset,boolean flag) {
        int targetHeight = 0;
        // Zero skips the dp conversion; a zero height makes applyLayoutOffset return before
        // changing anything, so an offset alone has no effect.
        if (height != 0) {
            targetHeight = ScreenUtil.dpToPx(height);
        }
        int targetExtra = 0;
        if (offset != 0) {
            targetExtra = ScreenUtil.dpToPx(offset);
        }
        applyLayoutOffset(targetView, targetHeight, targetExtra,flag);
    }

    /**
     * 高度 = 状态栏高度 + targetHeight
     */
    private static void applyLayoutOffset(View targetView, int targetHeight, int targetExtra,
                                          boolean flag) {
        if(targetHeight == 0){
            return;
        }
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // For example 50 dp at density 3 is 150 px, and with a 72 px status bar the view becomes
        // 222 px tall.
        params.height = targetHeight + getStatusBarHeight(targetView.getContext());
        targetView.setLayoutParams(params);

        int paddingTop = 0;
        if (flag) {
            paddingTop = getStatusBarHeight(targetView.getContext());
        }
        // targetExtra is added after the branch. With flag, a 72 px status bar and 10 px
        // extra give 82 px padding. Without flag, they give 10 px.
        paddingTop += targetExtra;
        targetView.setPadding(targetView.getPaddingLeft(), paddingTop,
                targetView.getPaddingRight(), targetView.getPaddingBottom());
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // If the platform defines no 'status_bar_height' dimen, getIdentifier returns 0 and the
        // height is 0.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

}
