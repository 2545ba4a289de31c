/*
 * Defines the base of a last card: its id, its deck state flags and number, and the Compose screen
 * each card draws when played, with LastCardId naming every card kind.
 */
package com.weltenia.mafia.lastCards

import androidx.compose.runtime.Composable

import com.weltenia.mafia.clases.PlayerUser

abstract class LastCard constructor(val lastCardId: LastCardId) {
    var jobDone = false
    var pickedUp = false
    var selected = false
    /**
     * -1 means no number yet; shuffleLastCard assigns a value from 1 to the deck size.
     */
    var lastCardNumber = -1
    interface FinishListener {
        fun onExit(value: Boolean)
        fun onStay(value: Boolean)
    }

    abstract val lastCardName: String
    abstract val lastCardExplain: String
    /**
     * Each card draws its own Compose screen for the given player and reports back through the
     * three callbacks.
     */
    @Composable
    abstract fun Screen(
        onJobFinish : (Boolean) -> Unit,
        onChangePlayer : (PlayerUser) -> Unit,
        onAddPlayer : (PlayerUser) -> Unit,
        playerUser : PlayerUser
    )

    /**
     * NONE is the only id that insertLastCard never adds to the deck.
     */
    enum class LastCardId {
        RED_CARPET, GREEN_MILE, VERTIGO, FINAL_SHOT, INTELLIGENCE, INSOMNIA, THIRTEEN_LIE, EXHUMATION,
        GOD_FATHER_PRESENT, CENSUS, SECOND_CHANCE, GOODBYE, DARE_OR_TRUTH, CARD_EXCHANGE, FACE_OFF,
        SILENCE_OF_THE_LAMBS, SHOW_IDENTITY, HANDCUFF, NOSTRADAMUS_BEAUTIFUL_MIND, LUCK,
        JACK_SPARROW_BEAUTIFUL_MIND, SHERLOCK_HOLMES_BEAUTIFUL_MIND, BLACK_NIGHT, NIGHT_LIKE_DAY,
        BAD_CHANCE,LAST_VENOM, NONE
    }
}
