/*
 * Plain value object for one place record: two numeric codes, short, first and full names, and a
 * level. It implements Serializable, so whole instances can travel in a Bundle or Intent extra.
 */
package com.caltador.yuecai.utils.databaseReader.Beans;

import java.io.Serializable;

public class City implements Serializable {
    /**
     * Fields are public, so callers can read or write them without the accessors; sBelongCode has
     * no getter or setter.
     */
    public int sCode;
    public String sName;
    public String first_name;
    public String full_name;
    public int level;
    public int sBelongCode;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Copies all six values as given, with no checks, so null names stay null.
     */
    public City(int sCode, String sName, String first_name, String full_name, int level, int sBelongCode) {
        this.sCode = sCode;
        this.sName = sName;
        this.first_name = first_name;
        this.full_name = full_name;
        this.level = level;
        this.sBelongCode = sBelongCode;
    }

    public int getsCode() {
        return sCode;
    }

    public void setsCode(int sCode) {
        this.sCode = sCode;
    }
}
