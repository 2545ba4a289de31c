package com.weltenia.mafia.graphs

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.model.ReturnToPastModel
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.model.DeveloperReportModel
import com.weltenia.mafia.model.ReportModel
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import kotlinx.coroutines.launch

/**
 * Hosts the day/night manager navigation graph. All game state is hoisted to the caller.
 * MutableState parameters are shared handles that several destinations read and write directly.
 * The List parameters are only read here.
 */
@Composable
fun DayAndNightRootGraph(
    onInstagramRequest: () -> Unit,
    onWhatsAppRequest: () -> Unit,
    onMailRequest: () -> Unit,
    onCallRequest: () -> Unit,
    onLoadFile: () -> Unit,
    newsCounter: Int,
    nightJobItems: List<RoleID>,
    dayJobItems: List<DayJobID>,
    dayExtraItems: List<DayJobID>,
    onSaveEndOfDay: () -> Unit,
    onStartNightJob: (RoleID) -> Unit,
    returnToPastModel: ReturnToPastModel,
    requestPastModel: () -> Unit,
    onStartDayJob: (DayJobID) -> Unit,
    isDay: MutableState<Boolean>,
    isDeveloper: MutableState<Boolean>,
    onLoadDay: (isDay: Boolean, dayNumber: Int) -> Unit,
    isPermissionGranted: MutableState<Boolean>,
    onPermissionRequest: () -> Unit,
    onSaveData: (needToSave: Boolean) -> Unit,
    onDaySwitchRequest: () -> Unit,
    onSettingsChange: (AppParameter, String) -> Unit,
    fileName: MutableState<String>,
    defaultsSettings: List<Settings>,
    currentNightRoleID: MutableState<RoleID>,
    currentDayJob: MutableState<DayJobID>,
    exitProgressViewmodel: ExitProgressViewmodel,
    onRequestDayItems:() -> Unit,
    onRequestNightItems:() -> Unit,
    onNewGameRequest: () -> Unit,
    isNewGameRequested: MutableState<Boolean>,
    onStartNewGame: () -> Unit,
    onBugReportSend: (title: String, report: String) -> Unit,
    bugReports: List<ReportModel>,
    silentSelectedPlayer: List<PlayerUser>,
    onSilentPlayerClicked: (PlayerUser) -> Unit,
    onSilentConfirm: () -> Unit,
    onRemoveMusic: () -> Unit,
    snackBarData: MutableState<MutableStateTrigger<SnackBarData>>,
    snackBarSilentErrorMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    onSilentLoadPlayers: () -> Unit,
    exitSelectedPlayer: List<PlayerUser>,
    onExitPlayerClick: (PlayerUser) -> Unit,
    onExitConfirm: () -> Unit,
    exitSelectablePlayers: List<PlayerUser>,
    onExitLoadPlayers: () -> Unit,
    conversationModels: List<ConversationModel>,
    onConversationSendRequest: () -> Unit,
    currentConversationMessage: MutableState<String>,
    conversationOpenRequest: (Int) -> Unit,
    isConversationOpen: MutableState<Boolean>,
    onBugReportCancel: () -> Unit,
    developerBugReports: List<DeveloperReportModel>,
    onLoadDataRequest:() -> Unit,
    hasData:MutableState<Boolean>,
    onOpenConversationRequest: (Int) -> Unit,
    onCloseConversationRequest: (Int) -> Unit,
    currentConversationTitle: MutableState<String>,
    currentConversationPhone: MutableState<String>,
    requestGameChecker: () -> Unit,
    navController: NavHostController,
    onShareGameReportRequest: () -> Unit,
    activityDrawerOpen: MutableState<Boolean>,
    onCheckPermission: () -> Unit,
    onRequestReports: () -> Unit,
    onBackFirst: () -> Unit,
    onWin: () -> Unit,
    onStartFresh: () -> Unit,
    backToGamePlayers: List<PlayerUser>,
    onBackToGame: (List<PlayerUser>) -> Unit,
    onPrepareBackToGame: () -> Unit,
    bugReportsSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    ) {

    // Any entry with userId -1 in either global array, live or dead, triggers a fresh start. Both
    // arrays are scanned on every recomposition.
    val haveKilledPlayer = playerUserArray.any { it.userId==-1 } || deadUserArray.any { it.userId==-1 }
    // This call runs during composition, not inside an effect. It fires again on each
    // recomposition for as long as a -1 entry remains, so onStartFresh must be safe to repeat.
    if(haveKilledPlayer)onStartFresh()

    // Coroutines launched here are cancelled when this graph leaves composition. A pending day
    // save started from DayJob dies with it.
    val scoop = rememberCoroutineScope()
    // The composition's context is captured once per recomposition and handed to NightRoleContent.
    // It is not stored beyond the composition.
    val context = LocalContext.current
    // System back is not handled on this graph
    BackHandler(enabled = false) {}

    // Each destination's content is one of the graph's destination classes, built from the
    // hoisted state and callbacks above. They return by popping back to DayAndNight.
    NavHost(navController = navController, startDestination = DayNightManagerScreens.DayAndNight.rout) {

        // Menu items navigate to their routes; a shake hand that ends the game calls onWin, which
        // the caller answers by opening the report.
        composable(route = DayNightManagerScreens.DayAndNight.rout) {
            DayAndNightContent(
                nightJobItems = nightJobItems,
                dayJobItems = dayJobItems,
                dayExtraItems = dayExtraItems,
                onSaveEndOfDay = onSaveEndOfDay,
                isDay = isDay,
                isDeveloper = isDeveloper,
                isNewGameRequested = isNewGameRequested,
                onStartNewGame = onStartNewGame,
                newsCounter = newsCounter,
                onDaySwitchRequest = onDaySwitchRequest,
                onBackFirst = onBackFirst,
                activityDrawerOpen = activityDrawerOpen,
                onNewGameRequest = onNewGameRequest,
                onCheckPermission = onCheckPermission,
                navController = navController,
                onStartNightJob = onStartNightJob,
                onWin = { navController.navigate(DayNightManagerScreens.Report.rout) ;onWin() },
                onStartDayJob = onStartDayJob
            )(this, it)
        }

        // The role's screen comes from JobFactory for currentNightRoleID; finishing it plays the
        // role's end sound, pops back and asks for a save; finishing or cancelling it refreshes
        // the night items.
        composable(route = DayNightManagerScreens.NightJob.rout) {
            NightRoleContent(currentNightRoleID, context, navController, onSaveData, onRequestNightItems)(it)
        }

        // The day job's screen comes from JobFactory for currentDayJob; closing it refreshes the
        // day items and saves.
        composable(route = DayNightManagerScreens.DayJob.rout) {
            with(DayJobScreenContent(currentDayJob, exitProgressViewmodel, onRequestDayItems, scoop, onSaveData, navController, requestGameChecker)) {
                invoke(it)
            }
        }

        composable(route = DayNightManagerScreens.OutSidePlayer.rout) {
            with(DeadPlayerContent(isDay, navController)) { invoke(it) }
        }

        composable(route = DayNightManagerScreens.InsidePlayer.rout) {
            with(AlivePlayerContent(isDay, navController)) { invoke(it) }
        }

        // Tapping the file name defers to onLoadFile. The fileName state is updated by the caller,
        // not by this graph.
        composable(route = DayNightManagerScreens.Settings.rout) {
            DayAndNightSettingsDestination(
                defaultsSettings, onPermissionRequest, fileName, isPermissionGranted,
                onLoadFile, onRemoveMusic, onSettingsChange, navController
            )(this, it)
        }

        // The report shares isNewGameRequested with DayAndNightContent, so a new-game request
        // started on either screen is visible on both.
        composable(route = DayNightManagerScreens.Report.rout) {
            DayAndNightGameReportDestination(
                onNewGameRequest, onStartNewGame, isNewGameRequested, onShareGameReportRequest, navController
            )(this, it)
        }

        // Confirming a return to the past pops back and calls onLoadDay with the chosen phase and
        // number. returnToPastModel is whatever the caller last produced through requestPastModel.
        composable(route = DayNightManagerScreens.BackToPast.rout) {
            DayAndNightReturnToPastDestination(requestPastModel, returnToPastModel, navController, onLoadDay)(this, it)
        }

        composable(route = DayNightManagerScreens.SickPlayers.rout) {
            DayAndNightSickPlayersDestination(navController)(this, it)
        }

        // The reports list is fetched through onRequestReports. bugReportsSnackMessage is a shared
        // state, so the caller can raise the snackbar after that fetch.
        composable(route = DayNightManagerScreens.Reports.rout) {
            BugConversationContent(bugReportsSnackMessage, bugReports, onRequestReports, navController, conversationOpenRequest)(this, it)
        }

        composable(route = DayNightManagerScreens.Conversation.rout) {
            ConversationContent(
                isConversationOpen, currentConversationTitle, conversationModels,
                onConversationSendRequest, currentConversationMessage, navController
            )(this, it)
        }

        // snackBarData is owned by the caller, which sets it after onBugReportSend. Cancelling
        // calls onBugReportCancel and then pops back.
        composable(route = DayNightManagerScreens.BugReport.rout) {
            BugReportContent(this, it, onBugReportSend, onBugReportCancel, snackBarData, navController)
        }

        composable(route = DayNightManagerScreens.About.rout) {
            AboutContent(this, it, onInstagramRequest, onWhatsAppRequest, onMailRequest, onCallRequest, navController)
        }

        // The silent screen reports errors through snackBarSilentErrorMessage.
        composable(route = DayNightManagerScreens.Silent.rout) {
            SilentContent(
                this, it, isDay, silentSelectedPlayer, onSilentPlayerClicked, onSilentLoadPlayers,
                snackBarSilentErrorMessage, onSilentConfirm, navController
            )
        }

        composable(route = DayNightManagerScreens.Exit.rout) {
            ExitContent(this, it, isDay, exitSelectablePlayers, exitSelectedPlayer, onExitPlayerClick, onExitConfirm, onExitLoadPlayers, navController)
        }

        // Opening a row's conversation sets it and navigates to DeveloperConversation. The lock
        // icon's open and close requests go straight to the caller.
        composable(route = DayNightManagerScreens.DeveloperReport.rout) {
            DeveloperBugReportContent(
                this, it, developerBugReports, onOpenConversationRequest, onCloseConversationRequest,
                conversationOpenRequest, navController
            )
        }
        // Here isConversationOpen, currentConversationTitle, conversationModels and
        // currentConversationMessage are the same MutableState and list instances used by the
        // Conversation destination. Writes on one screen show up on the other.
        composable(route = DayNightManagerScreens.DeveloperConversation.rout) {
            DayAndNightConversationsContent(
                isConversationOpen, hasData, currentConversationPhone, currentConversationTitle,
                conversationModels, onConversationSendRequest, currentConversationMessage,
                onLoadDataRequest, navController
            )(it)
        }

        composable(route = DayNightManagerScreens.GameRules.rout) {
            GameRuleHomeContent(navController)(it)
        }

        composable(route = DayNightManagerScreens.Note.rout) {
            NoteContent(navController)(it)
        }

        // onPrepareBackToGame fills backToGamePlayers. Confirming the picks calls onBackToGame and
        // pops back.
        composable(route = DayNightManagerScreens.BackToGame.rout) {
            BackToGameContent(onPrepareBackToGame, backToGamePlayers, onBackToGame, navController)(it)
        }

    }
}
