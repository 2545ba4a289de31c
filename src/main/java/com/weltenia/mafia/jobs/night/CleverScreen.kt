/*
 * Draws the Clever role's night action as a three-step flow that is driven by the shared level
 * counter. The class keeps no state of its own. Level, selectedKind and roleSelected come in as
 * Compose state, so any change made to them by the grids or the player picker recomposes Content
 * onto the matching step. The result step reads the chosen user or role from the Status singleton
 * and resolves it through AllUsers and AllRoles. Those choices must therefore be stored in Status
 * before level becomes 3, or that step draws nothing.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * All constructor values are shared Compose state owned by the caller, except clever, which
 * supplies the player list for the selector and the data for the role grid.
 */
class CleverScreen(private val level: MutableIntState, private val selectedKind: MutableState<String>, private val clever: Clever,
                   private val roleSelected: MutableState<Any?>) {

    // Level 1 picks the inquiry kind, level 2 picks the target, level 3 shows the result
    @Composable
    fun Content() {
        // A level value other than 1, 2 or 3 leaves this box empty.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart){
            if(level.intValue == 1){
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "استعلام نقش گرفته میشود و یا بازیکن",
                        fontSize = 22.sp,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Remember is keyed on the selectedKind state object, not its current value,
                    // so the grid content is built once and is rebuilt only if a different state
                    // object is passed in.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2), content = remember(selectedKind) { CleverInquiryKindGrid(selectedKind) }
                    )
                }
            }else if(level.intValue == 2){
                // Only an exact match with this literal shows the role grid; any other value, an
                // empty string included, falls through to the player selector.
                if(selectedKind.value == "نقش"){
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "استعلام کدام نقش گرفته خواهد شد؟",
                            fontSize = 22.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(4), content = remember(clever, roleSelected) { CleverRoleGrid(clever, roleSelected) }
                        )
                    }
                }else{
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "استعلام کدام بازیکن گرفته خواهد شد؟",
                            fontSize = 22.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                        // Choices come from clever.selector, and a new CleverPlayerPick is built
                        // as the handler on each composition of this branch.
                        PlayerSelector(
                            players = clever.selector,
                            onSelect = CleverPlayerPick()
                        )
                    }
                }
            }else if(level.intValue == 3){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Here -1 means no user was chosen. A chosen user takes precedence over a
                    // chosen role, so if both are set only the user's role is shown; if neither is
                    // set, the column stays empty.
                    if(Status.instance.cleverSelectedUserId != -1){
                        Text(
                            text = "بازیکن انتخاب شده نقش زیر را دارد",
                            fontSize = 22.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                        // Two lookups chain here: the user id gives the player, and that player's
                        // userRoleId gives the role to display.
                        RoleItem(Modifier.height(250.dp),
                            AllRoles.instance.getRoleByRoleId(
                                AllUsers.instance.getPlayerByUserID(
                                    Status.instance.cleverSelectedUserId
                                ).userRoleId), 0.6666667f, onClick = {})
                    }else if (Status.instance.cleverSelectedRoleId != RoleID.NULL){
                        Text(
                            text = "دارنده نقش انتخاب شده بازیکن زیر است",
                            fontSize = 22.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                        // The reverse lookup finds the player who holds the chosen role.
                        NewSamplePlayerItem(
                            player = AllUsers.instance.getPlayerByRoleId(Status.instance.cleverSelectedRoleId),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
