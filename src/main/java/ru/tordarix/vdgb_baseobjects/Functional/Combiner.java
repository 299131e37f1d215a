/*
 * Binary operation for folding, where the same type in and out lets results chain.
 */
package ru.tordarix.vdgb_baseobjects.Functional;

/**
 * Folds two values into one. {@link Functional#reduce} passes the running value as a.
 *
 * @param <T> type of the values and of the result
 */
public interface Combiner<T> {
    T combine(T a, T b);
}
