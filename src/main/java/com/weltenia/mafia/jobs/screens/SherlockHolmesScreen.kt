/*
 * A three-step night action for the Sherlock Holmes role, drawn inside NightJobTemplate, where the
 * player picks a target, guesses its role and then sees whether the guess counts. The integer in
 * level selects which step's content is shown, and the template's confirm callback moves it
 * forward. Confirming with nothing chosen at step 0 or 1 ends the job at once through onFinishJob.
 * Otherwise step 2 shows the result, and confirming there passes the chosen player and role to
 * onFinishJob.
 */
package com.weltenia.mafia.jobs.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.jobs.night.SherlockHolmes
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.RoleID

/**
 * onFinishJob receives the selected player and guessed role, even when nothing was chosen;
 * onCancelJob is handed unchanged to the template.
 */
@Composable
fun SherlockHolmesScreen(
    onFinishJob : (PlayerUser, RoleID) -> Unit,
onCancelJob: () -> Unit
)
{


    // Current step (0, 1 or 2), remembered across recompositions so taps and confirms persist.
    var level = remember{
        mutableIntStateOf(0)
    }
    // A player whose userId is -1 is treated as "no player chosen" by the confirm logic.
    val getSelectedPlayer = remember{ mutableStateOf(PlayerUser()) }
    // RoleID.NULL is treated as "no role guessed".
    val getSelectedRole = remember{ mutableStateOf(RoleID.NULL) }
    // Nothing here changes this, so the template always receives true.
    val confirmVisibility = remember {
        mutableStateOf(true)
    }
    // Steps: 0 = pick a player, 1 = guess the role, 2 = show the result
    NightJobTemplate(confirmVisibility.value, RoleID.SHERLOCK_HOLMES , {
        when (level.intValue) {
            // Example: tapping a player with userId 7 and confirming moves to step 1; confirming
            // without a tap finishes with the unchanged selections.
            0 -> if (getSelectedPlayer.value.userId != -1)
                level.intValue = 1
            else onFinishJob(getSelectedPlayer.value, getSelectedRole.value)

            // RoleID.NULL is listed in the role grid, so picking it and confirming also ends the
            // job without showing a result.
            1 -> if (getSelectedRole.value != RoleID.NULL)
                level.intValue = 2
            else onFinishJob(getSelectedPlayer.value, getSelectedRole.value)

            // Only from step 2 does a non-empty guess reach onFinishJob.
            2 -> onFinishJob(getSelectedPlayer.value, getSelectedRole.value)
        }
    },onCancelJob){
        if (level.intValue == 0)
        LazyVerticalGrid(
            columns = GridCells.Fixed(4)
        ) {
            // Targets come from the selector of a fresh SherlockHolmes instance; a later tap
            // replaces the earlier choice.
            items(SherlockHolmes().selector) { player ->
                Text(
                    text = player.userName,
                    modifier = Modifier.clickable { getSelectedPlayer.value = player }
                )
            }
        }
        if (level.intValue == 1)
        LazyVerticalGrid(
            columns = GridCells.Fixed(4)
        ) {
            // Every RoleID value is offered, labelled by its enum name.
            items(RoleID.values()) { role ->
                Text(
                    text = role.name,
                    modifier = Modifier.clickable { getSelectedRole.value = role }
                )
            }
        }
        if (level.intValue == 2)
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A matching role is not enough: the guess fails if Sherlock is on vertigo or the
                // target, looked up again by id in AllUsers, has Smith protection enabled.
                val guessedRight = getSelectedPlayer.value.userRoleId == getSelectedRole.value
                        && !SherlockHolmes().isOnVertigo()
                        && !AllUsers.getInstance().getPlayerByUserID(getSelectedPlayer.value.userId).smithProtectedEnable
                // One of two fixed messages, chosen by guessedRight.
                Text(
                    text = if (guessedRight) "\u0639\u0645\u0644\u06cc\u0627\u062a \u0645\u0648\u0641\u0642\u06cc\u062a \u0622\u0645\u06cc\u0632 \u0628\u0648\u062f"
                    else "\u0639\u0645\u0644\u06cc\u0627\u062a \u0645\u0648\u0641\u0642\u06cc\u062a \u0622\u0645\u06cc\u0632 \u0646\u0628\u0648\u062f",
                    color = Color.White,
                    fontSize = 16.sp
                )
                // The icon and tint use the same result as the text.
                Icon(
                    imageVector = if (guessedRight)
                        Icons.Rounded.Check else Icons.Rounded.Cancel,
                    contentDescription = null,
                    modifier = Modifier.size(50.dp),
                    tint = if (guessedRight)
                        Color.Green else Color.Red
                )
            }
        }
            

        }

}
