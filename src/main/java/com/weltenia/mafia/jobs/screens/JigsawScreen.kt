/*
 * Two-step Compose night screen for the Jigsaw role. At step one the host picks either no players
 * or exactly three, and the picks go to Jigsaw().setAllSelected. The next step reads
 * Status.instance.jigsawSelectedUsersId. If that holds three ids, step two lists those whose role
 * is not JIGSAW and asks for one as the saw owner; otherwise the screen finishes at once. The
 * level state decides both what is drawn and what confirming does, and confirmVisibility gates
 * confirming at each step.
 */
package com.weltenia.mafia.jobs.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewMultiplePlayerSelector
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.jobs.night.Jigsaw
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun JigsawScreen(
    onFinish: () -> Unit,
    onCancel: () -> Unit,
){

    // Step counter: 1 is the three-player pick and 2 is the saw-owner pick; the code sets no other
    // values.
    var level by remember { mutableIntStateOf(1) }
    var confirmVisibility by remember { mutableStateOf(true) }
    // Remembered so the selectable list is built once, not on every recomposition.
    val selector = remember { Jigsaw().getSelectorForScreen() }

    var sawOwners = remember { mutableStateListOf<PlayerUser>() }
    val canGetSawPlayers = remember { mutableStateListOf<PlayerUser>() }

    // Keyed on level, so it reruns only when the step changes; clearing first keeps the lists from
    // collecting duplicate entries if it runs again.
    LaunchedEffect(level) {
        if(level == 2){
            sawOwners.clear()
            canGetSawPlayers.clear()
            Status.instance.jigsawSelectedUsersId.forEach { id ->
                sawOwners.add(AllUsers.instance.getPlayerByUserID(id))
            }
            // load user witch hasnt role jigsaw
            Status.instance.jigsawSelectedUsersId.forEach { id ->
                if(AllUsers.instance.getPlayerByUserID(id).userRoleId != RoleID.JIGSAW){
                    // For example, three picks that include one Jigsaw leave two candidates for
                    // step two.
                    canGetSawPlayers.add(AllUsers.instance.getPlayerByUserID(id))
                }
            }
        }
    }

    // At step one, zero picks go straight to onFinish, while three picks move to step two with
    // confirm hidden until an owner is chosen.
    val onNext = {
        if(level == 1){
            if(Status.instance.jigsawSelectedUsersId.size == 3){
                level = 2
                confirmVisibility = false
            } else {
                onFinish()
            }
        } else if (level == 2){
            onFinish()
        }
    }
    NightJobTemplate(confirmVisibility, RoleID.JIGSAW, onNext, { onCancel() }) {
        if(level == 1)
            NewMultiplePlayerSelector(
                players = selector,
                maxSelect = 3,
            ) { list ->
                // only 0 or 3 selected players allow confirming
                if(list.size == 0 || list.size == 3){
                    confirmVisibility = true
                } else {
                    confirmVisibility = false
                }
                Jigsaw().setAllSelected(list)
            }

        if(level == 2){
            // center cistom text in a card
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "صاحب اره را مشخص کنید",
                    modifier = Modifier.padding(16.dp),
                    fontFamily = koodak
                )
            }
            PlayerSelector(
                columns = if(canGetSawPlayers.size == 0) 1 else canGetSawPlayers.size,
                players = canGetSawPlayers,
            ){
                // Confirm only reappears after an owner is tapped, and each tap passes that player
                // to Jigsaw().setSelected.
                confirmVisibility = true
                Jigsaw().setSelected(it)
            }
        }

    }
}
