/*
 * Adds to BaseUpGradeData an upgrade state string that starts as "0".
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class UpGradeData extends BaseUpGradeData implements Serializable {
    public String upgradstate = "0";
}
