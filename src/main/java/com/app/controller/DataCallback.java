package com.app.controller;

/**
 * Each overload forwards to the one with fewer arguments, so subclasses
 * only need to override the variant they care about.
 */
public class DataCallback<T> {
    public void dataCallback(T obj) {
    }

    /**
     * The error code is dropped here, so a subclass overriding only dataCallback(T) cannot tell
     * failure from success.
     */
    public void dataCallback(int error, T obj) {
        dataCallback(obj);
    }

    /**
     * The raw bytes and error code are lost unless this overload itself is overridden.
     */
    public void dataCallback(int error, T obj, byte[] rawData) {
        dataCallback(error, obj);
    }
}
