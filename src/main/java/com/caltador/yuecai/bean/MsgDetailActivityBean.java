/*
 * Serializable message holding text content and a numeric creation time.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class MsgDetailActivityBean implements Serializable {
    public String content;//内容
    public long create_time; //时间
}
