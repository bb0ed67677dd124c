/*
 * Generic form of the subscribe, error and completion callbacks; T does not appear in any method.
 */
package com.test;

import io.reactivex.disposables.Disposable;

/**
 * 完成观察的接口
 * 1. onSubscribe中实现订阅的逻辑
 * 2. onError中，如果出现某种错误将不在执行，没有onComplete
 * 3. onComplete中，不对结果进行接收
 */
public interface TypedCompletionObserver<T> {
    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    void onComplete();

}
