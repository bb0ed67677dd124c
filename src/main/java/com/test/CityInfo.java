/*
 * Plain mutable holder of one city's attributes; every public field is filled once by the single
 * constructor, and CityRepository exposes instances through a String-keyed map.
 */
package com.test;

public class CityInfo {
    public int cityId;
    public String cityName;
    public String pinyin;
    public String postalCode;
    public int level;
    public int sortIndex;
    
    public CityInfo(int cityId, String cityName, String pinyin, String postalCode, int level, int sortIndex) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.pinyin = pinyin;
        this.postalCode = postalCode;
        this.level = level;
        this.sortIndex = sortIndex;
    }
}
