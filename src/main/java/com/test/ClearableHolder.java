/*
 * Base type offering an onCleared hook whose default implementation does nothing.
 */
package com.test;

public abstract class ClearableHolder {
    /**
     * 清理时回调，默认不做处理
     */
    protected void onCleared() {
    }
}
