/*
 * Clears every card whose number equals the given id by giving it a new, empty PlayerUser; if no
 * card matches, nothing changes.
 */
package com.weltenia.mafia.jobs.day

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel

internal class CardNumberMatcher(
    private val cardModels: ArrayList<TikOrCrossCardModel>
) : (Int) -> Unit {
    override fun invoke(cardId: Int) {
        cardModels.forEach { cardModel ->
            if (cardModel.number.value == cardId) cardModel.playerUser.value = PlayerUser()
        }
    }
}
