/*
 * Mutable holder for one value, which get returns as null until it is set through the constructor
 * or wrap.
 */
package com.beltavio.android.utils.data;

public class Wrap<T> {

    private T mValue;

    public Wrap(T value) {
        mValue = value;
    }

    public Wrap() {}

    public T get() {
        return mValue;
    }

    public void wrap(T value) {
        mValue = value;
    }
}
