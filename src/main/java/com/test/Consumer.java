/*
 * Single-method callback that receives one value of type T.
 */
package com.test;

/**
 * 消费者接口
 */

public interface Consumer <T>{
    void accept(T t);
}
