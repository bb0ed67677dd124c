/*
 * Serializable feedback record with text, a tag, a state, an isread value and two lists of image
 * strings.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistorySuggestBean implements Serializable {


    /**
     * id : 4
     * u_id : 1
     * phone :
     * content :
     * thum : []
     * photo : []
     * create_time : 1588130701
     * state : 0
     * tag :
     */

    public int id;
    public int u_id;
    public String phone = "";
    public String content = "";
    public Long create_time;
    public int state;
    public int isread;
    /**
     * Both lists start empty, so callers can iterate them before any data is set.
     */
    public ArrayList<String> thum = new ArrayList<>();
    public ArrayList<String> photo = new ArrayList<>();
    public String tag = "";
}
