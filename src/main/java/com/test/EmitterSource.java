/*
 * Source that pushes values into the given emitter and may throw.
 */
package com.test;

public interface EmitterSource<T> {

    /**
     * 源准备执行
     */
    void subscribe(ValueEmitter<T> emitter) throws Exception;
}
