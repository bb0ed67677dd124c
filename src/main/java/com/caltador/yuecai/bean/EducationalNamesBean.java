/*
 * Serializable education level option with an integer id and a display name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class EducationalNamesBean implements Serializable {

    /**
     * id : 0
     * educational_name : 不限
     */

    public int id;
    public String educational_name;
}
