/*
 * Wraps a lambda as a lifecycle Observer that passes each changed value to it. Two wrappers count
 * as equal when they hold the same function.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DayAndNightManagerObserver<T>(private val function : (T)->Unit) :Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun onChanged(value: T) {
        function(value)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?)= other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    /**
     * The hash comes from the wrapped function, so it agrees with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
