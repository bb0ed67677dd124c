/*
 * Shows a short toast centred on screen, whose view is the preview hint layout filled with the
 * given text.
 */
package com.test;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.R;

public class PreviewHintToast {

    public static void showHint(Context context, String content) {
        // Returns before inflating, so a null context or null or empty content shows nothing.
        if (context == null || content == null || content.equals("")) return;
        View hintView = View.inflate(context.getApplicationContext(), R.layout.dialog_preview_hint, null);
        TextView hintText = (TextView) hintView.findViewById(R.id.tv_content);
        if (content != null && !content.equals("")) {
            hintText.setText(content);
        } else {
            hintText.setVisibility(View.GONE);
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(hintView);
        toast.show();
    }
}
