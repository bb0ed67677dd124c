/*
 * Hosts the bottom-navigation screen and runs app-wide startup work. In onCreate it makes sure the
 * shared MyApplication.socketClient exists and points at Websocket_url plus the user token. It
 * then installs a listener that sends incoming JSON messages to open chat activities, starts
 * location when the GPS provider is on, and resolves the current city on a worker thread. The
 * static instance field marks the live screen, and onDestroy detaches the socket listener only
 * while this object is still that instance. onDestroy then stops location and the startup
 * executor.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.test.ApkDownloader;
import com.test.LocationHelper;
import com.test.MessageListener;
import com.test.StartupDataLoader;
import com.test.ToastHelper;
import com.test.WebSocketClient;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.base.baseui.baseEmployment.BaseEmploymentActivity;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.fragment.BottomEmployeeFragment;
import com.caltador.yuecai.ui.fragment.BottomEmployerFragment;
import com.caltador.yuecai.utils.retrofitUtils.HttpRequestUrls;

public class BottomActivity extends BaseEmploymentActivity {
    /**
     * True after a back press until a 2000 ms timer clears it; a back press while it is set
     * finishes the activity.
     */
    private boolean backPressedOnce;

    /**
     * Factory hooks for the two BaseEmploymentActivity overrides below: newEmployeeFragment
     * returns this BottomEmployerFragment, and createEmployerFragment returns the
     * BottomEmployeeFragment from createEmployeeFragment.
     */
    protected BottomEmployerFragment createEmployerFragment2() {
        return new BottomEmployerFragment();
    }

    protected BottomEmployeeFragment createEmployeeFragment() {
        return new BottomEmployeeFragment();
    }
    @Override
    public void onPause() {
        pausedFlag = true;
        super.onPause();
    }
    @Override
    public void onDestroy() {
        pausedFlag = true;
        // The listener is detached only when this object is still the registered instance, so
        // destroying an older copy after a newer onCreate has run leaves the newer copy's listener
        // in place.
        if (instance == this && MyApplication.socketClient != null) {
            MyApplication.socketClient.setListener(null);
        }
        instance = null;
        // The location client is stopped only when one exists, and screenWidth is reset to 0
        // inside the same check.
        if (MyApplication.locationClient != null) {
            MyApplication.screenWidth = 0;
            MyApplication.locationClient.stopLocation();
        }
        // Shuts down the StartupDataLoader executor before the base class tears the screen down.
        StartupDataLoader.shutdownExecutor();
        super.onDestroy();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent carrying the boolean extra exit=true closes this screen; a null intent or a
        // missing extra reads as false and keeps it open.
        boolean exitFlag = intent != null && intent.getBooleanExtra("exit", false);
        if (exitFlag) {
            finish();
        }
    }
    @Override
    public BaseFragment newEmployeeFragment() {
        return createEmployerFragment2();
    }
    @Override
    public BaseFragment createEmployerFragment() {
        return createEmployeeFragment();
    }
    /**
     * Assigned at the end of onCreate and cleared in onDestroy, where it is compared with this to
     * decide whether to detach the socket listener.
     */
    public static BottomActivity instance;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is never called and false is returned. Trace: a press at 0 ms
        // shows the toast and sets the flag; a press at 1500 ms finishes. A press at 2500 ms
        // instead finds the flag cleared by the timer and shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within two seconds closes the app
            if (backPressedOnce) {
                pausedFlag = true;
                finish();
            } else {
                Toast.makeText(getApplicationContext(),  "再按一次退出应用", Toast.LENGTH_SHORT).show();
                // The reset runnable is posted to the looper of the thread that received the key
                // event.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
            backPressedOnce = true;
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            pausedFlag = true;
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared static flag set to true on pause, on destroy, on back-exit and on home; nothing in
     * this class sets it to false.
     */
    public static boolean pausedFlag = true;
    /**
     * Target for the storage-permission callback (request code 400); while it is empty, that
     * callback starts no download.
     */
    public String downloadUrl = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The socket client is created once and then reused. It is reconnected only when its
        // server URI is null or differs from Websocket_url plus the current token, so a token
        // change forces a disconnect and a new connect.
        if (MyApplication.socketClient == null) {
            MyApplication.socketClient = new WebSocketClient();
        }
        try {
            final java.net.URI currentUri = MyApplication.socketClient.getServerUri();
            final java.net.URI targetUri = new java.net.URI(HttpRequestUrls.Websocket_url + UserData.getInstance().token);
            if (currentUri == null || !targetUri.equals(currentUri)) {
                MyApplication.socketClient.disconnect();
                MyApplication.socketClient.connect(targetUri);
            }
        } catch (java.net.URISyntaxException e) {
            // A malformed URI is only logged; the listener below is still installed on the
            // existing client.
            e.printStackTrace();
        }
        // Route incoming socket messages to the matching open chat screens
        MyApplication.socketClient.setListener(new MessageListener() {
            @Override
            public void onTextMessage(com.neovisionaries.ws.client.WebSocket sink, String text) {
                try {
                    // Each text frame is parsed as one JSON object and checked against every
                    // tracked activity. With recruiter_id 7, only ChatActivity screens whose
                    // recruiterId is 7 receive it, and a missing key reads as 0. Text that is not
                    // JSON is logged and dropped.
                    final org.json.JSONObject joMsg = new org.json.JSONObject(text);
                    for (int i = 0; i < MyApplication.activities.size(); i++) {
                        final Object activity = MyApplication.activities.get(i);
                        if (activity instanceof ChatActivity) {
                            final ChatActivity chatActivity = (ChatActivity) activity;
                            if (joMsg.optInt("recruiter_id") == chatActivity.recruiterId) {
                                chatActivity.onMessageReceived(joMsg);
                            }
                        } else if (activity instanceof CompanyChatActivity) {
                            final CompanyChatActivity companyChatActivity = (CompanyChatActivity) activity;
                            // job_seeker_id is read as an int and turned into a string that must
                            // equal jobSeekerId exactly; for example, 42 becomes "42" and would
                            // not match a stored "042".
                            if (String.valueOf(joMsg.optInt("job_seeker_id")).equals(companyChatActivity.jobSeekerId)) {
                                companyChatActivity.onMessageReceived(joMsg);
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onConnected(com.neovisionaries.ws.client.WebSocket sink, java.util.Map<String, java.util.List<String>> headers) {
            }
            @Override
            public void onBinaryMessage(com.neovisionaries.ws.client.WebSocket sink, byte[] binary) {
            }
        });
        final android.location.LocationManager locationManager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // locationGranted records only whether the GPS provider is switched on, before any
        // permission check. Coarse-location permission is then requested with code 200, or
        // location starts at once when the permission is already held.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            MyApplication.locationGranted = true;
            final boolean locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!locationPermissionGranted) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
            } else {
                requestLocation();
            }
        } else {
            MyApplication.locationGranted = false;
        }
        // Runs right after location is requested and does not wait for it, reading whatever
        // MyApplication.locatedCity holds when the thread runs.
        resolveCurrentCity();
        // instance is assigned only after super.onCreate returns, so base-class setup runs while
        // instance still holds its previous value.
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                // Re-reads the permission instead of using grantResults. On success location
                // starts; otherwise nothing happens, and the GPS-based locationGranted flag stays
                // as onCreate set it.
                final boolean locationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (locationGranted) {
                    requestLocation();
                }
                break;
            case 400:
                PackageManager pkgMgr = MyApplication.instance.getPackageManager();
                // Both storage permissions are checked through the package manager, and a download
                // starts only when both are held and downloadUrl is non-empty.
                boolean sdCardReadPermission =
                        pkgMgr.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                boolean sdCardWritePermission =
                        pkgMgr.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if(sdCardReadPermission && sdCardWritePermission && !downloadUrl.equals("")) {
                    // The query suffix is the current time in whole seconds, so 5999 ms since the
                    // epoch gives "?t=5" and the URL changes each second.
                    new ApkDownloader(downloadUrl + "?t=" + System.currentTimeMillis() / 1000, "示例应用", this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 512: RESULT_OK installs ApkDownloader.apkUri if one is recorded,
        // RESULT_CANCELED shows a toast saying authorization is needed, and any other result code
        // is ignored.
        if(requestCode == 512 && resultCode == Activity.RESULT_OK) {
            if (ApkDownloader.apkUri != null)
                ApkDownloader.installApk(ApkDownloader.apkUri);
        } else if (requestCode == 512 && resultCode == Activity.RESULT_CANCELED) {
            new ToastHelper(MyApplication.instance, "安装新版本需要您的授权");
        }
    }

    public void requestLocation() {
        // A new LocationHelper is created on each call and is given the application context rather
        // than the activity.
        new LocationHelper().startLocation(getApplicationContext());
    }

    /**
     * Picks the city on a background thread. The first list entry that contains locatedCity, or
     * is contained in it, wins; for example "AB" matches an entry "A". With no match, the user's
     * saved city is used when non-empty, otherwise "".
     */
    public void resolveCurrentCity() {
        // The worker thread is not joined, so onCreate continues at once and cityName is set
        // later.
        new java.lang.Thread(){
            @Override
            public void run() {
                String currentCity = "";
                final java.util.ArrayList<String> cities = com.test.CityRepository.getInstance().getCities();
                // Matching runs only when the city list is loaded, locationGranted is true and
                // locatedCity is non-empty; otherwise currentCity stays empty and the saved city
                // decides.
                if (cities != null && MyApplication.locationGranted && MyApplication.locatedCity != null && !MyApplication.locatedCity.equals("")) {
                    for(int i = 0; i < cities.size(); i++) {
                        if(cities.get(i).contains(MyApplication.locatedCity) || MyApplication.locatedCity.contains(cities.get(i))) {
                            currentCity = cities.get(i);
                            break;
                        }
                    }
                }
                MyApplication.cityName = (currentCity.equals("") && UserData.getInstance().getUserCity() != null && !UserData.getInstance().getUserCity().equals("")) ? UserData.getInstance().getUserCity() : currentCity;
            }
        }.start();
    }
}
