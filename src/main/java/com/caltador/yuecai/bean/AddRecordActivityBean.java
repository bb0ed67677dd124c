/*
 * Serializable holder for a single integer id, with no other state.
 */
package com.caltador.yuecai.bean;

import java.io.Serializable;

public class AddRecordActivityBean implements Serializable {


    /**
     * id : 1
     */

    public int id;
}
