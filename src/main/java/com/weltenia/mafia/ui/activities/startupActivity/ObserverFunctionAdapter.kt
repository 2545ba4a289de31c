/*
 * Adapts a one-argument lambda to a LiveData Observer by forwarding each onChanged value to it.
 * Equality and hash codes follow the wrapped function, not the adapter instance.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Any object that is both an Observer and a FunctionAdapter can match, including other
        // adapter classes.
        var isEquals = other is Observer<*> && other is FunctionAdapter
        if (isEquals) {
            isEquals = getFunctionDelegate() == (other as FunctionAdapter).functionDelegate
        }
        return isEquals
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
