/*
 * Keeps one process-wide AlertDialog that init rebuilds and show displays with a custom layout and
 * size. init must run before show, because show uses the context and dialog that init creates.
 * When init receives an Activity, a lifecycle callback clears all four fields once that Activity
 * is destroyed. After that, dismiss does nothing until init runs again.
 */
package com.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * 对话框管理类
 */

public class DialogManager {

    private Context context;

    private AlertDialog.Builder builder;

    private AlertDialog dialog;

    /**
     * Eagerly created singleton; every caller shares the same fields, so a later init replaces the
     * dialog built by an earlier one.
     */
    private static DialogManager instance = new DialogManager();

    private DialogCallback dismissListener;

    public interface DialogCallback{
        /**
         * dialog布局载入时回调
         */
        void onViewInflated(View view);

        /**
         * dialog被消失时回调
         */
        void onDismissed();
    }

    public static DialogManager getInstance(){
        return instance;
    }

    private DialogManager(){

    }

    public void init(Context context){
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        dialog = builder.create();
        // dismissListener is read at dismiss time, so the event reaches whichever callback the
        // latest show call stored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(null != dismissListener){
                    dismissListener.onDismissed();
                }
            }
        });
        releaseOnDestroy(context);
    }

    private void releaseOnDestroy(Context context){
        if(!(context instanceof Activity)){
            return;
        }
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Every Activity passed to init registers its own callback; the identity check
                // makes each callback react only to its own Activity, and it unregisters itself on
                // the first match.
                if(activity != context){
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Fields are cleared only while this Activity is still the current context, so
                // destroying an older Activity does not wipe a dialog that a later init built.
                if(DialogManager.this.context == activity){
                    DialogManager.this.context = null;
                    builder = null;
                    dialog = null;
                    dismissListener = null;
                }
            }
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override
            public void onActivityStarted(Activity activity) { }
            @Override
            public void onActivityResumed(Activity activity) { }
            @Override
            public void onActivityPaused(Activity activity) { }
            @Override
            public void onActivityStopped(Activity activity) { }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /**
     * 显示
     * @param layoutId 自定义dialog的id
     * @param width dialog的宽度
     * @param height dialog的高度
     */
    public void show(int layoutId,int width,int height,DialogCallback listener){
        dismissListener = listener;
        // A non-positive layoutId keeps the dialog's existing content; for a positive one the
        // listener is called without a null check, so it must be non-null.
        if(layoutId > 0){
            View v = View.inflate(context,layoutId,null);
            dialog.setView(v);
            listener.onViewInflated(v);
        }
        dialog.show();

        // The size is applied after show(); width and height pass through ScreenUtil.dpToPx before
        // being written to the window attributes.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.dpToPx(width);
        params.height = ScreenUtil.dpToPx(height);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 关闭
     */
    public void dismiss(){
        if(null != dialog){
            dialog.dismiss();
        }
    }
}
