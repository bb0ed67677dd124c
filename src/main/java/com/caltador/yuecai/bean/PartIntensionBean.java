/*
 * Serializable record with the same fields as ComPanyTreBean, but with every string defaulted to
 * empty text and the time-range list created up front.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PartIntensionBean implements Serializable{

    public int id;
    public int u_id;
    public int city_id;
    public int area_id;
    public int sex;
    public int height;
    public int birthdate;
    public int age;
    public String job_name = "";
    public String city_name = "";
    public String area_name = "";
    public String username = "";
    public String address = "";
    public long create_time;
    /**
     * Starts as an empty list, so toString prints [] rather than null and ranges can be added
     * straight away; the declared type is ArrayList, so any value assigned here must be an
     * ArrayList.
     */
    public ArrayList<WorkTimeBean> work_time = new ArrayList<>();

    @Override
    public String toString() {
        return "PartIntensionBean{" +
                "id=" + id +
                ", u_id=" + u_id +
                ", city_id=" + city_id +
                ", area_id=" + area_id +
                ", sex=" + sex +
                ", height=" + height +
                ", birthdate=" + birthdate +
                ", age=" + age +
                ", job_name='" + job_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", area_name='" + area_name + '\'' +
                ", username='" + username + '\'' +
                ", address='" + address + '\'' +
                ", create_time=" + create_time +
                ", work_time=" + work_time +
                '}';
    }

    /**
     * Shadows the package-level WorkTimeBean inside this class, so work_time holds this nested
     * type; as a non-static inner class, its instances need an enclosing PartIntensionBean.
     */
    public class WorkTimeBean implements Serializable{

        @Override
        public String toString() {
            return "WorkTimeBean{" +
                    "start_time=" + start_time +
                    ", end_time=" + end_time +
                    '}';
        }

        public long start_time;
        public long end_time;
    }
}
