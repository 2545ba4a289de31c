/*
 * Function of a player that returns null for every player.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import com.weltenia.mafia.clases.PlayerUser

object NoKey: (PlayerUser) -> Nothing? {
    override fun invoke(p1: PlayerUser): Nothing? {
        return null
    }
}
