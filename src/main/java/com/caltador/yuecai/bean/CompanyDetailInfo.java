/*
 * Serializable company profile with working hours, rest and overtime text, welfare, introduction,
 * scale and industry, plus a nested registration record.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CompanyDetailInfo implements Serializable {

    /**
     * company_id : 6
     * work_start_time : 10:40
     * work_end_time : 20:40
     * rest_time : 星期六,星期天
     * over_time : 我们会多给加班费
     * welfare : 不知道
     * companyintroduction : 应该在可以干
     * url : ahfdsjjshjkkfsda
     * personnel_scale_id : 2
     * industry_id : 2
     * personnel_scale_name : 21-99人
     * industry_name : 会计/审计
     */

    public int company_id;
    public String company_name = "";
    public String work_start_time = "";
    public String work_end_time = "";
    public String rest_time = "";
    public String over_time = "";
    public String welfare = "";
    public String companyintroduction = "";
    public String url = "";
    public int personnel_scale_id;
    public int industry_id;
    public String personnel_scale_name = "";
    public String industry_name = "";
    /**
     * This nested object has no initializer, so it stays null unless the source data supplies it.
     */
    public CorporatenameInfo corporatename_info;

    /**
     * Static and Serializable itself, which Java serialization of the outer bean needs because the
     * outer bean holds an instance of it.
     */
    public static class CorporatenameInfo implements Serializable {
        public String name = "";
        public String legal_representative = "";
        public String credit_code = "";
        public String registered_capital = "";
        public String business_scope = "";
        public String address = "";
        /**
         * These times are longs with no default, so absent values read as 0.
         */
        public long start_time;
        public long end_time;
        public long establish_time;
    }
}
