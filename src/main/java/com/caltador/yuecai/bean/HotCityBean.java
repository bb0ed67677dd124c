/*
 * Serializable hot city entry with an id, a sort value and a city name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class HotCityBean implements Serializable {


    /**
     * id : 2
     * city : 上海
     * sort : 10
     */

    public int id;
    public int sort;
    public String city = "";
}
