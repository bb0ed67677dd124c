/*
 * Serializable grid item holding an id, an integer local, a link url and a thumbnail path, both
 * strings starting empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class GridViewBean implements Serializable {


    /**
     * id : 1
     * local : 1
     * url : www.baidu.com
     * thum : /upload/202001/S2ljIbWkASrDE1SdGxklin3M.jpg
     */

    public int id;
    public int local;
    public String url = "";
    public String thum = "";

}
