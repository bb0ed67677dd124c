package com.test;

import io.reactivex.Emitter;

/**
 * 可被观察的 源发射器的接口基类
 */

public interface ObservableEmitter extends Emitter {
}
