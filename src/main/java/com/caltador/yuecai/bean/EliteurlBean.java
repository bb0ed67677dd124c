/*
 * Serializable wrapper for a single url string that starts empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EliteurlBean implements Serializable {


    public String url = "";
}
