/*
 * Defines a closed set of navigation destinations, each an object carrying its screen's route
 * string in `rout`. Because the class is sealed, every destination is listed here, and a `when`
 * over it can cover all cases without an `else` branch.
 */
package com.weltenia.mafia.destinations

sealed class DayNightManagerScreens(val rout: String) {
    object Silent: DayNightManagerScreens("SilentScreen")
    object Exit: DayNightManagerScreens("ExitScreen")
    object Reports: DayNightManagerScreens("ReportsScreen")
    /**
     * Day and Night are nested inside DayAndNight only for naming, so they are written
     * DayAndNight.Day. They extend DayNightManagerScreens directly, not DayAndNight, so each has
     * its own route.
     */
    object DayAndNight: DayNightManagerScreens("DayNightScreen"){
        object Day: DayNightManagerScreens("DayScreen")
        object Night: DayNightManagerScreens("NightScreen")
    }
    object InsidePlayer: DayNightManagerScreens("InsideScreen")
    object OutSidePlayer: DayNightManagerScreens("OutSideScreen")
    object Note: DayNightManagerScreens("NoteScreen")
    object Conversation: DayNightManagerScreens("ConversationScreen")
    object DayJob: DayNightManagerScreens("DayJobScreen")
    object NightJob: DayNightManagerScreens("NightJobScreen")
    object BackToGame: DayNightManagerScreens("BackToGameScreen")
    object BackToPast: DayNightManagerScreens("BackToPastScreen")
    object SickPlayers: DayNightManagerScreens("SickPlayersScreen")
    object Report: DayNightManagerScreens("ReportScreen")
    object Settings: DayNightManagerScreens("SettingsScreen")
    object GameRules: DayNightManagerScreens("GameRulesScreen")
    object About: DayNightManagerScreens("AboutScreen")
    object BugReport: DayNightManagerScreens("BugReportScreen")
    object DeveloperConversation: DayNightManagerScreens("DeveloperConversationScreen")
    object DeveloperReport: DayNightManagerScreens("DeveloperReportScreen")
}
