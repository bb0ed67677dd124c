/*
 * Callback contract with a subscribe step, an error step and a completion step that carries no
 * result value.
 */
package com.test;

import io.reactivex.disposables.Disposable;

/**
 * 完成观察的接口
 * 1. onSubscribe中实现订阅的逻辑
 * 2. onError中，如果出现某种错误将不在执行，没有onComplete
 * 3. onComplete中，不对结果进行接收
 */
public interface CompletionObserver {
    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    void onComplete();

}
