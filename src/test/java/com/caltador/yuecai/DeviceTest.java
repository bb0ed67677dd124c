/*
 * Drives three device-facing flows of the app under Robolectric and checks what reaches the screen
 * and the backend. The first grants the location permission and feeds a fix. The second accepts an
 * app update and imitates a finished DownloadManager download. The third sends the broadcast a
 * tapped push notification holds. Each screen test logs a seeker in through home() before
 * BottomActivity starts. Static fields on MyApplication and BottomActivity are set before the
 * flows run, and the update test puts its fields back in a finally block so later tests see no
 * pending update.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.push.NotificationClickReceiver;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.test.LocationHelper;
import com.test.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The device's part of the app: location, the app update and the push click. */
public class DeviceTest extends AppTest {

    /**
     * Every system service and shadow in these tests comes from this Robolectric application
     * object.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A seeker logged in, the home tabs open. */
    private static BottomActivity home(String phone) {
        // The login and the stored identity "0" are both written before start(), so they are
        // already in place when BottomActivity is created.
        UserData.getInstance().login(AppHarness.registerAndLogin(phone, "secret1"));
        SharedPrefsUtil.putString(app(), "UserData", "identity", "0");
        return AppHarness.start(new Intent(app(), BottomActivity.class));
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    private static String toastText() {
        // With no toast yet, view stays null and the shadow's plain text (null) is returned; a
        // toast that carries its own view is read from its tv_toast_text instead.
        Object view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) ((android.view.View) view).findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /** The next screen the activity started with this action (system screens included). */
    private static Intent started(Activity from, String action) {
        // A one-slot array lets the lambda keep the intent it pulled, since a captured local must
        // be effectively final. Each poll takes one started intent off the queue, so any started
        // before the matching action are dropped.
        final Intent[] next = new Intent[1];
        AppHarness.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && action.equals(next[0].getAction()));
        return next[0];
    }

    /**
     * Checks the permission request (code 200, coarse location only), then that a fix of
     * 30.25,120.5 in 杭州市 is stored for the user and shown in tv_city.
     */
    @Test
    public void locationFixIsSentAndShowsTheCityOnTheHomeTab() {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Starting from state 0 makes the activity ask for the permission; after the grant the
        // state must read 1.
        MyApplication.locationState = 0;
        BottomActivity bottom = home("13800020001");
        ShadowActivity.PermissionsRequest asked = shadowOf(bottom).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked.requestedPermissions);
        // the user allows it
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is applied to the shadow first, so any permission check the activity makes
        // while handling the result already sees it allowed.
        bottom.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, MyApplication.locationState);
        // the AMap SDK hands its fix to the app's listener
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        new LocationHelper().onLocationChanged(fix);
        // The backend keeps the position as "latitude,longitude": 30.25 and 120.5 give
        // "30.25,120.5".
        AppHarness.await(() -> "30.25,120.5".equals(AppHarness.backend().userLocation("13800020001")));
        TextView city = bottom.findViewById(R.id.tv_city);
        AppHarness.await(() -> "杭州市".equals(city.getText().toString()));
    }

    /**
     * Publishes version V1.7.0 with a four-byte apk body, accepts the update dialog, then follows
     * the finished download through the unknown-sources settings screen to the install intent.
     */
    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsTheApk() {
        AppHarness.backend().publishAppVersion("V1.7.0", "release-bucket/app/yuecai-1.7.0.apk", new byte[]{'P', 'K', 3, 4});
        try {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            BottomActivity bottom = home("13800020002");
            AppHarness.dialog("检测到有新的版本，是否立即更新?").findViewById(R.id.tv_enter).performClick();
            AppHarness.await(() -> "开始下载 下拉通知栏查看进度".equals(toastText()));
            DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            // The last request is the one the app just enqueued. Its URI must be the backend base
            // URL, a slash, the published path and a "?t=" query.
            String uri = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).getUri().toString();
            assertTrue(uri, uri.startsWith(AppHarness.backend().url() + "/release-bucket/app/yuecai-1.7.0.apk?t="));
            // DownloadManager finishes the download and tells its observers
            DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
            // Total size equal to bytes so far (4 of 4) with a successful status, followed by a
            // change on the downloads content URI, is how the download is made to look finished to
            // the app's observers.
            shadowOf(request).setTotalSize(4);
            shadowOf(request).setBytesSoFar(4);
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app().getContentResolver().notifyChange(android.net.Uri.parse("content://downloads/my_downloads"), null);
            // Before installing, the app sends the user to the screen that allows installs from
            // unknown sources.
            Intent settings = started(bottom, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            // the user allows installs from the app and comes back
            shadowOf(bottom).receiveResult(settings, Activity.RESULT_OK, null);
            Intent install = started(bottom, Intent.ACTION_VIEW);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install URI's id must equal the request count minus one, the id under which the
            // shadow holds the last request.
            assertEquals(shadowOf(downloads).getRequestCount() - 1, android.content.ContentUris.parseId(install.getData()));
        } finally {
            // Clearing the published version and the two static fields keeps this test's update
            // from prompting in any later test.
            AppHarness.backend().publishAppVersion(null, null, null);
            MyApplication.updateCheckFlag = 0;
            MyApplication.apkDownloadUrl = "";
        }
    }

    /**
     * Posts notification 7, marks the app as not running, and sends the click broadcast. It then
     * expects the notification to be gone and BottomActivity started with the push content as its
     * messagetype extra.
     */
    @Test
    public void tappedNotificationIsCancelledAndOpensTheHomeTabs() {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = new NotificationCompat.Builder(app(), "push").setSmallIcon(R.mipmap.logo).setContentText("新消息").build();
        // Id 7 is the same value passed as the broadcast's notificationId extra, so the receiver
        // cancels this notification.
        notifications.notify(7, shown);
        BottomActivity.instance = null; // the app is not running
        // the tap sends the broadcast that the notification's PendingIntent holds
        app().sendBroadcast(new Intent(app(), NotificationClickReceiver.class).putExtra("notificationId", 7).putExtra("pushContent", "2"));
        // The receiver's start may come later, so the test first waits for any started activity,
        // then checks the cancel and the intent.
        AppHarness.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertNull(shadowOf(notifications).getNotification(7));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(BottomActivity.class.getName(), opened.getComponent().getClassName());
        // The "2" sent as pushContent must reach BottomActivity under the extra name messagetype.
        assertEquals("2", opened.getStringExtra("messagetype"));
    }
}
