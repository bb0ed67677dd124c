/*
 * Serializable experience level option with an integer id and a display name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class ExperienceNameBean implements Serializable {


    /**
     * id : 1
     * experience_name : 无经验
     */

    public int id;
    public String experience_name;
}
