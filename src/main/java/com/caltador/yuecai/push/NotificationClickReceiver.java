/*
 * Handles a tap on a push notification. It cancels that notification by the id in the intent, and
 * when no BottomActivity instance exists it starts one carrying the push content as the
 * messagetype extra.
 */
package com.caltador.yuecai.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.BottomActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to -1, and cancel is still called with that value.
        int notificationId = intent.getIntExtra("notificationId",-1);
        String pushContent = intent.getStringExtra("pushContent");
        //取消该通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        //activity实例不存在时，新建实例接收pushContent
        if (BottomActivity.instance == null){
            Intent it = new Intent(MyApplication.instance, BottomActivity.class);
            // NEW_TASK is required because the start goes through the application context, not an
            // activity; CLEAR_TASK drops any stack already in that task.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("messagetype",pushContent);
            MyApplication.instance.startActivity(it);
        }
    }
}
