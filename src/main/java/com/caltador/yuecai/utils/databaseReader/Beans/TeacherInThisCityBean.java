/*
 * Holds one teacher record with a level, head image, name, four location fields, class time and
 * like count. It implements Serializable, so instances can go through Java serialization whole.
 */
package com.caltador.yuecai.utils.databaseReader.Beans;

import java.io.Serializable;

public class TeacherInThisCityBean implements Serializable {

    /**
     * Stays 0 when the nine-argument constructor is used.
     */
    public int _id; //数据库id号
    public int level;
    public String headimg;
    public String name;
    public String province;
    public String city;
    public String block;
    public String county;
    public int classtime;
    public int likenum;

    /**
     * For a record that has no database id yet. _id keeps its default of 0.
     */
    public TeacherInThisCityBean(int level, String headimg, String name, String province, String city, String block, String county, int classtime, int likenum) {
        this.level = level;
        this.headimg = headimg;
        this.name = name;
        this.province = province;
        this.city = city;
        this.block = block;
        this.county = county;
        this.classtime = classtime;
        this.likenum = likenum;
    }

    /**
     * Sets every field, including the database id.
     */
    public TeacherInThisCityBean(int _id, int level, String headimg, String name, String province, String city, String block, String county, int classtime, int likenum) {
        this._id = _id;
        this.level = level;
        this.headimg = headimg;
        this.name = name;
        this.province = province;
        this.city = city;
        this.block = block;
        this.county = county;
        this.classtime = classtime;
        this.likenum = likenum;
    }

    @Override
    public String toString() {
        // Prints every field except _id, so two beans that differ only in id produce the same
        // text.
        return "TeacherInThisCityBean{" +
                "level=" + level +
                ", headimg='" + headimg + '\'' +
                ", name='" + name + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", block='" + block + '\'' +
                ", county='" + county + '\'' +
                ", classtime=" + classtime +
                ", likenum=" + likenum +
                '}';
    }
}
