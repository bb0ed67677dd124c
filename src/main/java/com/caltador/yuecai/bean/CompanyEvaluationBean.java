/*
 * Plain holder of a user id and integer content; not Serializable.
 */
package com.caltador.yuecai.bean;

public class CompanyEvaluationBean {


    /**
     * u_id : 1
     * content : 3
     */

    public int u_id;
    public int content;
}
