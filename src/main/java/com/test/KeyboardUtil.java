package com.test;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

/**
 * 键盘工具类
 *
 * 提供隐藏软键盘的功能
 */
public class KeyboardUtil {

    /**
     * 隐藏系统软键盘
     *
     * 通过InputMethodManager隐藏输入框所在窗口的软键盘
     *
     * @param view     目标输入框控件（或所在窗口里的任一控件）
     * @param context  上下文环境
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown. The token comes from the view's own
        // window.
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
