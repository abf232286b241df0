package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (short name m): the outcome of a login.
 */
public interface m<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(o error);
}
