/*
 * Sealed set of route strings for group screens; objects nested in Design extend GroupScreens
 * directly, not Design.
 */
package com.weltenia.mafia.shared

sealed class GroupScreens(val rout: String) {
    object Groups: GroupScreens("groupsScreen")
    object Design : GroupScreens("designScreen") {
        object Player : GroupScreens("PlayerScreen")
        object Role : GroupScreens("roleScreen")
        object LastCard :
            GroupScreens("com.weltenia.mafiaonline.screens.lastCardScreen.LastCardScreen")
    }

}
