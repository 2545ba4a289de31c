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
    nightJobItems: List<NightItemModel>,
    dayJobItems: List<DayItemModel>,
    dayExtraItems: List<ExtraDayModel>,
    onSaveEndOfDay: () -> Unit,
    onStartNightJob: (NightItemModel) -> Unit,
    returnToPastModel: ReturnToPastModel,
    requestPastModel: () -> Unit,
    onStartDayJob: (DayItemModel) -> Unit,
    isDay: MutableState<Boolean>,
    isDeveloper: MutableState<Boolean>,
    onLoadDay: (String, Boolean) -> Unit,
    isPermissionGranted: MutableState<Boolean>,
    onPermissionRequest: () -> Unit,
    onSaveData: (FileReportModel) -> Unit,
    onDaySwitchRequest: () -> Unit,
    onSettingsChange: (Int, Boolean) -> Unit,
    fileName: MutableState<String>,
    defaultsSettings: List<OnOfItem>,
    currentNightRoleID: MutableState<Int?>,
    currentDayJob: MutableState<DayItemModel>,
    exitProgressViewmodel: ExitProgressViewmodel,
    onRequestDayItems:() -> Unit,
    onNewGameRequest: () -> Unit,
    isNewGameRequested: MutableState<Boolean>,
    onStartNewGame: () -> Unit,
    onBugReportSend: (String,String) -> Unit,
    bugReports: List<BugReportModel>,
    silentSelectedPlayer: List<MultiSelectPlayerModel>,
    onSilentPlayerClicked: (MultiSelectPlayerModel) -> Unit,
    onSilentConfirm: () -> Unit,
    onRemoveMusic: () -> Unit,
    snackBarData: MutableState<Boolean>,
    snackBarSilentErrorMessage: MutableState<String>,
    onSilentLoadPlayers: () -> Unit,
    exitSelectedPlayer: List<MultiSelectPlayerModel>,
    onExitPlayerClick: (MultiSelectPlayerModel) -> Unit,
    onExitConfirm: () -> Unit,
    exitSelectablePlayers: List<MultiSelectPlayerModel>,
    conversationModels: List<ConversationModel>,
    onConversationSendRequest: () -> Unit,
    currentConversationMessage: MutableState<String>,
    conversationOpenRequest: (Int) -> Unit,
    isConversationOpen: MutableState<Boolean>,
    onBugReportCancel: () -> Unit,
    developerBugReports: List<BugReportModel>,
    onLoadDataRequest:() -> Unit,
    hasData:MutableState<Boolean?>,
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
    backToGamePlayers: List<PlayerUserModel>,
    onBackToGame: (PlayerUserModel) -> Unit,
    onPrepareBackToGame: () -> Unit,
    bugReportsSnackMessage:MutableState<Boolean>,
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
    // The composition's context is captured once per recomposition and handed to NightJobContent.
    // It is not stored beyond the composition.
    val context = LocalContext.current
    // System back is not handled on this graph
    BackHandler(enabled = false) {}

    // Every destination returns by navigating to DayAndNight rather than popping. Without popUpTo,
    // each return pushes another DayAndNight entry onto the back stack.
    NavHost(navController = navController, startDestination = DayNightManagerScreens.DayAndNight.rout) {

        // onWin navigates to Report first and only then calls the caller's onWin, so the report
        // screen is already on the stack when the win is handled.
        composable(route = DayNightManagerScreens.DayAndNight.rout) {
            DayAndNightContent(
                isDay = isDay.value,
                isDeveloper = isDeveloper.value,
                nightJobItems = nightJobItems,
                dayJobItems = dayJobItems,
                newsCounter = newsCounter,
                isNewGameRequested = isNewGameRequested,
                onStartNewGame = onStartNewGame,
                onBackRequest = onBackFirst,
                activityDrawerOpen = activityDrawerOpen,
                dayExtraItems = dayExtraItems,
                onLaterReport = { navController.navigate(DayNightManagerScreens.Reports.rout) },
                onBugReport = { navController.navigate(DayNightManagerScreens.BugReport.rout) },
                onDaySwitchClick = onDaySwitchRequest,
                dayGameAdminResponse = { onCheckPermission() },
                onAboutClick = { navController.navigate(DayNightManagerScreens.About.rout) },
                onExitClick = { navController.navigate(DayNightManagerScreens.Exit.rout) },
                onSilentClick = { navController.navigate(DayNightManagerScreens.Silent.rout) },
                onDeveloperReport = { navController.navigate(DayNightManagerScreens.DeveloperReport.rout) },
                onBackToGame = { navController.navigate(DayNightManagerScreens.BackToGame.rout) },
                onNoteClick = { navController.navigate(DayNightManagerScreens.Note.rout) },
                onGameRulesClick = { navController.navigate(DayNightManagerScreens.GameRules.rout) },
                onNewGameRequest = onNewGameRequest,
                onSickPlayers = { navController.navigate(DayNightManagerScreens.SickPlayers.rout) },
                onWin = { navController.navigate(DayNightManagerScreens.Report.rout) ;onWin() },
                onBackToPast = { navController.navigate(DayNightManagerScreens.BackToPast.rout) },
                onSettingsClick = { navController.navigate(DayNightManagerScreens.Settings.rout) },
                onSavePlayers = onSaveEndOfDay,
                onJobClick = {
                    when(isDay.value){
                        // The item's type must match isDay at the moment of the click:
                        // DayItemModel when true, NightItemModel otherwise. If the list and the
                        // flag disagree, the cast throws ClassCastException.
                        true -> onStartDayJob(it as DayItemModel)
                        else -> onStartNightJob(it as NightItemModel)
                    }
            })
        }

        // currentNightRoleID is cleared after navigating away, so the next night job starts with
        // no role selected.
        composable(route = DayNightManagerScreens.NightJob.rout) {
            NightJobContent(
                currentNightRoleID = currentNightRoleID,
                context = context,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                    currentNightRoleID.value = null
                },
                onSaveData = onSaveData
            )
        }

        // Leaving DayJob resets currentDayJob to an item with a null icon, dayCounter to 0 and
        // plusCounter to -1. The next day job therefore starts from these values, not from the
        // last job's.
        composable(route = DayNightManagerScreens.DayJob.rout) {
            DayJobContent(currentDayJob=currentDayJob,
                exitProgressViewmodel=exitProgressViewmodel,
                onSaveTheReport = {
                    onRequestDayItems()
                    scoop.launch {
                        // onRequestDayItems has already run synchronously in this lambda. Only the
                        // SaveDay write is deferred to the coroutine, so it happens after the
                        // items request returns.
                        onSaveData.invoke(FileReportModel.SaveDay)
                    }
                },
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                    currentDayJob.value = DayItemModel(iconRes = null)
                    exitProgressViewmodel.dayCounter.value = 0
                    exitProgressViewmodel.plusCounter.value = -1
                },
                onDayJobTaskRequest = requestGameChecker
            )
        }

        composable(route = DayNightManagerScreens.OutSidePlayer.rout) {
            OutSidePlayerContent(
                isDay=isDay.value,
                onBackToTheMain = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        composable(route = DayNightManagerScreens.InsidePlayer.rout) {
            InsidePlayerContent(
                isDay=isDay.value,
                onBackToTheMain = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // Tapping the file name defers to onLoadFile. The fileName state is updated by the caller,
        // not by this graph.
        composable(route = DayNightManagerScreens.Settings.rout) {
            SettingsContent(
                defaultsSettings = defaultsSettings,
                onPermissionRequest = onPermissionRequest,
                fileName = fileName,
                isPermissionGranted = isPermissionGranted,
                onFileNameClick = {
                    onLoadFile()
                },
                onChangeSettings = onSettingsChange,
                onRemoveMusic = onRemoveMusic,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // ReportContent shares isNewGameRequested with DayAndNightContent, so a new-game request
        // started on either screen is visible on both.
        composable(route = DayNightManagerScreens.Report.rout) {
            ReportContent(
                onNewGameRequest = onNewGameRequest,
                onStartNewGame = onStartNewGame,
                isNewGameRequested = isNewGameRequested,
                onShareGameReportRequest = onShareGameReportRequest,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )

        }

        // Confirming a return to the past calls onLoadDay with the String and Boolean chosen on
        // that screen. returnToPastModel is whatever the caller last produced through
        // requestPastModel.
        composable(route = DayNightManagerScreens.BackToPast.rout) {
            BackToPastContent(
                requestPastModel=requestPastModel,
                model = returnToPastModel,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                onBackRequestConfirm = onLoadDay
            )
        }

        composable(route = DayNightManagerScreens.SickPlayers.rout) {
            SickPlayersContent(
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // The reports list is fetched through onRequestReports. bugReportsSnackMessage is a shared
        // flag, so the caller can raise the snackbar after that fetch.
        composable(route = DayNightManagerScreens.Reports.rout) {
            ReportsContent(
                bugReports = bugReports,
                snackMessage = bugReportsSnackMessage,
                onBugReportsRequest = onRequestReports,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                onOpenConversationClick = {
                    navController.navigate(DayNightManagerScreens.Conversation.rout)
                    conversationOpenRequest(it)
                }
            )
        }

        composable(route = DayNightManagerScreens.Conversation.rout) {
            ConversationContent(
                isConversationOpen = isConversationOpen,
                currentConversationTitle = currentConversationTitle,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                conversationModels = conversationModels,
                conversationMessage = currentConversationMessage,
                onSubmitConversation = onConversationSendRequest)
        }

        // snackBarData is owned by the caller, which sets it after onBugReportSend. Cancelling
        // calls onBugReportCancel and does not navigate on its own.
        composable(route = DayNightManagerScreens.BugReport.rout) {
            BugReportContent(
                onBugReportSendRequest = onBugReportSend,
                snackBarData = snackBarData,
                onCancelClick = onBugReportCancel,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }
        composable(route = DayNightManagerScreens.About.rout) {
            AboutContent(
                onInstagramRequest=onInstagramRequest,
                onWhatsAppRequest=onWhatsAppRequest,
                onMailRequest=onMailRequest,
                onCallRequest=onCallRequest,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // The silent screen reports errors through snackBarSilentErrorMessage, a String state,
        // rather than a Boolean flag. It leaves only through onCancel.
        composable(route = DayNightManagerScreens.Silent.rout) {
            SilentContent(
                isDay=isDay.value,
                selectablePlayers = silentSelectedPlayer,
                onLoadPlayer = onSilentLoadPlayers,
                snackBarData = snackBarSilentErrorMessage,
                onPlayerClick = onSilentPlayerClicked,
                onConfirm = onSilentConfirm,
                onCancel = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        composable(route = DayNightManagerScreens.Exit.rout) {
            ExitContent(
                isDay=isDay.value,
                onLoadPlayer = onExitConfirm,
                selectablePlayers = exitSelectablePlayers,
                exitSelectedPlayer = exitSelectedPlayer,
                onPlayerClick = onExitPlayerClick,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // The names are crossed here. The screen's onOpenConversationClick goes straight to
        // onOpenConversationRequest with no navigation. The screen's onOpenConversationRequest
        // navigates to DeveloperConversation and then calls conversationOpenRequest.
        composable(route = DayNightManagerScreens.DeveloperReport.rout) {
            DeveloperReportContent(
                bugReports = developerBugReports,
                onOpenConversationClick = onOpenConversationRequest,
                onCloseClick = onCloseConversationRequest,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                onOpenConversationRequest = {
                    navController.navigate(DayNightManagerScreens.DeveloperConversation.rout)
                    conversationOpenRequest(it)
                }

            )
        }
        // Here isConversationOpen, currentConversationTitle, conversationModels and
        // currentConversationMessage are the same MutableState and list instances used by the
        // Conversation destination. Writes on one screen show up on the other.
        composable(route = DayNightManagerScreens.DeveloperConversation.rout) {
            DeveloperConversationContent(
                isConversationOpen = isConversationOpen,
                hasData=hasData,
                currentConversationPhone = currentConversationPhone,
                currentConversationTitle = currentConversationTitle,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                conversationModels = conversationModels,
                conversationMessage = currentConversationMessage,
                onSubmitConversation = onConversationSendRequest,
                onLoadDataRequest = onLoadDataRequest
            )
        }

        composable(route = DayNightManagerScreens.GameRules.rout) {
            GameRulesContent(
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        composable(route = DayNightManagerScreens.Note.rout) {
            NoteContent(
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                }
            )
        }

        // onPrepareBackToGame is handed to the screen to fill backToGamePlayers. Picking a player
        // calls onBackToGame without navigating.
        composable(route = DayNightManagerScreens.BackToGame.rout) {
            BackToGameContent(
                onPrepareBackToGame=onPrepareBackToGame,
                players = backToGamePlayers,
                onBackToMainScreen = {
                    navController.navigate(DayNightManagerScreens.DayAndNight.rout)
                },
                onBackToGame = onBackToGame
            )
        }

    }
}
