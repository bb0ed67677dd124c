/*
 * Serializable response envelope with status codes, a count, an untyped data payload and a
 * message.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class BaseCallBackBean implements Serializable {
    public int code;
    public int cscode;
    public int count;
    public Object data;
    public String msg = "";
    public Object datainfo;

    /**
     * Leaves out datainfo, so two envelopes that differ only there print the same.
     */
    @Override
    public String toString() {
        return "BaseCallBackBean{" +
                "code=" + code +
                ", cscode=" + cscode +
                ", count=" + count +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
