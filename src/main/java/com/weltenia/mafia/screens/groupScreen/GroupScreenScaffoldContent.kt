/*
 * Lays out the group screen from state owned by the caller, without keeping any of its own. The
 * add, edit, currentGroup and groupName holders, the coroutine scope and the bottom-sheet state
 * are passed to the add button and to each grid item's long-press handler. Taps go through
 * GroupItemOnClick to the caller's onClick. Groups are read through groups.value during
 * composition, so assigning a new list recomposes the grid or the notice. Changing the existing
 * ArrayList in place is not observed.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.database.entitties.Groups
import kotlinx.coroutines.CoroutineScope

// Scaffold of the group screen: snackbar host, add button, and the
// wall background with a two-column grid of groups, or a notice when
// there are no groups.
@Composable
fun GroupScreenScaffoldContent(
    messageState: SnackbarHostState,
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    add: MutableState<Boolean>,
    edit: MutableState<Boolean>,
    groups: MutableState<ArrayList<Groups>>,
    onClick: (Groups) -> Unit,
    currentGroup: MutableState<Groups?>,
    groupName: MutableState<String>
) {
    // The trailing () calls whatever GroupScreenSnackbarHost returns, with messageState and
    // snackMessage as its inputs.
    Scaffold(
        snackbarHost = {
            GroupScreenSnackbarHost(messageState, snackMessage)()
        },
        floatingActionButton = {
            GroupScreenFab(
                scope = scope,
                scaffoldState = scaffoldState,
                add = add,
                edit = edit
            )
        }
    ) { paddingValue ->
        Image(
            painter = painterResource(R.drawable.wall),
            contentDescription = null, contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // The image ignores paddingValue, so it fills the screen behind the scaffold bars. The Box
        // applies the scaffold padding and then 16dp more, so the grid or notice sits inside both.
        Box(
            modifier = Modifier
                .padding(paddingValue)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An empty list shows the centred notice instead of an empty grid.
            if (groups.value.size > 0)
                LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                    // The list is read once, so the item count and every index lookup use the same
                    // instance during this grid pass.
                    val grp = groups.value
                    // Indices run from 0 to size-1. For three groups that is 0, 1 and 2, laid out
                    // as two rows of two cells and one cell.
                    items(grp.size) {
                        val group = grp[it]
                        // Each item builds its own click and long-press handlers, bound to that
                        // item's group.
                        GroupItem(
                            group,
                            onClick = GroupItemOnClick(onClick, group),
                            onLongClick = GroupItemActions(
                                group,
                                scope,
                                add,
                                edit,
                                currentGroup,
                                groupName,
                                scaffoldState
                            )
                        )
                    }
                }
            else
                Text(
                    "هیچ گروهی وجود ندارد",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
        }
    }
}
