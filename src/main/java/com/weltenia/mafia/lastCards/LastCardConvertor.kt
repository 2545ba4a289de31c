/*
 * Turns the shared deck into JsonLastCard records, copying each card's id, number and used,
 * picked-up and selected flags in the deck's current order.
 */
package com.weltenia.mafia.lastCards

import com.weltenia.mafia.model.JsonLastCard

class LastCardConvertor {

    fun getJsonLastCards(): ArrayList<JsonLastCard> {
        val jsonLastCards = ArrayList<JsonLastCard>()
        for (item in AllLastCards.lastCards) {
            val jsonLastCard = JsonLastCard(item.lastCardId)
            jsonLastCard.lastCardNumber = item.lastCardNumber
            jsonLastCard.isJobDone = item.jobDone
            jsonLastCard.isPickedUp = item.pickedUp
            jsonLastCard.isSelected =item.selected
            jsonLastCards.add(jsonLastCard)
        }
        return jsonLastCards
    }
}
