package com.test;

/**
 * 可被观察的转换器
 */
public interface ObservableTransformer<Upstream, Downstream> {
    /**
     * For example, it turns an Observable2 of String into a source emitting Integer.
     */
    ObservableSource<Downstream> apply(Observable2<Upstream> upstream);
}
