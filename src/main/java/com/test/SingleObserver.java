package com.test;

import io.reactivex.disposables.Disposable;

/**
 * 在两个操作步骤：onSubscribe和onError方面执行的单个观察者接口。
 */

public interface SingleObserver<T> {
    /**
     * @param d the Disposable instance whose {@link Disposable#dispose()} can
     *          be called anytime to cancel the connection
     */
    void onSubscribe(Disposable d);

    /**
     * Called once if the Single encountered an error.
     *
     * @param e the exception encountered by the Single
     */
    void onError(Throwable e);
}
