/*
 * Shows a long, centered toast with a custom inflated layout as soon as it is constructed.
 * Constructing it is the only way to use it, since it exposes no other methods.
 */
package com.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caltador.yuecai.R;

import java.lang.ref.SoftReference;

/**
 * 使用自定义布局的Toast提示
 * */
public class ToastHelper {
    private SoftReference<TextView> textViewRef;
    private SoftReference<Toast> toastRef;
    private Context context;
    private String message;
    private boolean visible=true;
    public ToastHelper(Context context,String message){
        this.context=context;
        this.message=message;
        showToast(context,message);
    }
    @SuppressLint("WrongConstant")
    private void showToast(Context context,String message){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, and the toast uses it as its whole view.
        View layout=inflater.inflate(R.layout.item_toast_bg,null);
        textViewRef =new SoftReference<TextView>((TextView) layout.findViewById(R.id.tv_toast_text));
        // The toast and text view are held only through soft references; they are used straight
        // away, before they can be cleared.
        toastRef=new SoftReference<Toast>(new Toast(context));
        toastRef.get().setGravity(Gravity.CENTER,0,0);
        toastRef.get().setDuration(Toast.LENGTH_LONG);
        toastRef.get().setView(layout);
        // The message goes into the layout's tv_toast_text view, not a default toast text.
        textViewRef.get().setText(message);
        toastRef.get().show();
    }
}
