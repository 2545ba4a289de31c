/*
 * Turns a chosen MenuItem into a navigation call on the NavHostController passed in at
 * construction.
 */
package com.weltenia.mafia.shared

import androidx.navigation.NavHostController

class MenuAction(private val navController: NavHostController) {

    fun action(item: MenuItem,onCheckPermission:()->Unit) {
        // Only six items navigate here. All other items, such as NEW_GAME or EXIT, fall to the
        // empty else branch and do nothing.
        when (item) {
            MenuItem.GAME_SETTING -> {
                // The permission callback runs before navigating, and only for GAME_SETTING. Every
                // other branch ignores it.
                onCheckPermission()
                navController.navigate(StartupScreens.SettingScreen.rout)
            }
            MenuItem.ABOUT -> {
                navController.navigate(StartupScreens.AboutScreen.rout)
            }
            MenuItem.PURCHASE_ROLES -> {
                navController.navigate(StartupScreens.PurchaseScreen.rout)
            }
            MenuItem.PROFILE -> {
                navController.navigate(StartupScreens.ProfileScreen.rout)
            }
            MenuItem.UPDATE_CHECKER -> {
                navController.navigate(StartupScreens.UpdateScreen.rout)
            }
            MenuItem.PURCHASED -> {
                navController.navigate(StartupScreens.PurchasedScreen.rout)
            }
            else -> {}
        }
    }
}
