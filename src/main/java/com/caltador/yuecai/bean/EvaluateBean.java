/*
 * Serializable evaluation with reviewer details and two lists of tag objects, one for good and one
 * for bad evaluations.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements Serializable {


    /**
     * id : 1
     * u_id : 4
     * nickname : 12354
     * create_time : 1566793805
     * goods_evaluate_name : ["（ ^ω^）王大妈所以为的","大大的"]
     * bad_evaluate_name : ["（ ^ω^）王大妈所以为的","大大的"]
     */

    public int id;
    public int u_id;
    public String nickname;
    public String head_photo;
    /**
     * A long that reads as 0 when absent.
     */
    public long create_time;
    /**
     * goods_evaluate_name : （ ^ω^）王大妈所以为的
     */

    public List<DataBean> goods_evaluate_name;
    /**
     * evaluate_name : （ ^ω^）王大妈所以为的
     */

    public List<DataBeanbad> bad_evaluate_name;

    /**
     * Holds one good-evaluation text; getname and setname are the only accessors to its private
     * field.
     */
    public static class DataBean {
        /**
         * 评价
         */
        private String goods_evaluate_name;

        public String getname() {
            return goods_evaluate_name;
        }

        public void setname(String goods_evaluate_name) {
            this.goods_evaluate_name = goods_evaluate_name;
        }
    }
    /**
     * Same shape as DataBean, but its field is named evaluate_name, so mapping by field name reads
     * that key instead.
     */
    public static class DataBeanbad {

        private String evaluate_name;

        public String getname() {
            return evaluate_name;
        }

        public void setname(String evaluate_name) {
            this.evaluate_name = evaluate_name;
        }
    }

}
