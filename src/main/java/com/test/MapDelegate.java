package com.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMapOptions;

/**
 * 地图生命周期委托接口
 *
 * 定义地图Fragment/地图View的生命周期方法，
 * 由具体的地图实现类实现。
 */

public interface MapDelegate {

    /**
     * 创建地图视图
     *
     * @param inflater           布局填充器
     * @param viewGroup          父容器
     * @param savedInstanceState 保存的状态数据
     * @return 创建的View
     * @throws RemoteException 远程调用异常
     */
    View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                      Bundle savedInstanceState) throws RemoteException;

    /**
     * 当地图创建时调用
     *
     * @param savedInstanceState 保存的状态数据
     * @throws RemoteException 远程调用异常
     */
    void onCreate(Bundle savedInstanceState) throws RemoteException;

    /**
     * 当地图暂停时调用
     *
     * @throws RemoteException 远程调用异常
     */
    void onPause() throws RemoteException;

    /**
     * 当地图销毁时调用
     *
     * @throws RemoteException 远程调用异常
     */
    void onDestroy() throws RemoteException;

    /**
     * 当地图恢复时调用
     *
     * @throws RemoteException 远程调用异常
     */
    void onResume() throws RemoteException;

    /**
     * 保存地图状态
     *
     * @param outState 输出状态数据
     * @throws RemoteException 远程调用异常
     */
    void onSaveInstanceState(Bundle outState) throws RemoteException;

    /**
     * 当低内存时调用
     *
     * @throws RemoteException 远程调用异常
     */
    void onLowMemory() throws RemoteException;

    /**
     * 填充地图UI
     *
     * @param activity           Activity上下文
     * @param attrSet            地图配置选项
     * @param savedInstanceState 保存的状态
     * @throws RemoteException 远程调用异常
     */
    void onInflate(Activity activity, AMapOptions attrSet,
                   Bundle savedInstanceState) throws RemoteException;

    /**
     * 销毁地图视图
     *
     * @throws RemoteException 远程调用异常
     */
    void onDestroyView() throws RemoteException;

    /**
     * 设置地图配置选项
     *
     * @param aMapOptions 地图配置对象
     */
    void setOptions(AMapOptions aMapOptions);

    /**
     * 设置地图上下文
     *
     * @param context 上下文环境
     */
    void setContext(Context context);

    /**
     * 获取地图实例
     *
     * @return 地图操作对象
     * @throws RemoteException 远程调用异常
     */
    MapDelegate2 getMap() throws RemoteException;
}
