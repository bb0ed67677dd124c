/*
 * Serializable record of one person's entry: ids, location ids and names, sex, height, birthdate,
 * age, job name, user name, address, creation time and a list of time ranges, with a toString that
 * prints every field.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

public class ComPanyTreBean implements Serializable{

    public int id;
    public int u_id;
    public int city_id;
    public int area_id;
    public int sex;
    public int height;
    public int birthdate;
    public int age;
    public String job_name = "";
    public String city_name;
    public String area_name;
    public String username = "";
    public String address = "";
    public long create_time;
    public List<WorkTimeBean> work_time;
    /**
     * Declared inside the class, so work_time uses this nested type rather than the package-level
     * WorkTimeBean; as a non-static inner class, each instance is tied to an enclosing
     * ComPanyTreBean.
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

    /**
     * city_name and area_name have no default, so they print as null until set; work_time prints
     * through each element's own toString, or as null when the list is unset.
     */
    @Override
    public String toString() {
        return "ComPanyTreBean{" +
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
}
