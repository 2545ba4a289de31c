/*
 * Callable that does nothing, for places needing a () -> Unit.
 */
package com.weltenia.mafia.graphs

object DayAndNightRootGraphNoOp : () -> Unit {
    override fun invoke() = Unit
}
