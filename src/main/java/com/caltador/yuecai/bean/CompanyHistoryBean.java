/*
 * Serializable history entry pairing its own id and name with a job id.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CompanyHistoryBean implements Serializable {

    /**
     * id : 40
     * name : 好大雪
     * job_id : 78
     */

    public int id;
    public String name;
    public int job_id;
}
