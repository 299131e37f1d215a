/*
 * Single-method boolean test over one value of type T.
 */
package ru.tordarix.vdgb_baseobjects.Functional;

/**
 * Yes/no test on one value, used by {@link Functional#filter}.
 *
 * @param <T> type of the tested value
 */
public interface UnaryPredicate<T> {
    boolean test(T x);
}
