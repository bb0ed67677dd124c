/*
 * Serializable pair of id and salary label; the label stays null until set.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class SalaryNameBean implements Serializable {
    public String salary_name;
    public int id;
}
