/*
 * Draws a translucent bottom bar of role-distribution buttons, shown while at least one of four
 * visibility flags is true. Each flag also animates its own button in and out, so the bar itself
 * slides away only once all four are false. The object is a composable function value that reads
 * the MutableState flags during composition, so changing any flag elsewhere recomposes the bar.
 * The confirmation states isConfirmed and confirmClicked go to both the reset and confirm buttons,
 * so the two buttons share the same state.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class RoleDistributeAnimatedContent(
    private val startGameVisibility: MutableState<Boolean>,
    private val roleAssignVisibility: MutableState<Boolean>,
    private val roleRemoveVisibility: MutableState<Boolean>,
    private val confirmVisibility: MutableState<Boolean>,
    private val screenWidth: Float,
    private val onDistributeRole: () -> Unit,
    private val onUnassignedAllRoles: () -> Unit,
    private val isConfirmed: MutableState<Boolean>,
    private val confirmClicked: MutableState<Boolean>,
    private val roleVisibility: MutableState<Boolean>,
    private val onStartGame: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The bar's condition is the OR of the four button flags. For example, with only
        // confirmVisibility true, the bar stays up and holds just the confirm button.
        AnimatedVisibility(
            visible = startGameVisibility.value ||
                    roleAssignVisibility.value ||
                    roleRemoveVisibility.value ||
                    confirmVisibility.value
        ) {
                BottomAppBar(
                    containerColor = Color.Black.copy(alpha = 0.6f),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The buttons run left to right as distribute, reset, confirm, start.
                        // Hidden ones leave composition, and the Row centres whichever remain.
                        AnimatedVisibility(visible = roleAssignVisibility.value, content = { DistributeRoleButton(screenWidth, onDistributeRole) })
                        AnimatedVisibility(
                            visible = roleRemoveVisibility.value,
                            content = { ResetRolesButton(screenWidth, onUnassignedAllRoles, isConfirmed, confirmClicked, roleVisibility) }
                        )
                        // ConfirmButton receives the same confirmVisibility state that decides
                        // whether it is shown.
                        AnimatedVisibility(
                            visible = confirmVisibility.value,
                            content = { ConfirmButton(screenWidth, confirmVisibility, isConfirmed, confirmClicked) }
                        )
                        AnimatedVisibility(visible = startGameVisibility.value, content = { StartGameButton(screenWidth, onStartGame) })
                    }

                }


        }
    }
}
