/*
 * Serializable job record holding poster and company ids, job name, price and price type as text,
 * location ids and names, contact name and phone, sex as text, height as a string array and a list
 * of time ranges.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PersonTreBean implements Serializable{

    public int id;
    public int u_id;
    public int companyinformation_id;
    public String job_name = "";
    public String price = "";
    public int city_id;
    public int area_id;
    public String kf_contacts_username = "";
    public String price_type = "";
    public String kf_telephone = "";
    public String city_name = "";
    public String area_name = "";
    public String sex = "";
    /**
     * Has no default, so it stays null until assigned; toString copes with that because
     * Arrays.toString prints null for a null array.
     */
    public String[] height;
    public List<WorkTimeBean> work_time;
    /**
     * The work_time list above refers to this nested type, not to the package-level WorkTimeBean.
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
     * Arrays.toString prints height as e.g. [160, 175] instead of the array's type and hash code;
     * price_type is not among the printed fields.
     */
    @Override
    public String toString() {
        return "PersonTreBean{" +
                "id=" + id +
                ", u_id=" + u_id +
                ", companyinformation_id=" + companyinformation_id +
                ", city_id=" + city_id +
                ", area_id=" + area_id +
                ", job_name='" + job_name + '\'' +
                ", price='" + price + '\'' +
                ", kf_contacts_username='" + kf_contacts_username + '\'' +
                ", kf_telephone='" + kf_telephone + '\'' +
                ", city_name='" + city_name + '\'' +
                ", area_name='" + area_name + '\'' +
                ", sex='" + sex + '\'' +
                ", height=" + Arrays.toString(height) +
                ", work_time=" + work_time +
                '}';
    }
}
