package com.test;

import io.reactivex.Observable;

/**
 * 可被观察的转换器
 */
public interface ObservableTransformer<Upstream, Downstream> {
    /**
     * For example, it turns an Observable of String into a source emitting Integer.
     */
    ObservableSource<Downstream> apply(Observable<Upstream> upstream);
}
