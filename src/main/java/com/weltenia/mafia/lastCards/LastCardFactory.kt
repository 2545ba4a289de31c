/*
 * Maps a LastCard.LastCardId to a newly constructed card object, creating a fresh instance on
 * every call, so callers holding only an id can get the matching card. The single entry point
 * switches on the id. Most branches pass the id into the card's constructor, and a few build the
 * card with no arguments. An id that no branch matches falls through to a null result. No state is
 * kept between calls.
 */
package com.weltenia.mafia.lastCards

import com.weltenia.mafia.lastCards.lastCards.BadChance
import com.weltenia.mafia.lastCards.lastCards.BlackNight
import com.weltenia.mafia.lastCards.lastCards.CardExchange
import com.weltenia.mafia.lastCards.lastCards.Census
import com.weltenia.mafia.lastCards.lastCards.DareOrTruth
import com.weltenia.mafia.lastCards.lastCards.Exhumation
import com.weltenia.mafia.lastCards.lastCards.FaceOff
import com.weltenia.mafia.lastCards.lastCards.FinalShot
import com.weltenia.mafia.lastCards.lastCards.GodfatherPresent
import com.weltenia.mafia.lastCards.lastCards.GoodBye
import com.weltenia.mafia.lastCards.lastCards.GreenMile
import com.weltenia.mafia.lastCards.lastCards.HandCuff
import com.weltenia.mafia.lastCards.lastCards.Insomnia
import com.weltenia.mafia.lastCards.lastCards.Intelligence
import com.weltenia.mafia.lastCards.lastCards.JackSparrowBeautifulMind
import com.weltenia.mafia.lastCards.lastCards.LastVenom
import com.weltenia.mafia.lastCards.lastCards.Luck
import com.weltenia.mafia.lastCards.lastCards.NightLikeDay
import com.weltenia.mafia.lastCards.lastCards.NostradamusBeautifulMind
import com.weltenia.mafia.lastCards.lastCards.RedCarpet
import com.weltenia.mafia.lastCards.lastCards.SecondChance
import com.weltenia.mafia.lastCards.lastCards.SherlockHolmesBeautifulMind
import com.weltenia.mafia.lastCards.lastCards.ShowIdentity
import com.weltenia.mafia.lastCards.lastCards.SilenceOfTheLambs
import com.weltenia.mafia.lastCards.lastCards.ThirteenLie
import com.weltenia.mafia.lastCards.lastCards.Vertigo

/**
 * A Kotlin object, so there is one shared instance, and it declares no fields.
 */
object LastCardFactory {

    /**
     * Marked as static so Java callers can invoke it on the class directly rather than through the
     * object instance.
     */
    @JvmStatic
    fun createLastCard(lastCardId: LastCard.LastCardId): LastCard? {
        // Stays null unless a branch below assigns it, and that null is what the method returns
        // for ids with no branch.
        var lastCard: LastCard? = null
        // Enum entries match at most one case, so the order of the branches does not change the
        // result.
        when (lastCardId) {
            LastCard.LastCardId.LUCK -> lastCard = Luck(lastCardId)
            LastCard.LastCardId.INTELLIGENCE -> lastCard = Intelligence(lastCardId)
            LastCard.LastCardId.RED_CARPET -> lastCard =
                RedCarpet(lastCardId)
            LastCard.LastCardId.GREEN_MILE -> lastCard =
                GreenMile(lastCardId)
            LastCard.LastCardId.VERTIGO -> lastCard = Vertigo(lastCardId)
            LastCard.LastCardId.FINAL_SHOT -> lastCard =
                FinalShot(lastCardId)
            LastCard.LastCardId.CENSUS -> lastCard = Census(lastCardId)
            LastCard.LastCardId.EXHUMATION -> lastCard =
                Exhumation(lastCardId)
            LastCard.LastCardId.INSOMNIA -> lastCard = Insomnia(lastCardId)
            LastCard.LastCardId.THIRTEEN_LIE -> lastCard =
                ThirteenLie(lastCardId)
            // BadChance is built without the id, so any id it carries comes from its own
            // constructor rather than from lastCardId.
            LastCard.LastCardId.BAD_CHANCE -> lastCard = BadChance()
            LastCard.LastCardId.GOD_FATHER_PRESENT -> lastCard =
                GodfatherPresent(lastCardId)
            LastCard.LastCardId.SECOND_CHANCE -> lastCard =
                SecondChance(lastCardId)
            LastCard.LastCardId.DARE_OR_TRUTH -> lastCard =
                DareOrTruth(lastCardId)
            LastCard.LastCardId.GOODBYE -> lastCard = GoodBye(lastCardId)
            LastCard.LastCardId.CARD_EXCHANGE -> lastCard =
                CardExchange(lastCardId)
            LastCard.LastCardId.FACE_OFF -> lastCard = FaceOff(lastCardId)
            LastCard.LastCardId.SILENCE_OF_THE_LAMBS -> lastCard =
                SilenceOfTheLambs(lastCardId)
            LastCard.LastCardId.SHOW_IDENTITY -> lastCard =
                ShowIdentity(lastCardId)
            LastCard.LastCardId.HANDCUFF -> lastCard =
                HandCuff(lastCardId)
            LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND -> lastCard =
                NostradamusBeautifulMind(lastCardId)
            LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND -> lastCard =
                JackSparrowBeautifulMind(lastCardId)
            // Like BadChance, this card and the three after it take no constructor argument, so
            // the requested id is not handed to them.
            LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND -> lastCard =
                SherlockHolmesBeautifulMind()
            LastCard.LastCardId.BLACK_NIGHT -> lastCard =
                BlackNight()
            LastCard.LastCardId.NIGHT_LIKE_DAY -> lastCard =
                NightLikeDay()
            LastCard.LastCardId.LAST_VENOM -> lastCard = LastVenom()
            // NONE still yields a card: a HandCuff that carries the NONE id, so a NONE request
            // returns a non-null value.
            LastCard.LastCardId.NONE -> lastCard = HandCuff(lastCardId)
            else -> {}
        }
        // Example: LUCK returns a new Luck holding LUCK, while any id that reaches the else branch
        // returns null, so callers must handle null.
        return lastCard
    }
}
