package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Welfare group from companyhomepage/selectwelfare: a group name and its welfare tags.
 */
public class WelfareBean implements Serializable {

    public String welfare_name;
    public List<SoninfoBean> soninfo;

    /**
     * Welfare tag id/name pair.
     */
    public static class SoninfoBean implements Serializable {
        private int id;
        private String welfare_name;

        public int getId() {
            return id;
        }

        public String getWelfare_name() {
            return welfare_name;
        }
    }
}
