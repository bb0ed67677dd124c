/*
 * Measures the soft keyboard on each global layout of the root view, as the gap between the bottom
 * of the visible window and the root height, and notifies the listener only when that value
 * changes. The helper registers itself in its constructor, so creating it starts the listening. A
 * listener set later is not told about changes recorded before it was set.
 */
package com.test;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出、收起及其高度
 */
public class KeyboardHeightHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private Listener listener;
    private int lastHeight;

    public KeyboardHeightHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // 被遮住的高度超过屏幕的四分之一才算软键盘（排除导航栏）
        int height = screenHeight - visible.bottom;
        // On a 2000px screen, a 100px gap reads as 0 (hidden), while an 800px gap is reported as
        // 800.
        if (height <= screenHeight / 4) {
            height = 0;
        }
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        if (listener == null) {
            return;
        }
        if (height > 0) {
            listener.onKeyboardShown(height);
        } else {
            listener.onKeyboardHidden();
        }
    }

    public interface Listener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
