/*
 * Gson-mapped state of one last card, keyed by its LastCard.LastCardId, with a number and
 * selected, picked-up and job-done flags.
 */
package com.weltenia.mafia.model

import com.google.gson.annotations.SerializedName
import com.weltenia.mafia.lastCards.LastCard

/**
 * Constructor defaults are -1 for lastCardNumber and false for every flag.
 */
data class JsonLastCard(
    @SerializedName("lastCardId")
    val lastCardId: LastCard.LastCardId,

    @SerializedName("lastCardNumber")
    var lastCardNumber: Int = -1,

    @SerializedName("isSelected")
    var isSelected: Boolean = false,

    @SerializedName("isPickedUp")
    var isPickedUp: Boolean = false,

    @SerializedName("isJobDone")
    var isJobDone: Boolean = false
)
