/*
 * A Result that holds a value, handing it to Result and also keeping it in its own field.
 */
package com.edu.classroom.ui.framework;

/**
 * 结果的状态的容器
 */
public final class ValueState<T> extends Result<T> {
    private final T value;

    public ValueState(T value) {
        super(value);
        this.value = value;
    }
}
