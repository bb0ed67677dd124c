/*
 * Serializable time range held as two long values, start_time and end_time, with a toString;
 * ComPanyPartBean keeps a list of these.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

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
