/*
 * Holds one LoadingDialog instance in a static field shared app-wide.
 */
package com.test;

public class GlobalInstanceHolder {
    /**
     * LoadingDialog类的实例
     */
    public static LoadingDialog instance;

}
