package com.caltador.yuecai.bean;

import java.io.Serializable;

/**
 * age is a String while birthdate is a long; strings default to empty.
 */
public class CompanyFragmentTwoBean implements Serializable {

    /**
     * id : 65
     * u_id : 62
     * username : 产品
     * sex : 1
     * educational_name : 高中
     * age : 0
     * birthdate : 0
     * head_photo :
     * advantage :
     */

    public int id;
    public int u_id;
    public String username = "";
    public int sex;
    public String educational_name = "";
    public String age = "";
    public long birthdate;
    public String head_photo = "";
    public String advantage = "";
}
