/*
 * Serializable job id and name pair, with no defaults set.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CompanyHotBean implements Serializable {

    /**
     * job_id : 1
     * job_name : 长宁区
     */

    public int job_id;
    public String job_name;
}
