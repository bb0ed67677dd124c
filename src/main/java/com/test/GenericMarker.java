package com.test;

/**
 * 是某种类型的标志，不能有任何自己的方法或T被使用。
 */

public interface GenericMarker<T> {
}
