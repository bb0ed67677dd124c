/*
 * Keeps one background polling thread running for this service. onStartCommand starts a new thread
 * only when none exists or the last one has ended, so repeated start requests never stack loops.
 * onDestroy interrupts it, which makes the 90-second sleep throw, and the loop then ends through
 * the catch. Each pass reads BottomActivity.pausedFlag: while it is set, the loop refreshes the
 * notification and may reload startup data; otherwise it leaves foreground mode.
 */
package com.caltador.yuecai.push;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.test.StartupDataLoader;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.BottomActivity;

public class KeepPushServiceLife extends Service {
    private Notification notification;
    private Thread pollThread;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (pollThread == null || !pollThread.isAlive()) {
            pollThread = new Thread(() -> keepAliveLoop());
            pollThread.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void keepAliveLoop(){
        try {
            while (true){
                //判断锁屏还是退后台，显示持续推送，否则隐藏持续推送
                if (BottomActivity.pausedFlag) {
                    refreshNotification();
                    Notification tempNot = notification;
                    //是否获取全部动态数据 低端机除外
                    if (!MyApplication.lowEndDevice && BottomActivity.instance == null){
                        StartupDataLoader.getDateSortBean(false);
                    }
                } else {
                    // A non-null notification marks foreground mode as active, so stopForeground
                    // runs once per switch back rather than on every pass.
                    if (notification != null){
                        stopForeground(true);
                        notification = null;
                    }
                }
                //每隔1分半获取一次数据
                Thread.sleep(1000 * 90);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void refreshNotification(){

    }

}
