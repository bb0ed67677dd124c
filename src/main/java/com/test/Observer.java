package com.test;

import io.reactivex.disposables.Disposable;

/**
 * Call order is onSubscribe, then zero or more onNext, then one onError or one onComplete.
 */
public interface Observer<T> {
    /**
     * 订阅
     * 这是首先要处理的事
     */
    void onSubscribe(Disposable d);

    /**
     * 订阅后，开始正常执行的结果
     */
    void onNext(T t);

    /**
     * 如果订阅过程中出现任何异常  直接进行onError处理即可
     * @param e 	异常对象
     */
    void onError(Throwable e);

    /**
     * 全部的onNext执行完后，开始处理成功的事情   异常不会走到这一步
     */
    void onComplete();
}
