package com.test;

/**
 *值发射器定义了一个回调，一个源可以
 *异步发射生成器功能。
 */

public interface ValueEmitter<T> extends Consumer<T> {
}
