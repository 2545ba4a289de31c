/*
 * Phone error callback that puts the message into SnackBarData with the flag set to true.
 */
package com.weltenia.mafia.screens.profileScreen

import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.ProfileScreenModel
import com.weltenia.mafia.model.SnackBarData

internal class PhoneErrorSnackMessage(
    private val model: ProfileScreenModel,
) : (String) -> Unit {
    override fun invoke(message: String) {
        // The data is wrapped in a new MutableStateTrigger, which is stored in the model's snack
        // state.
        model.snack.value = MutableStateTrigger(SnackBarData(message, true))
    }
}
