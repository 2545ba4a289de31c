package com.weltenia.mafia.screens.profileScreen

/**
 * Drops every text change and leaves the name state untouched.
 */
internal object NameNoOp3 : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
