/*
 * Source that accepts an observer and delivers values of type T to it.
 */
package com.test;

/**
 * 可被观察的源
 */
public interface ObservableSource<T> {
    void subscribeTo(Observer<? super T> observer);
}
