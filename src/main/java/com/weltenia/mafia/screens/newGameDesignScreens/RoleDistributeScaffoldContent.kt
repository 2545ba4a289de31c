/*
 * Assembles the full role distribution screen: a top bar, an animated bottom bar and the player
 * grid body, drawn by BackGroundScaffold over a wall image at 0.6 alpha. Visibility and
 * confirmation flags live in MutableState holders that the caller creates and passes in. Several
 * of them, such as roleVisibility, confirmClicked and isConfirmed, reach more than one section, so
 * a change made through one section can show in another. Callbacks are passed down unchanged, and
 * this class keeps no state of its own.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import com.weltenia.mafia.clases.PlayerUser
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import kotlinx.coroutines.CoroutineScope

/**
 * onFinisHJob is passed on as the top bar's onFinishJob. onUnassignedAllRoles goes to both the top
 * bar and the bottom bar.
 */
class RoleDistributeScaffoldContent(
    private val hideAndShowVisibility: MutableState<Boolean>,
    private val roleVisibility: MutableState<Boolean>,
    private val refreshRoleVisibility: MutableState<Boolean>,
    private val onUnassignedAllRoles: () -> Unit,
    private val confirmClicked: MutableState<Boolean>,
    private val finishRoleVisibility: MutableState<Boolean>,
    private val onFinisHJob: () -> Unit,
    private val startGameVisibility: MutableState<Boolean>,
    private val roleAssignVisibility: MutableState<Boolean>,
    private val roleRemoveVisibility: MutableState<Boolean>,
    private val confirmVisibility: MutableState<Boolean>,
    private val screenWidth: Float,
    private val onDistributeRole: () -> Unit,
    private val isConfirmed: MutableState<Boolean>,
    private val onStartGame: () -> Unit,
    private val alertShow: MutableState<Boolean>,
    private val onUnassignedRole: (PlayerUser) -> Unit,
    private val currentPlayer: MutableState<PlayerUser>,
    private val players: List<PlayerUser>,
    private val onGetRemainingRole: () -> Unit,
    private val scope: CoroutineScope,
    private val onShowRole: (PlayerUser) -> Unit,
    private val scaffoldState: BottomSheetScaffoldState
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The background image and its alpha are fixed here rather than taken as constructor
        // parameters.
        val wallImage = R.drawable.wall
        val contentAlpha = 0.6f

        // Wrapped in a lambda so the top bar is composed inside the scaffold's slot, not at this
        // point.
        val topBar: @Composable () -> Unit = { TestRoleDistributeTopBar(
            hideAndShowVisibility = hideAndShowVisibility,
            roleVisibility = roleVisibility,
            refreshRoleVisibility = refreshRoleVisibility,
            onUnassignedAllRoles = onUnassignedAllRoles,
            confirmClicked = confirmClicked,
            finishRoleVisibility = finishRoleVisibility,
            onFinishJob = onFinisHJob
        ) }

        // The instance is later invoked with no arguments in the bottom bar slot. screenWidth is
        // handed through unchanged.
        val bottomBar = RoleDistributeAnimatedContent(
            startGameVisibility = startGameVisibility,
            roleAssignVisibility = roleAssignVisibility,
            roleRemoveVisibility = roleRemoveVisibility,
            confirmVisibility = confirmVisibility,
            screenWidth = screenWidth,
            onDistributeRole = onDistributeRole,
            onUnassignedAllRoles = onUnassignedAllRoles,
            isConfirmed = isConfirmed,
            confirmClicked = confirmClicked,
            roleVisibility = roleVisibility,
            onStartGame = onStartGame
        )

        val body = RoleDistributeBodyContent(
            alertShow = alertShow,
            onUnassignedRole = onUnassignedRole,
            currentPlayer = currentPlayer,
            players = players,
            roleVisibility = roleVisibility,
            isConfirmed = isConfirmed,
            onGetRemainingRole = onGetRemainingRole,
            scope = scope,
            onShowRole = onShowRole,
            scaffoldState = scaffoldState
        )

        // The scaffold's padding values are passed to body, which applies them as padding on the
        // grid.
        BackGroundScaffold(
            backGroundImage = wallImage,
            alpha = contentAlpha,
            topBar = { topBar() },
            bottomBar = { bottomBar() },
            content = { body(it) }
        )
    }
}
