/*
 * Runs repeated location updates through the AMap client and copies each successful fix into
 * static fields on MyApplication. startLocation builds the client and options once, guarded by
 * MyApplication.locationState, and registers this object as the listener. Each callback with error
 * code 0 stores latitude, longitude, city and province, then posts the coordinates to the server
 * through the presenter of BottomActivity.instance. After every callback, if
 * MyApplication.cityName is still empty, a background thread picks a city from the city library or
 * the user's saved data and writes it to cityName.
 */
package com.test;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 高德地图定位助手
 *
 * 封装高德地图的定位功能，实现定位结果的接收和处理。
 * 功能特性：
 * 1. 避免重复启动定位
 * 2. 获取用户的经纬度和地址信息
 * 3. 将定位结果缓存到全局变量
 * 4. 通过接口向后台上传用户的经纬度信息
 * 5. 全局城市为空时，用定位城市匹配城市库，或取本地用户数据中的城市
 */
public class LocationHelper implements AMapLocationListener {

    /**
     * Set by the first startLocation call that passes the guard; later calls return before
     * replacing it.
     */
    public Context mContext;  // 上下文环境

    /**
     * 开始定位
     *
     * @param context 上下文环境
     */
    public void startLocation(Context context) {
        // Once the flag is 1, a second call returns at once, so no second client or listener is
        // created.
        if (MyApplication.locationState == 1) // 不重复定位
            return;
        this.mContext = context;
        MyApplication.locationState = 1; // 标记已开始定位
        MyApplication.locationClient = new AMapLocationClient(context);
        // 初始化定位参数
        MyApplication.locationOption = new AMapLocationClientOption();
        // 设置返回地址信息
        MyApplication.locationOption.setNeedAddress(true);
        // 设置定位监听
        MyApplication.locationClient.setLocationListener(this);
        // 设置高精度定位模式（GPS+网络）
        MyApplication.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置定位间隔60秒
        MyApplication.locationOption.setInterval(60000);
        //设置定位参数
        MyApplication.locationClient.setLocationOption(MyApplication.locationOption);
        // 启动定位
        MyApplication.locationClient.startLocation();
    }

    /**
     * 上传用户经纬度信息到后台
     *
     * 在定位成功后调用，通过接口将用户的经纬度发送到服务器
     */
    public void uploadUserConfig() {
        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent as the decimal text of the doubles, so 30.25 becomes "30.25".
        params.put("latitude", String.valueOf(MyApplication.latitude));
        params.put("longitude", String.valueOf(MyApplication.longitude));
        // Requires BottomActivity.instance and its presenter to exist when a fix arrives; with the
        // 60-second interval this request repeats for every successful fix.
        BottomActivity.instance.presenter.request(params, "api/v1/userconfig/userconfig");
    }

    /**
     * 定位结果回调方法
     *
     * @param aMapLocation 定位结果，包含经纬度和地址信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code skips the storing and the upload but still falls through to the
        // city check below; only a null location clears locatedCity.
        if (aMapLocation != null) {
            // 获取定位结果
            if (aMapLocation.getErrorCode() == 0) {
                // 获取定位类型：
                aMapLocation.getLocationType();
                // 获取纬度：
                MyApplication.latitude = aMapLocation.getLatitude();
                // 获取经度：
                MyApplication.longitude = aMapLocation.getLongitude();
                // 打印定位结果日志
                Log.i("经度纬度封装的", String.valueOf(MyApplication.latitude) + MyApplication.longitude);
                // 获取精度信息：
                aMapLocation.getAccuracy();
                // 获取定位时间：
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                // 获取地址信息：
                aMapLocation.getAddress();
                // 国家信息：
                aMapLocation.getCountry();
                // 省信息（自治区）：
                String province = aMapLocation.getProvince();
                // 城市信息（市）：
                String city = aMapLocation.getCity();
                // 城区信息（区县）：
                aMapLocation.getDistrict();
                // 街道信息：
                aMapLocation.getStreet();
                // 街道门牌号信息：
                aMapLocation.getStreetNum();
                // 城市编码：
                aMapLocation.getCityCode();
                // 地区编码：
                aMapLocation.getAdCode();

                Log.i("Amap", "当前城市：" + city);
                Log.i("Amap", "当前城市：" + province);
                Log.i("Amap", "位置：" + aMapLocation.getStreet());
                Log.i("Amap", "城市编码：" + aMapLocation.getCityCode());
                Log.i("Amap", "地区编码：" + aMapLocation.getAdCode());

                // 保存定位结果到全局变量
                MyApplication.locatedCity = city;
                // City and province are stored before the upload and before the city check below
                // reads locatedCity.
                MyApplication.locatedProvince = province;
                // 上传经纬度到后台
                uploadUserConfig();

            }
        } else {
            // 回调对象为空
            // 打印错误日志
            Log.e("Amap", "location Error, location is null");
            MyApplication.getSignatureSha1(MyApplication.instance);
            // 清空城市信息
            MyApplication.locatedCity = "";
        }
        // 如果全局城市变量为空，启动线程确定用户城市
        if (MyApplication.cityName.equals(""))
            fetchUserCity();
    }

    /**
     * 确定用户城市信息
     *
     * 流程：
     * 1. 从本地城市库匹配定位城市
     * 2. 如果匹配失败，使用本地用户数据中的城市
     */
    public void fetchUserCity() {
        // Starts a new thread on every call, so repeated callbacks while cityName stays empty each
        // start another lookup.
        new Thread() {
            @Override
            public void run() {
                // An empty result after matching is replaced by the saved user city when that is
                // non-empty; if both are empty, cityName is set to "" and the next callback tries
                // again.
                String city = "";
                // A null city list, a false locationGranted or an empty located city skips
                // matching entirely.
                ArrayList<String> cities = CityRepository.getInstance().getCities();
                // 在城市库中匹配定位城市
                if (cities != null && MyApplication.locationGranted && MyApplication.locatedCity != null && !MyApplication.locatedCity.equals("")) {
                    // Matching is by substring in either direction and the first hit wins, so a
                    // located "Hangzhou City" matches a library entry "Hangzhou", and the
                    // library's spelling is kept.
                    for (int i = 0; i < cities.size(); i++) {
                        // 匹配城市信息
                        if (cities.get(i).contains(MyApplication.locatedCity) || MyApplication.locatedCity.contains(cities.get(i))) {
                            city = cities.get(i);
                            break;
                        }
                    }
                }
                // 未匹配到时取用户数据中的城市
                MyApplication.cityName = city.equals("")
                        && UserData.getInstance().getUserCity() != null
                        && !UserData.getInstance().getUserCity().equals("")
                        ? UserData.getInstance().getUserCity() : city;
            }
        }.start();
    }

}
