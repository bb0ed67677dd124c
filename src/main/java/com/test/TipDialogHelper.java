package com.test;

import android.app.Activity;

import com.caltador.yuecai.R;

/**
 * 温馨提示弹窗工具类
 *
 * 使用UsualDialog显示提示内容，
 * 该弹窗有确定和取消两个按钮，用于向用户展示简单的提示信息
 */
public class TipDialogHelper {

    /**
     * 显示温馨提示弹窗
     *
     * @param activity  Activity上下文，用于创建Dialog
     * @param tipString 提示文本，显示在弹窗内容区域
     */
    public static void showTipDialog(Activity activity, String tipString) {
        // 创建通用弹窗，标题为"温馨提示"，确定按钮"确定"，取消按钮"取消"
        UsualDialog dialog = new UsualDialog(activity, "温馨提示", tipString, "确定", "取消", false);
        // 设置按钮点击监听，复用onTipButtonClick方法处理按钮点击
        dialog.setClickListener(id -> onTipButtonClick(dialog, id));
        // Both buttons only dismiss the dialog; no result reaches the caller.
        dialog.show();
    }

    /**
     * 弹窗按钮点击处理方法
     *
     * @param dialog Dialog实例，用于关闭弹窗
     * @param id     被点击按钮的ID，R.id.tv_enter为确定，R.id.tv_out为取消
     */
    private static void onTipButtonClick(UsualDialog dialog, int id) {
        // A click with any other id leaves the dialog open.
        switch (id) {
            case R.id.tv_enter:  // 点击确定按钮
            case R.id.tv_out:    // 点击取消按钮
                dialog.dismiss();  // 两个按钮都关闭弹窗
                break;
        }
    }
}
