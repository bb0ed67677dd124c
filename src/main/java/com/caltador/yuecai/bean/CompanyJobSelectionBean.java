/*
 * Serializable selectable job option: an id and a name that starts empty.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class CompanyJobSelectionBean implements Serializable {

    /**
     * job_id : 1
     * job_name :
     */

    public int job_id;
    public String job_name = "";
}
