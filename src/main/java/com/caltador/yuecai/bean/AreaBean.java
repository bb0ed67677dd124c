/*
 * Serializable pairing of an area id with its display name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {
    /**
     * area_id : 2787
     * area_name : 和平区
     */

    public int area_id;
    public String area_name = "";


}
