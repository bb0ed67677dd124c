/*
 * Serializable pairing of a city id with its display name, which starts empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    /**
     * city_id : 2787
     * city_name : 和平区
     */

    public int city_id;
    public String city_name = "";

}
