/*
 * Selection callback that writes the chosen player to the shared Status through setSelected and
 * mirrors its id in the screen's state.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.MutableIntState

import com.weltenia.mafia.clases.PlayerUser

 class SabaPlayerSelectAction(
    private val  saba: Saba,
    private val  selectedPlayerId: MutableIntState
): (PlayerUser) -> Unit {
    override fun invoke(it: PlayerUser) {
        saba.setSelected(it)
        selectedPlayerId.intValue = it.userId
    }
}
