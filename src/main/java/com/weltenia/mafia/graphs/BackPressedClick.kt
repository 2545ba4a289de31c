/*
 * Adapts a callback into a function object that forwards each invocation to it.
 */
package com.weltenia.mafia.graphs

class BackPressedClick(private val onBackPressed: () -> Unit): () -> Unit {
    override fun invoke() {
        onBackPressed()
    }
}
