/*
 * Route names for the rules screens, each object carrying its fixed screen string.
 */
package com.weltenia.mafia.screens.gameRuleHomeScreen

sealed class  GameRulesScreen(val screen: String) {
    object GameRule: GameRulesScreen(screen = "GameRuleScreen")
    object RoleRule: GameRulesScreen(screen = "RoleRuleScreen")
    object LastCard: GameRulesScreen(screen = "LastCardScreen")
}
