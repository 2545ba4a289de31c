/*
 * Builds the day-and-night game screen as a bottom sheet scaffold whose sheet starts hidden, with
 * an inner scaffold that hosts snackbars and draws DayAndNightRootGraph. The class only holds the
 * scaffold state, the activity, the nav controller and the snackbar state. Its invoke reads the
 * activity's view models during composition and hands their state holders, snapshot values and
 * methods to the graph as parameters and lambdas. The top-level composable builds an instance and
 * calls it right away, so the graph never touches the activity directly, only through these
 * callbacks.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.weltenia.mafia.graphs.DayAndNightRootGraph
import com.weltenia.mafia.graphs.DayAndNightRootGraphNoOp
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.RoleID

/**
 * Holds no state of its own beyond the four constructor values, so creating a new instance on each
 * composition, as the top-level function does, costs only an allocation.
 */
class DayAndNightManagerBottomSheetContent(
    private val scaffoldState: BottomSheetScaffoldState,
    private val activity: DayAndNightManagerActivity,
    private val navController: NavHostController,
    private val snackState: SnackbarHostState
) {

    /**
     * Declared as the invoke operator so an instance can be called like a composable function,
     * which is how the trailing parentheses in the top-level function render it.
     */
    @Composable
    operator fun invoke() {

        // A peek height of zero hides the sheet completely when collapsed, so it shows only when
        // scaffoldState expands it.
        BottomSheetScaffold(
            sheetPeekHeight = 0.dp,
            scaffoldState = scaffoldState,
            sheetContent = { SheetContent(activity, navController) }
        ) {
            // The snackbar host gets the activity as well as snackState, so snackbars are drawn by
            // SnackbarContent rather than the default host.
            Scaffold(
                snackbarHost = { SnackbarContent(snackState, activity) }
            ) { paddingValues ->
                val viewModel = activity.viewModel
                // The view models are read from the activity inside the content lambda, so each
                // composition uses whatever instances the activity holds at that moment.
                val reportScreenViewModel = activity.reportScreenViewModel
                val silentScreenViewModel = activity.silentScreenViewModel
                val exitScreenViewModel = activity.exitScreenViewModel
                val backToGameViewModel = activity.backToGameViewModel
                // The show flag of the old chips is gone: the graph passes the chosen job itself,
                // and the view model keeps it as the current job for the job's screen.
                val startNightJob: (RoleID) -> Unit = { viewModel.currentNightRoleId.value = it }
                // Like the night job lambda, this writes the chosen ID into view model state
                // rather than navigating, leaving the graph to show the screen for the current
                // job.
                val startDayJob: (DayJobID) -> Unit = { viewModel.currentDayJobID.value = it }
                // Day and night jobs save with the phase they ran in: true by day, false by night.
                val saveData: (Boolean) -> Unit = viewModel::saveData
                // One callback asks the view model for both the regular and the extra day lists,
                // regular first.
                val requestDayItems: () -> Unit = {
                    viewModel.getDayItems()
                    viewModel.getExtraDayItems()
                }
                // Back on the day/night screen opens the in-game drawer.
                val openDrawer: () -> Unit = { viewModel.drawerOpen.value = true }

                // Most arguments are state holders the graph can observe, but returnToPastModel
                // and defaultsSettings pass .value, a snapshot read when this composes.
                // newsCounter counts reports whose isOpen equals 1, so reports with flags 1, 0 and
                // 1 give 2. Callbacks that depend on the phase, such as onSaveEndOfDay,
                // onSilentConfirm and onExitConfirm, read isDay.value when they fire, not when
                // they are built. Opening and closing a conversation pass the strings "1" and "0"
                // to changeOpenStatus. onStartNewGame and onStartFresh both call startNewGame with
                // the activity.
                DayAndNightRootGraph(
                    onInstagramRequest = { viewModel.goToInstagram(activity) },
                    onWhatsAppRequest = { viewModel.goToWhatsapp(activity) },
                    onMailRequest = { viewModel.sendMail(activity) },
                    onCallRequest = { viewModel.makePhoneCall(activity) },
                    onLoadFile = activity::loadPickFile,
                    newsCounter = reportScreenViewModel.reports.count { it.isOpen == 1 },
                    nightJobItems = viewModel.nightJobItem,
                    dayJobItems = viewModel.dayJobItem,
                    dayExtraItems = viewModel.dayExtraJobItem,
                    onSaveEndOfDay = { viewModel.saveData(viewModel.isDay.value) },
                    onStartNightJob = startNightJob,
                    returnToPastModel = viewModel.allDataModel.value,
                    requestPastModel = viewModel::loadData,
                    onStartDayJob = startDayJob,
                    isDay = viewModel.isDay,
                    isDeveloper = reportScreenViewModel.isDeveloper,
                    onLoadDay = viewModel::onLoadDay,
                    isPermissionGranted = viewModel.isPermissionGranted,
                    onPermissionRequest = activity::requestGetAccessStorePermission,
                    onSaveData = saveData,
                    onDaySwitchRequest = viewModel::daySwitch,
                    onSettingsChange = viewModel::updateSettings,
                    fileName = viewModel.audioFileName,
                    defaultsSettings = viewModel.defaultSettings.value,
                    currentNightRoleID = viewModel.currentNightRoleId,
                    currentDayJob = viewModel.currentDayJobID,
                    exitProgressViewmodel = activity.exitProgressViewmodel,
                    onRequestDayItems = requestDayItems,
                    onRequestNightItems = viewModel::getNightJobItems,
                    onNewGameRequest = viewModel::newGameRequest,
                    isNewGameRequested = viewModel.isNewGameRequested,
                    onStartNewGame = { viewModel.startNewGame(activity) },
                    onBugReportSend = { title, report -> reportScreenViewModel.sendBugReport(title, report, viewModel.isDay) },
                    bugReports = reportScreenViewModel.reports,
                    silentSelectedPlayer = silentScreenViewModel.silentPlayers,
                    onSilentPlayerClicked = silentScreenViewModel::playerSelect,
                    onSilentConfirm = { silentScreenViewModel.confirm(viewModel.isDay.value) },
                    onRemoveMusic = viewModel::removeMusic,
                    snackBarData = reportScreenViewModel.bugReportSnackMessage,
                    snackBarSilentErrorMessage = silentScreenViewModel.snackBarErrorMessage,
                    onSilentLoadPlayers = { silentScreenViewModel.getSilentPlayers() },
                    exitSelectedPlayer = exitScreenViewModel.exitSelectedPlayers,
                    onExitPlayerClick = exitScreenViewModel::playerClicked,
                    onExitConfirm = { exitScreenViewModel.confirmExit(viewModel.isDay.value) },
                    exitSelectablePlayers = exitScreenViewModel.selectablePlayer,
                    onExitLoadPlayers = exitScreenViewModel::loadPlayers,
                    conversationModels = reportScreenViewModel.conversationModels,
                    onConversationSendRequest = reportScreenViewModel::sendMessage,
                    currentConversationMessage = reportScreenViewModel.currentConversationMessage,
                    conversationOpenRequest = reportScreenViewModel::getChat,
                    isConversationOpen = reportScreenViewModel.isConversationOpen,
                    onBugReportCancel = DayAndNightRootGraphNoOp,
                    developerBugReports = reportScreenViewModel.developerReports,
                    onLoadDataRequest = { reportScreenViewModel.loadData(activity) },
                    hasData = reportScreenViewModel.hasData,
                    onOpenConversationRequest = { reportScreenViewModel.changeOpenStatus("1", it) },
                    onCloseConversationRequest = { reportScreenViewModel.changeOpenStatus("0", it) },
                    currentConversationTitle = reportScreenViewModel.currentConversationTitle,
                    currentConversationPhone = reportScreenViewModel.currentConversationPhone,
                    requestGameChecker = viewModel::checkWin,
                    navController = navController,
                    onShareGameReportRequest = { activity.gameReportViewModel.share(activity) },
                    activityDrawerOpen = viewModel.drawerOpen,
                    onCheckPermission = { viewModel.checkPermission(activity) },
                    onRequestReports = { reportScreenViewModel.getReportsModels(true) },
                    onBackFirst = openDrawer,
                    onWin = { viewModel.isGameFinishedShown.value = true },
                    onStartFresh = { viewModel.startNewGame(activity) },
                    backToGamePlayers = backToGameViewModel.players,
                    onBackToGame = backToGameViewModel::backToGame,
                    onPrepareBackToGame = backToGameViewModel::loadSentOutPlayers,
                    bugReportsSnackMessage = reportScreenViewModel.bugReportSnackMessage
                )
            }
        }
    }

}

/**
 * The game-finished sheet, the snackbars and the day-and-night graph, bound to the activity's view
 * models.
 */
@Composable
fun DayAndNightManagerLayoutContent(
    scaffoldState: BottomSheetScaffoldState,
    activity: DayAndNightManagerActivity,
    navController: NavHostController,
    snackState: SnackbarHostState
) {
    // The first call builds the instance and the trailing call runs its invoke operator, which
    // emits the whole layout.
    DayAndNightManagerBottomSheetContent(scaffoldState, activity, navController, snackState)()
}
