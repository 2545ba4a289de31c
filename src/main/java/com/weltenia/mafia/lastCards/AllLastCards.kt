/*
 * Keeps the game's deck of last cards in one list held by the companion object, so every
 * AllLastCards instance reads and changes the same cards. resetLastCard rebuilds the deck in a
 * fixed order, and shuffleLastCard gives each card a distinct number from 1 to the deck size and
 * reorders the list by it. The instance methods then track which cards are picked up and used.
 * Night jobs such as Vertigo ask canLastCardDo before acting and call setJobDone afterwards.
 */
package com.weltenia.mafia.lastCards

import com.weltenia.mafia.lastCards.LastCard.LastCardId
import java.util.Random

class AllLastCards {

    companion object {
        val lastCards = ArrayList<LastCard>()
        /**
         * Pool of still-unassigned card numbers, held as strings, filled by cardNumberInsert and
         * drained by cardNumberExist.
         */
        private val cardNumbers = ArrayList<String>()
        @JvmStatic
        private var current: AllLastCards? = null
        /**
         * The JvmName keeps this getter from clashing with getInstance(), since on the JVM both
         * would otherwise be named getInstance.
         */
        @get:JvmName("instanceOf") val instance: AllLastCards get() = getInstance()
        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): AllLastCards {
            if (current == null)
                current = AllLastCards()
            return current!!
        }

        /**
         * Rebuilds the deck from the factory in insertLastCard's fixed order; numbering is left to
         * shuffleLastCard.
         */
        fun resetLastCard(){
            lastCards.clear()
            insertLastCard(lastCards)
        }

        /**
         * Returns the first card with the given id, or null when the deck holds none, as for NONE
         * or before resetLastCard.
         */
        fun getLastCard(lastCardId: LastCardId): LastCard? {
            for (item in lastCards) {
                if (item.lastCardId == lastCardId)
                    return item
            }
            return null
        }

        /**
         * Adds one card for each LastCardId except NONE, 26 in all; the !! throws if the factory
         * returns null for any of them.
         */
        fun insertLastCard(lastCards: MutableList<LastCard>) {
            lastCards.add(LastCardFactory.createLastCard(LastCardId.INTELLIGENCE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.RED_CARPET)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.GREEN_MILE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.VERTIGO)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.INSOMNIA)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.FINAL_SHOT)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.CENSUS)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.EXHUMATION)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.GOD_FATHER_PRESENT)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.SECOND_CHANCE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.THIRTEEN_LIE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.GOODBYE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.DARE_OR_TRUTH)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.CARD_EXCHANGE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.FACE_OFF)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.SILENCE_OF_THE_LAMBS)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.SHOW_IDENTITY)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.HANDCUFF)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.LUCK)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.BLACK_NIGHT)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.NIGHT_LIKE_DAY)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.BAD_CHANCE)!!)
            lastCards.add(LastCardFactory.createLastCard(LastCardId.LAST_VENOM)!!)
        }

        /**
         * Appends the numbers from the deck size down to 1: with 26 cards the pool gets "26"
         * through "1".
         */
        fun cardNumberInsert(){
            for( i in lastCards.size downTo 1){
                cardNumbers.add(i.toString())
            }
        }

        /**
         * Scans the pool from the end and, on a match, removes that entry and returns true. A
         * number not in the pool, such as 0 or one already handed out, returns false, so each
         * number is given out once.
         */
        fun cardNumberExist(number:Int): Boolean {
            var check = false
            for( i in cardNumbers.size-1 downTo 0){
                if (number==cardNumbers[i].toInt()){
                    check = true
                    cardNumbers.remove(cardNumbers[i])
                    break
                }
            }
            return check
        }

      /**
       * Numbers the cards by rejection: each draw is 0 to size, and a draw that is 0 or already
       * taken is retried until an unused number comes up. With 3 cards the pool is 3, 2, 1; if the
       * last card draws 2, any later draw of 2 fails and is redrawn.
       */
      fun shuffleLastCard() {
            cardNumberInsert()
            val random = Random()
            for (i in lastCards.size-1 downTo 0) {
                var check = true
                while(check){
                    val randomNumber = random.nextInt(lastCards.size + 1)
                    if (cardNumberExist(randomNumber)){
                        lastCards[i].lastCardNumber = randomNumber
                        check  =false
                    }
                }
            }
            lastCardSort()
        }

         /**
          * Rebuilds the list by descending lastCardNumber: i runs from size+1 down to 1, and each
          * pass adds the cards holding that number, so with numbers 1..26 the card numbered 26
          * comes first. A card whose number lies outside that range, such as -1, is dropped.
          */
         fun lastCardSort(){
             val temp = ArrayList<LastCard>(lastCards)
             lastCards.clear()
             for (i in temp.size+1 downTo 1) {
                 for (j in temp.size-1 downTo 0) {
                     if (i == temp[j].lastCardNumber)
                         lastCards.add(temp[j])
                 }
             }
         }

    }

    fun getLastCards(): ArrayList<LastCard> {
        return lastCards
    }
    /**
     * The JvmName avoids a JVM clash with getLastCards(); both return the same companion list.
     */
    @get:JvmName("lastCardsOf") val lastCards: ArrayList<LastCard> get() = Companion.lastCards
    /**
     * Same clash avoidance for getAvailableCards(); each read builds a new list.
     */
    @get:JvmName("availableCardsOf") val availableCards: ArrayList<LastCard> get() = getAvailableCards()

    /**
     * Collects the cards not yet picked up, in reverse deck order because the scan runs from the
     * end.
     */
    fun getAvailableCards(): ArrayList<LastCard> {
        val availableCards = ArrayList<LastCard>()
        for (i in lastCards.size-1 downTo 0) {
            if (!lastCards[i].pickedUp ) {
                availableCards.add(lastCards[i])
            }
        }
        return availableCards
    }

    /**
     * True when any card with this id is picked up and not yet used; the scan does not stop early,
     * so every card with the id is checked.
     */
    fun canLastCardDo(lastCardId: LastCardId) : Boolean {
        var returnValue = false
        for (i in lastCards.size-1 downTo 0) {
            if (lastCards[i].lastCardId==lastCardId && lastCards[i].pickedUp && !lastCards[i].jobDone) {
                returnValue = true
            }
        }
        return returnValue
    }

    /**
     * Marks every card with the id as used, which makes canLastCardDo false for that id from then
     * on.
     */
    fun setJobDone(lastCardId: LastCardId) {
        for (i in lastCards.size-1 downTo 0) {
            if (lastCards[i].lastCardId==lastCardId) {
                lastCards[i].jobDone=true
            }
        }
    }
}
