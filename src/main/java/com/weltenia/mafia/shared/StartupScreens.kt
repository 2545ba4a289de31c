/*
 * Lists the startup screens as singleton objects, each with a fixed route string in rout. Because
 * the class is sealed, code can match on it exhaustively and use rout as the route.
 */
package com.weltenia.mafia.shared

sealed class StartupScreens(val rout: String) {
    object StartupScreen : StartupScreens("startup_screen")
    object AboutScreen : StartupScreens("about_screen")
    object GameRules : StartupScreens("game_rules_screen")
    object PurchasedScreen : StartupScreens("purchased_screen")
    object PurchaseScreen : StartupScreens("purchase_screen")
    object AdvertisingScreen : StartupScreens("advertising_screen")
    object ProfileScreen : StartupScreens("profile_screen")
    object SettingScreen : StartupScreens("setting_screen")
    object UpdateScreen : StartupScreens("update_screen")

}
