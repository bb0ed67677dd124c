/*
 * Serializable history entry holding only a job id and a name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class HistorySearchBeen implements Serializable {
    /**
     * id : 1
     * <p>
     * name : 世界上最大的狗
     */

    public int job_id;
    public String name;
}
