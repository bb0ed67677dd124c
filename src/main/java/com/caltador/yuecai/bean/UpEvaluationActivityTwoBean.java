/*
 * Serializable pair of id and evaluation name, which stays null until set.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class UpEvaluationActivityTwoBean implements Serializable {

    public int id;
    public String evaluate_name;
}
