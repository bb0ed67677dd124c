/*
 * Serializable province record holding its id, name and a list of nested city entries; a further
 * nested type ties an area id and name to a city id.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

public class PCityAreaBean implements Serializable{

    public int province_id;
    public String province_name = "";
    public List<CityBean> cityinfo;
    public class CityBean implements Serializable{

        @Override
        public String toString() {
            return "CityBean{" +
                    "city_id=" + city_id +
                    ", city_name='" + city_name + '\'' +
                    '}';
        }

        public int city_id;
        public String city_name = "";
    }

    /**
     * Links to its city only through city_id; PCityAreaBean has no field of this type, so its
     * toString never prints areas.
     */
    public class AreaBean implements Serializable{

        public String area_name = "";
        public int city_id;

        @Override
        public String toString() {
            return "AreaBean{" +
                    "area_id=" + area_id +
                    ", area_name='" + area_name + '\'' +
                    ", city_id=" + city_id +
                    '}';
        }

        public int area_id;
    }

    /**
     * cityinfo prints through CityBean.toString, e.g. [CityBean{city_id=5, city_name='X'}], or as
     * null when unset.
     */
    @Override
    public String toString() {
        return "PCityAreaBean{" +
                "province_id=" + province_id +
                ", province_name='" + province_name + '\'' +
                ", cityinfo=" + cityinfo +
                '}';
    }
}
