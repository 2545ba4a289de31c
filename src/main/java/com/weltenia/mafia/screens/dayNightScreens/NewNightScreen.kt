/*
 * Renders the night phase as two columns: on the left a scrolling list of buttons, one per role in
 * jobItem, and on the right the night heading with the moderator's actions. Every button only
 * calls a callback supplied by the caller, so navigation and game changes happen outside this
 * screen. The screen reads shared state from Status.instance.nightCount and deadUserArray to
 * decide which controls appear. When a new job list arrives, an effect scrolls the list to the
 * first role whose job is not done yet.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ModeEdit
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

@Composable
fun NewNightScreen(
    jobItem: List<RoleID>,
    onStartJob: (roleID: RoleID) -> Unit,
    onSendOutMenu: () -> Unit,
    onMakeSilentMenu: () -> Unit,
    onBackToGameMenu: () -> Unit,
    onNoteMenu: () -> Unit,
    onBackFirst: () -> Unit,
    onBackPressed: () -> Unit,
    onInsidePlayer: () -> Unit,
    onOutSidePlayer: () -> Unit
) {

    val lazyListState = rememberLazyListState()
    // The effect is keyed on jobItem, so it runs again only when a different list is passed in. A
    // recomposition with the same list does not scroll again.
    LaunchedEffect(jobItem) {
        // Scroll to the first job that is not done yet, or to the top if all are done
        var selectedIndex = 0
        // The counter is raised before each check and lowered again on a match, so selectedIndex
        // ends as the position of the first unfinished job. For example, with [done, pending,
        // pending] the counter reaches 2 on the second role and drops back to 1, which gives 1. If
        // every job is done, selectedIndex stays 0.
        var index = 0
        for (role in jobItem) {
            index++
            val item = JobFactory().getNightRole(role)!!
            if (!item.jobDoneStatus()) {
                index--
                selectedIndex = index
                break
            }
        }
        // This jumps to the item at once, without animation.
        lazyListState.scrollToItem(selectedIndex)

    }

    // The system back gesture is intercepted while the screen is shown and handed to
    // onBackPressed.
    BackHandler(onBack = onBackPressed)

    BackGroundScaffold(
        backGroundImage = R.drawable.night,
        alpha = 0.6f
    ) {
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // The job list takes 40% of the row's width. The right column then fills the remaining
            // space.
            LazyColumn(modifier = Modifier.fillMaxWidth(0.4f),state=lazyListState ){
                nightJobItems(jobItem,onBackFirst,onStartJob)
            }
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top ,horizontalAlignment = Alignment.CenterHorizontally) {
                // The night number is formatted as an ordinal by GetString.getOrdinalNumber, using
                // the shared nightCount.
                Text(
                    text = "شب : ${GetString.getOrdinalNumber(Status.instance.nightCount)}",
                    color = gold,
                    fontSize = 25.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(16.dp))

                // While nightCount is 0, only the heading is shown. The player lists, the action
                // buttons and the note entry all appear from the next night on.
                if (Status.instance.nightCount!=0) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                        FloatingActionButton(
                            onClick = onOutSidePlayer,
                            containerColor = mafiaRed,
                            content = {
                                Text(text = "بازیکنان خارج شده", color = Color.White)
                            }
                        )
                        FloatingActionButton(
                            onClick = onInsidePlayer,
                            containerColor = darkGreen,
                            content = {
                                Text(text = "بازیکنان زنده", color = Color.White)
                            }
                        )

                    }
                    Column(modifier = Modifier
                        .padding(top = 8.dp)
                        .border(2.dp, gold, RoundedCornerShape(5.dp))
                        .padding(32.dp)
                        , verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
                        Button(onClick = onSendOutMenu, modifier = Modifier.fillMaxWidth(0.8f),content = {
                            Text("فرستادن بیرون", fontSize = 18.sp)
                        })
                        Button(onClick = onMakeSilentMenu, modifier = Modifier.fillMaxWidth(0.8f),content = {
                            Text(text = "سکوت کردن(14 بار)", fontSize = 18.sp)
                        })
                        // The return-to-game button appears only when at least one entry in
                        // deadUserArray has the SEND_OUT death type. Otherwise there is nobody to
                        // bring back.
                        if (deadUserArray.any { it.deathType==DeathType.SEND_OUT }){
                            Button(onClick = onBackToGameMenu, modifier = Modifier.fillMaxWidth(0.8f),content = {
                                Text(text = "بازگشت به بازی", fontSize = 18.sp)
                            })
                        }
                    }
                    // The whole row, both the label and the icon, is clickable and opens the note
                    // menu.
                    Row(modifier = Modifier.padding(top=8.dp).clickable (onClick = onNoteMenu), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                        Text(text = "یادداشت", color = gold, fontSize = 20.sp)
                        // The description is null, so accessibility services do not announce the
                        // icon separately from the label beside it.
                        Icon(imageVector = Icons.Rounded.ModeEdit, contentDescription = null, modifier = Modifier.size(50.dp), tint = gold)
                    }
                }
            }
        }



    }
}

/**
 * One button per night job, coloured by the job's own done/pending colour. onBackFirst is kept for
 * the list's caller; the buttons only start jobs.
 */
private fun LazyListScope.nightJobItems(
    jobItem: List<RoleID>,
    onBackFirst: () -> Unit,
    onStartJob: (roleID: RoleID) -> Unit
) {
    // The items have no explicit key, so each button is identified by its position in jobItem.
    items(jobItem) { role ->
        val job = JobFactory().getNightRole(role)
        Button(
            onClick = { onStartJob(role) },
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = job?.defaultColor() ?: mafiaRed)
        ) {
            // The label is the role's display name from GetString.getRoleName, not the job
            // object's own data.
            Text(text = GetString.getRoleName(role), color = Color.White)
        }
    }
}
