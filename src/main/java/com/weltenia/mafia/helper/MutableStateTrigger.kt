/*
 * Wraps one fixed value, which peekContent returns unchanged.
 */
package com.weltenia.mafia.helper

open class MutableStateTrigger<T>(@JvmField val content: T) {
    fun peekContent(): T = content
}
