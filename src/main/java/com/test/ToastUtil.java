/*
 * Two helpers that each show a LENGTH_LONG toast. The first cancels it after period milliseconds.
 */
package com.test;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
	  public static void showToastForDuration(Context context, String msg, final int period) {
	    final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
	    toast.show();
	    // This Handler binds to the calling thread's looper, so the method must be called on a
	    // thread that has one.
	    new Handler().postDelayed(new Runnable() {
	      public void run() {
	        toast.cancel();
	      }
	    }, period);
	  }

	  public static void showToastAndLogDuration(Context context, String msg, final int period) {
	    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
	    final long start = System.currentTimeMillis();
	    toast.show();
	    // The toast is not cancelled; the thread only sleeps period milliseconds and logs the
	    // elapsed time.
	    new Thread(new Runnable() {
	      public void run() {
	        try {
	          Thread.sleep(period);
	        } catch (InterruptedException e) {
	          e.printStackTrace();
	        }
	        Log.i("ToastUtil", "------>>>显示的时间为：" + (System.currentTimeMillis() - start));
	      }
	    }).start();
	  }
}
