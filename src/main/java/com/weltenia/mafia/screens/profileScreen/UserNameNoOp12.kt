package com.weltenia.mafia.screens.profileScreen

/**
 * Discards every text change, so the bound username state stays unchanged.
 */
internal object UserNameNoOp12 : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
