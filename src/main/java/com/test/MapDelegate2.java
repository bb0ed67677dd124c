package com.test;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.Text;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.maps2d.model.TileOverlay;
import com.amap.api.maps2d.model.TileOverlayOptions;

import java.util.List;

/*
 * 高德2D地图操作接口
 */
public interface MapDelegate2 {

    /**
     * 刷新地图
     */
    abstract void AMapInvalidate();

    /**
     * clear
     *
     * @throws RemoteException
     */
    abstract void clear() throws RemoteException;

    /**
     * getCameraPosition
     *
     * @return
     * @throws RemoteException
     */
    abstract CameraPosition getCameraPosition() throws RemoteException;

    /**
     * 设置自定义定位小蓝点
     *
     * @param style 定位蓝点样式
     * @throws RemoteException
     */
    abstract void setMyLocationStyle(MyLocationStyle style) throws RemoteException;

    /**
     * 获取当前定位
     *
     * @throws RemoteException
     */
    abstract Location getMyLocation() throws RemoteException;

    /**
     * MapType
     *
     * @return
     * @throws RemoteException
     */
    abstract int getMapType() throws RemoteException;

    /**
     * Upper and lower bounds for the level from getZoomLevel. Unlike most methods here, these
     * declare no RemoteException.
     */
    abstract float getMaxZoomLevel();

    abstract float getMinZoomLevel();

    /**
     * 获取UiSettings控件配置管理器
     *
     * @throws RemoteException
     */
    abstract UiSettings getAMapUiSettings() throws RemoteException;

    /**
     * getProjection
     *
     * @return
     * @throws RemoteException
     */
    abstract Projection getAMapProjection() throws RemoteException;

    /**
     * getZoomLevel
     *
     * @return
     */
    abstract float getZoomLevel();

    /**
     * animateCamera
     *
     * @param update
     * @param durationMs
     * @param callback
     * @throws RemoteException
     */
    abstract void animateCameraWithDurationAndCallback(CameraUpdate update, long durationMs,
                                                AMap.CancelableCallback callback) throws RemoteException;

    /**
     * animateCamera
     *
     * @param update
     * @throws RemoteException
     */
    abstract void animateCamera(CameraUpdate update) throws RemoteException;

    /**
     * animateCamera
     *
     * @param update
     * @param callback
     * @throws RemoteException
     */
    abstract void animateCameraWithCallback(CameraUpdate update, AMap.CancelableCallback callback)
            throws RemoteException;

    /**
     * addPolyline
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract Polyline addPolyline(PolylineOptions options) throws RemoteException;

    /**
     * addCircle
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract Circle addCircle(CircleOptions options) throws RemoteException;

    /**
     * addMarker
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract Marker addMarker(MarkerOptions options) throws RemoteException;

    /**
     * addGroundOverlay
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract GroundOverlay addGroundOverlay(GroundOverlayOptions options)
            throws RemoteException;

    /**
     * addText
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract Text addText(TextOptions options) throws RemoteException;

    /**
     * addTileOverlay
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract TileOverlay addTileOverlay(TileOverlayOptions options)
            throws RemoteException;

    /**
     * moveCamera
     *
     * @param update
     * @throws RemoteException
     */
    abstract void moveCamera(CameraUpdate update) throws RemoteException;

    /**
     * addPolygon
     *
     * @param options
     * @return
     * @throws RemoteException
     */
    abstract Polygon addPolygon(PolygonOptions options) throws RemoteException;

    /**
     * setOnCameraChangeListener
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setOnCameraChangeListener(AMap.OnCameraChangeListener listener)
            throws RemoteException;

    /**
     * setInfoWindowAdapter
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setInfoWindowAdapter(AMap.InfoWindowAdapter listener)
            throws RemoteException;

    /**
     * 设置地图的定位数据源
     *
     * @param source
     * @throws RemoteException
     */
    abstract void setLocationSource(LocationSource source) throws RemoteException;

    /**
     * setOnMarkerClickListener
     *
     * @param clickListener
     * @throws RemoteException
     */
    abstract void setOnMarkerClickListener(
            AMap.OnMarkerClickListener clickListener) throws RemoteException;

    /**
     * setOnMapTouchListener.
     *
     * @param mapTouchListener
     * @throws RemoteException
     */
    abstract void setOnMapTouchListener(
            AMap.OnMapTouchListener mapTouchListener) throws RemoteException;

    /**
     * 设置地图的定位监听
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setOnMyLocationChangeListener(
            AMap.OnMyLocationChangeListener listener) throws RemoteException;

    /**
     * 设置是否显示定位蓝点按钮
     *
     * @param show
     */
    abstract void showMyLocationButtonEnabled(boolean show) ;


    /**
     * 设置指南针是否显示
     *
     * @param show
     */
    abstract void showCompassEnabled(boolean show);

    /**
     * 设置比例尺控件是否显示
     *
     * @param show
     */
    abstract void showScaleEnabled(boolean show);

    /**
     * 设置是否显示地图缩放按钮
     *
     * @param show
     */
    abstract void showZoomControlsEnabled(boolean show);

    /**
     * 获取MapBounds
     *
     * @return
     */
    abstract LatLngBounds getMapBounds();

    /**
     * 移除指定的覆盖物
     *
     * @return 是否移除成功
     * @throws RemoteException
     */
    abstract boolean removeGLOverlay(String overlayId) throws RemoteException;

    /**
     * 清除地图缓存
     *
     * @throws RemoteException
     */
    abstract void removecache() throws RemoteException;

    /**
     * 清除地图缓存，完成后回调监听
     *
     * @throws RemoteException
     */
    abstract void removecache(AMap.OnCacheRemoveListener listener) throws RemoteException;

    /**
     * 获取地图的屏幕截图
     *
     * @param callback
     */
    abstract void getMapScreenShot(AMap.OnMapScreenShotListener callback);

    /**
     * 获取当前窗口内marker的集合
     *
     * @return 当前窗口内marker的集合。
     * @throws RemoteException
     */
    abstract List<Marker> getMapScreenMarkers() throws RemoteException;

    /**
     * 设置高德logo位置
     *
     * @param position
     */
    abstract void setLogoPosition(int position);

    /**
     * 改变地图自身的语言
     *
     * @param language
     * @throws RemoteException
     */
    abstract void setMapLanguage(String language) throws RemoteException;

    /**
     * 设置地图点击接口
     *
     * @param listener
     */
    abstract void setOnMapClickListener(AMap.OnMapClickListener listener)
            throws RemoteException;

    /**
     * 设置定位是否显示
     *
     * @throws RemoteException
     */
    abstract void setMyLocationEnabled(boolean enabled) throws RemoteException;

    /**
     * 获取定位是否显示
     *
     * @throws RemoteException
     */
    abstract boolean isMyLocationEnabled() throws RemoteException;

    /**
     * 设置定位按钮展示的类型
     *
     * @param type 定位业务类型
     */
    abstract void setMyLocationType(int type);

    /**
     * 显示定位图层
     *
     * @param location
     */
    abstract void showMyLocationOverlay(Location location);

    /**
     * 设置放大按钮和缩小按钮位置
     *
     * @param position
     */
    abstract void setZoomPosition(int position);

    /**
     * 设置是否显示实时路况
     *
     * @param enabled
     * @throws RemoteException
     */
    abstract void setTrafficEnabled(boolean enabled) throws RemoteException;


    /**
     * 是否显示实时路况
     *
     * @return
     * @throws RemoteException
     */
    abstract boolean isTrafficEnabled() throws RemoteException;

    /**
     * 设置地图类型
     *
     * @param type
     */
    abstract void setMapType(int type) throws RemoteException;

    /**
     * 设置地图加载监听

     * @throws RemoteException
     */
    abstract void setOnMaploadedListener(AMap.OnMapLoadedListener listener) throws RemoteException;

    /**
     * 设置marker拖动监听
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) throws RemoteException;

    /**
     * 设置信息窗口点击事件。
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setOnInfoWindowClickListener(
            AMap.OnInfoWindowClickListener listener) throws RemoteException;

    /**
     * 停止地图动画
     *
     * @throws RemoteException
     */
    abstract void stopAnimation() throws RemoteException;

    /**
     * 获取MainHandler
     *
     * @return
     */
    abstract Handler getMainHandler();

    /**
     * 设置MapView是否置顶
     *
     * @throws RemoteException
     */
     abstract void setZOrderOnTop(boolean onTop) throws RemoteException;

    /**
     * 设置地图上长按事件监听
     *
     * @param listener
     * @throws RemoteException
     */
    abstract void setOnMapLongClickListener(
            AMap.OnMapLongClickListener listener) throws RemoteException;

    /**
     * MapWidth
     *
     */
    abstract int getMapWidth();

    /**
     * MapHeight
     *
     */
    abstract int getMapHeight();

    /**
     * ScalePerPixel
     *
     */
    abstract float getScalePerPixel();

    /**
     * 设置定位蓝点旋转角度
     *
     * @param angle
     * @throws RemoteException
     */
    abstract void setMyLocationRotateAngle(float angle) throws RemoteException;

    /**
     * 获取mapview对象
     *
     * @return
     */
    abstract View getView() throws RemoteException;

    /**
     * Lifecycle hooks for the map behind getView. Call them from the host's matching callbacks.
     */
    abstract void onResume();

    abstract void onPause();

    /**
     * Releases the map. Call it last, from the host's own teardown.
     */
    abstract void destroy();
}
