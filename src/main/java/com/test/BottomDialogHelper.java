/*
 * Builds a dialog in the BottomDialogStyle theme around the given view, anchors it to the bottom
 * of the screen and shows it; each call replaces the reference held in the public static field.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltador.yuecai.R;

/**
 * 底部弹窗工具类
 *
 * 封装底部弹窗的创建和显示逻辑，提供统一的底部弹窗样式。
 * 弹窗会在屏幕底部显示，占屏幕宽度95%，带20px的底部边距。
 */
public class BottomDialogHelper {

    /**
     * 当前显示的底部弹窗引用
     */
    public static Dialog bottomDialog;

    /**
     * 在屏幕底部显示弹窗
     *
     * @param context    上下文环境
     * @param dialogView 弹窗的自定义视图内容
     */
    public static void showBottomDialog(Context context, View dialogView) {
        // 创建底部样式的Dialog
        bottomDialog = new Dialog(context, R.style.BottomDialogStyle);
        // 设置自定义视图
        bottomDialog.setContentView(dialogView);
        Window window = bottomDialog.getWindow();
        // 设置弹窗重力位置为底部
        window.setGravity(Gravity.BOTTOM);
        // The width is truncated to an int, so a 1080 px wide screen gives 1026 px; with bottom
        // gravity, y lifts the window 20 px off the bottom edge.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置弹窗宽度为屏幕宽度的95%
        lp.width = (int) (ScreenUtil.getScreenWidth() * 0.95);
        // 设置底部边距20px
        lp.y = 20;
        window.setAttributes(lp);
        bottomDialog.show();
    }
}
