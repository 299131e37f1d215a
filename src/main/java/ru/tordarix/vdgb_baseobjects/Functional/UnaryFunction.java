/*
 * Single-method function type that lists the result type before the argument type.
 */
package ru.tordarix.vdgb_baseobjects.Functional;

/**
 * Maps one value to a result.
 *
 * @param <R> result type
 * @param <T> argument type
 */
public interface UnaryFunction<R, T> {
    R function(T x);
}
