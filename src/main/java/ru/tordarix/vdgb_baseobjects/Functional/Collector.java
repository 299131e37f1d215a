/*
 * Each call to function updates internal state, and result is read after the last element.
 */
package ru.tordarix.vdgb_baseobjects.Functional;

/**
 * A function that is fed every element by {@link Functional#forEach} and keeps state between
 * calls; {@link #result()} gives the accumulated value.
 *
 * @param <T> type of the elements and of the result
 */
public interface Collector<T> extends UnaryFunction<T, T> {
    T result();
}
