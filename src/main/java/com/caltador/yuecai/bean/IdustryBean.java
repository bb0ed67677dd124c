package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Industry group from essentialinformation/industryinfo: a group name and its sub-industries.
 */
public class IdustryBean implements Serializable {

    public String name;
    public List<SonindustryBean> sonindustry;

    /**
     * Sub-industry id/name pair.
     */
    public static class SonindustryBean implements Serializable {
        private int id;
        private String name;

        public int getid() {
            return id;
        }

        public String getname() {
            return name;
        }
    }
}
