/*
 * Supplies a Scheduler backed by a Handler on the Android main looper. It is created once through
 * the SchedulerPlugins init hook and passed through its decorate hook on every mainThread call.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * 作用是提供android的主线程
 * 这里也使用到了并发包的延迟加载线程安全单例模式
 */

public final class MainThreadSchedulers {

    public static Scheduler mainThread(){
        return SchedulerPlugins.decorateScheduler(MAIN_SCHEDULER);
    }

    private static final Scheduler MAIN_SCHEDULER = SchedulerPlugins.initScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return MainThreadHolder.SCHEDULER;
        }
    });

    static final class MainThreadHolder{
        static final Scheduler SCHEDULER = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
