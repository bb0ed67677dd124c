/*
 * Serializable company card with ids, logo, name, welfare, person scale and working hours.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class HighpayingEnterprisesActivityBean implements Serializable {


    /**
     * id : 1
     * u_id : 0
     * job_id : 0
     * company_abbreviation_name :
     * logo :
     * welfare :
     * personnel_scale_id :
     * person_scale : 10000
     * work_start_time : 2
     * work_end_time : 1
     * post_type_id : 0
     * companyinformation_id : 0
     */

    public int id;
    public int u_id;
    public int job_id;
    public String company_abbreviation_name = "";
    public String logo = "";
    /**
     * name is not in the sample above and stays empty unless supplied.
     */
    public String name = "";
    public String welfare = "";
    /**
     * person_scale and the working hour fields are strings, so numeric use needs parsing first.
     */
    public String person_scale = "";
    public String work_start_time = "";
    public String work_end_time = "";
    public int post_type_id;
    public int companyinformation_id;

}
