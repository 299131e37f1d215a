/*
 * Adapts a one-argument Kotlin function into a LiveData Observer and passes each emitted value to
 * that function. Equality and hash code come from the wrapped function, so two adapters around the
 * same function compare equal.
 */
package ru.tordarix.payment.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class AutoPayActivityObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
