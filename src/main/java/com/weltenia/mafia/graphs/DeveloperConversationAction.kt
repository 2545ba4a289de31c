/*
 * Opens a developer conversation: the Int goes to conversationOpenRequest before navigating, so
 * that callback runs before the DeveloperConversation destination is pushed.
 */
package com.weltenia.mafia.graphs

import androidx.navigation.NavHostController

import com.weltenia.mafia.destinations.DayNightManagerScreens

class DeveloperConversationAction(
    private val conversationOpenRequest: (Int) -> Unit,
    private val navController: NavHostController
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        conversationOpenRequest(it)
        navController.navigate(DayNightManagerScreens.DeveloperConversation.rout)
    }

}
