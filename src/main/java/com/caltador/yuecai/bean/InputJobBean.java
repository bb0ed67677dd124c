/*
 * Serializable three-level job tree: each top entry holds an id, a name and a son list of
 * DataBean, and each DataBean holds a gf list of DataBeantwo leaves.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;
import java.util.List;

public class InputJobBean implements Serializable {


    /**
     * id : 1
     * job_name :
     */

    public int id;
    public String job_name = "";
    /**
     * id : 2
     * job_name : 测试数据
     */

    public List<DataBean> son;

    public static class DataBean implements Serializable {
        /**
         * Private fields with accessors, unlike the public fields of the outer class.
         */
        private String job_name = "";
        private int id;
        /**
         * id : 3
         * job_name : ***
         */

        public List<DataBeantwo> gf;

        public String getjob_name() {
            return job_name;
        }

        public void setjob_name(String job_name) {
            this.job_name = job_name;
        }

        public int getid() {
            return id;
        }

        public void setid(int id) {
            this.id = id;
        }


        /**
         * Leaf level: an id and a name only, with no further children.
         */
        public static class DataBeantwo implements Serializable {
            private String job_name = "";
            private int id;

            public String getjob_name() {
                return job_name;
            }

            public void setjob_name(String job_name) {
                this.job_name = job_name;
            }

            public int getid() {
                return id;
            }

            public void setid(int id) {
                this.id = id;
            }

        }
    }
}
