/*
 * Text-change callback that ignores every value it receives and changes no state.
 */
package com.weltenia.mafia.screens.profileScreen

internal object NameNoOp : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
