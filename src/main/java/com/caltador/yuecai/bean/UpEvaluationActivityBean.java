/*
 * Serializable pair of id and goods evaluation name.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class UpEvaluationActivityBean implements Serializable {

    public String goods_evaluate_name;
    public int id;

    public UpEvaluationActivityBean(){}
}
