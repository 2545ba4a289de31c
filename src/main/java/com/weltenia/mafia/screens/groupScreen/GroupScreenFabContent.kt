/*
 * Draws the screen's red floating action button with an add icon. A tap launches a coroutine on
 * the caller's scope. That coroutine sets the add flag to true and the edit flag to false, then
 * expands the scaffold's bottom sheet. The two flags are MutableState objects owned by the caller;
 * this class only writes them. GroupScreenFab is the composable entry that builds the class and
 * invokes it in one step.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.weltenia.mafia.R
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupScreenFabContent(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val addSheetState: MutableState<Boolean>,
    private val editSheetState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        FloatingActionButton(
            onClick = {
                scope.launch {
                    // The flags are set before the sheet expands, so the sheet opens with add
                    // selected and edit cleared rather than showing whichever form was last
                    // active.
                    setAddSheetOpen(addSheetState, true)
                    setEditSheetOpen(editSheetState, false)
                    scaffoldState.bottomSheetState.expand()
                }
            },
            containerColor = mafiaRed,
            contentColor = Color.White,
            content = {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = stringResource(id = R.string.add)
                )
            }
        )
    }
}

/**
 * A new GroupScreenFabContent is built on every recomposition; this is harmless because the class
 * keeps nothing but its constructor arguments.
 */
@Composable
fun GroupScreenFab(scope: CoroutineScope, scaffoldState: BottomSheetScaffoldState, add: MutableState<Boolean>, edit: MutableState<Boolean>) =
    GroupScreenFabContent(scope, scaffoldState, add, edit)()
