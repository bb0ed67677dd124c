/*
 * Centered dialog with a custom style and layout, showing a notice text that callers can change.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltador.yuecai.R;

/**
 * loading框
 */

public class LoadingDialog extends Dialog {

    public TextView noticeText;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        View contentView = View.inflate(context, R.layout.view_loading_dialog, null);
        setContentView(contentView);
        noticeText = (TextView) contentView.findViewById(R.id.tv_notice);
        // Touches outside the window do not cancel it; the back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so the call can be chained, for example new
     * LoadingDialog(ctx).setNotice(text).show().
     */
    public LoadingDialog setNotice(String notice){
        noticeText.setText(notice);
        return this;
    }
}
