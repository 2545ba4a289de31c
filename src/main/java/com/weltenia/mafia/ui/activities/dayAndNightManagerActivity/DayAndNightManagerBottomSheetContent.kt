package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.graphs.DayAndNightRootGraph

/**
 * Builds the day-and-night screen tree from the activity's view models, so the graph below
 * receives plain values and callbacks instead of the view models themselves.
 */
class DayAndNightManagerBottomSheetContent(
    private val scaffoldState: BottomSheetScaffoldState,
    private val activity: DayAndNightManagerActivity,
    private val navController: NavHostController,
    private val snackState: SnackbarHostState
) {

    /**
     * The operator form lets a caller run an instance like a composable function, for example
     * content().
     */
    @Composable
    operator fun invoke() {

        BottomSheetScaffold(
            sheetPeekHeight = 0.dp,
            scaffoldState = scaffoldState,
            sheetContent = { SheetContent(activity, navController) }
        ) {
            // The inner Scaffold exists to host snackbars from the activity, shown above the graph
            // but inside the sheet scaffold.
            Scaffold(
                snackbarHost = { SnackbarContent(snackState, activity) }
            ) { paddingValues ->
                val nightJobItem = activity.viewModel.nightJobItem
                val nightRoleId = activity.viewModel.currentNightRoleId
                val isDay = activity.viewModel.isDay
                // Bound references let the graph call view model methods without holding a
                // reference to the view model.
                val dayIndexChange: (dayIndex: Int) -> Unit = activity.viewModel::dayIndexChange
                val dayJobItem = activity.viewModel.dayJobItem
                val dayJobId = activity.viewModel.currentDayJobID
                val addPlayerAction: (newDayJobId: Int) -> Unit = activity.viewModel::addPlayerAction
                val defaultSetting = activity.viewModel.defaultSettings.value

                val audioFileName = activity.viewModel.audioFileName
                val isPermissionGranted = activity.viewModel.isPermissionGranted

                val allDataModel = activity.viewModel.allDataModel.value
                val adminRoleInitializePlayer = activity.viewModel::adminRoleInitializePlayer


                // The show flag is ignored. Only the job id and the ACTION kind reach the view
                // model, so a call with false still changes the state.
                val actionStateChange: (newShowDayJobId: Int, show: Boolean) -> Unit = { newShowDayJobId, _ ->
                    activity.viewModel.stateChange(newShowDayJobId, DayJobEnum.ACTION)
                }

                // As with actionStateChange, only the id and the EXIT_PLAYER kind are passed on,
                // and the Boolean has no effect.
                val exitPlayerStateChange: (newShowDayJobId: Int, show: Boolean) -> Unit = { newShowDayJobId, _ ->
                    activity.viewModel.stateChange(newShowDayJobId, DayJobEnum.EXIT_PLAYER)
                }
                // The sheet's state belongs to the activity, so the graph asks the activity to
                // open it rather than touching scaffoldState.
                val requestOpenSheet: () -> Unit = {
                    activity.openBottomSheet()
                }

                val dayExtraJobItem = activity.viewModel.dayExtraJobItem

                // These three callbacks take no id. They switch the view model to a fixed
                // DayJobEnum state: REPORT, LOGOUT or the developer toggle.
                val reportChange: () -> Unit = {
                    activity.viewModel.stateChange(DayJobEnum.REPORT)
                }
                val newGameRequest : () -> Unit = activity.viewModel::newGameRequest
                val newGameRequested = activity.viewModel.isNewGameRequested

                val logoutChange: () -> Unit = {
                    activity.viewModel.stateChange(DayJobEnum.LOGOUT)
                }
                val isDeveloperChange: () -> Unit = {
                    activity.viewModel.isDeveloperChange()
                }
                val bugSnackBarMessage = activity.reportScreenViewModel.bugReportSnackMessage
                val silentListPlayer = activity.silentScreenViewModel.silentPlayers
                val silentListPlayerSelect:(PlayerUser) -> Unit = activity.silentScreenViewModel::playerSelect
                val snackSilentPlayerMessage = activity.silentScreenViewModel.snackBarErrorMessage
                val selectedPlayerForExit = activity.exitScreenViewModel.exitSelectedPlayers
                val selectedPlayerForExitChange: (PlayerUser) -> Unit = activity.exitScreenViewModel::playerClicked
                val selectableUserByExit = activity.exitScreenViewModel.selectablePlayer
                // This callback is passed to the graph under the name playRingtone.
                val removeMusic: () -> Unit = activity.viewModel::removeMusic

                // Keep the same reference across recompositions while the view model stays the same
                val backToGameViewModel = activity.backToGameViewModel
                val getPlayers = remember(backToGameViewModel) { backToGameViewModel::getPlayers }

                // The graph always starts at index 0. Later index changes flow back through
                // dayIndexChange.
                DayAndNightRootGraph(
                    addPlayerAction = addPlayerAction,
                    actionStateChange = actionStateChange,
                    exitPlayerStateChange = exitPlayerStateChange,
                    dayIndexChange = dayIndexChange,
                    requestOpenSheet = requestOpenSheet,
                    startIndex = 0,
                    nightJobChipsList = nightJobItem,
                    dayJobChipsList = dayJobItem,
                    dayExtraJobItemList = dayExtraJobItem,
                    selectedPlayerForExit = selectedPlayerForExit,
                    selectedPlayerForExitChange = selectedPlayerForExitChange,
                    defaultSetting = defaultSetting,
                    adminRoleInitializePlayer = adminRoleInitializePlayer,
                    isPermissionGranted = isPermissionGranted,
                    adminModel = allDataModel,
                    audioFileName = audioFileName,
                    isDay = isDay,
                    isDeveloper = activity.reportScreenViewModel.isDeveloper,
                    isDeveloperChange = isDeveloperChange,
                    reportChange = reportChange,
                    nightRoleId = nightRoleId,
                    dayJobIdChange = dayJobId,
                    logoutChange = logoutChange,
                    newGameRequest = newGameRequest,
                    newGameRequested = newGameRequested,
                    bugReportSnackMessage = bugSnackBarMessage,
                    bugReportChangeText = activity.reportScreenViewModel::bugReportChangeText,
                    snackSilentPlayerMessage = snackSilentPlayerMessage,
                    sendBugReport = activity.reportScreenViewModel::sendBugReport,
                    addBugScreenshot = activity.reportScreenViewModel::addBugScreenshot,
                    silentListPlayer = silentListPlayer,
                    silentListPlayerSelect = silentListPlayerSelect,
                    requestGetAccessStorePermission = activity::requestGetAccessStorePermission,
                    playRingtone = removeMusic,
                    selectableUserByExit = selectableUserByExit,
                    bugReportList = activity.reportScreenViewModel.reports,
                    getContactNameByPhone = activity::getContactNameByPhone,
                    currentConversationMessage = activity.reportScreenViewModel.currentConversationMessage,
                    messageChange = activity.reportScreenViewModel::messageChange,
                    conversationModels = activity.reportScreenViewModel.conversationModels,
                    conversationIsOpen = activity.reportScreenViewModel.isConversationOpen,
                    closeConversation = activity.reportScreenViewModel::closeConversation,
                    developerReportList = activity.reportScreenViewModel.developerReports,
                    hasData = activity.reportScreenViewModel.hasData,
                    getData = activity.reportScreenViewModel::getData,
                    cancelRequestPage = activity.reportScreenViewModel::cancelRequestPage,
                    currentConversationTitle = activity.reportScreenViewModel.currentConversationTitle,
                    currentConversationPhone = activity.reportScreenViewModel.currentConversationPhone,
                    currentConversationTitleChange = activity.reportScreenViewModel::currentConversationTitleChange,
                    navController = navController,
                    createNewGame = activity.viewModel::createNewGame,
                    drawerIsOpen = activity.viewModel.drawerOpen,
                    newGame = activity.viewModel::newGame,
                    canInstallApk = activity.viewModel::canInstallApk,
                    reBootLaunch = activity.viewModel::reBootLaunch,
                    takeScreenShot = activity.reportScreenViewModel::takeScreenShot,
                    screenShot = activity.reportScreenViewModel.bugReportSnackMessage,
                    playerList = activity.backToGameViewModel.players,
                    backToGame = activity.backToGameViewModel::backToGame,
                    getPlayers = getPlayers,
                    exitProgressModel = activity.exitProgressViewmodel
                )
            }
        }
    }

}
