/*
 * Receives the vote outcome. Status shows or hides the header's confirm button, and exitPlayer
 * becomes maxPlayer. On success the earlier interrogation vote trace is replaced by one entry per
 * interrogated player, carrying that player's count from Status.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.helper.getNewPlayer
import com.weltenia.mafia.shared.Status

internal class VoteResultHandler(
    private val speaking: InterrogationSpeaking,
    private val confirmVisibility: MutableState<Boolean>,
    private val maxPlayer: MutableIntState
) : (Boolean, Int) -> Unit {
    override fun invoke(status: Boolean, exitPlayer: Int) {
        confirmVisibility.value = status
        maxPlayer.intValue = exitPlayer
        if (status) {
            CreateGameTrace.removeInterrogationVote()
            // Needs at least two speaker models: index 0 pairs with the first count, index 1 with
            // the second.
            CreateGameTrace.createInterrogationVote(getNewPlayer(speaking.models[0].originPlayer.value).also {
                it.secondVote = Status.instance.firstInterrogatorPlayerVote
            })
            CreateGameTrace.createInterrogationVote(getNewPlayer(speaking.models[1].originPlayer.value).also {
                it.secondVote = Status.instance.secondInterrogatorPlayerVote
            })

            // The counts are zeroed only after both entries are traced, so a later call starts
            // from zero.
            Status.instance.firstInterrogatorPlayerVote = 0
            Status.instance.secondInterrogatorPlayerVote = 0
        }
    }
}
