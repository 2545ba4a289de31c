/*
 * Singleton zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.weltenia.mafia.jobs.day

internal object ProtectorNoopCallback : () -> Unit {
    override fun invoke() = Unit
}
