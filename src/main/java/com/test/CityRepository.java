/*
 * Lazily creates one shared instance that exposes the city list and the String-keyed CityInfo map.
 * Both are read from AllCitiesBean's static laddr and laddr_info fields by reference, once, when
 * the instance is first built.
 */
package com.test;

import com.caltador.yuecai.utils.AllCitiesBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市数据仓库类，负责管理城市数据
 */
public class CityRepository {
    private ArrayList<String> cities;
    private HashMap<String, CityInfo> cityInfoMap;
    private static CityRepository instance;

    private CityRepository() {
        // 从AllCitiesBean加载城市数据
        cities = AllCitiesBean.laddr;
        cityInfoMap = AllCitiesBean.laddr_info;
    }

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static CityRepository getInstance() {
        if (instance == null) {
            instance = new CityRepository();
        }
        return instance;
    }

    public ArrayList<String> getCities() {
        return cities;
    }

    public HashMap<String, CityInfo> getCityInfoMap() {
        return cityInfoMap;
    }
}
