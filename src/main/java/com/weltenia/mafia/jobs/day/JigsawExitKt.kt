/*
 * Runs a three-step day action in Compose. Step 1 shows the saw owner above two speaking rows
 * whose defence timers can be started and reset. Step 2 lets the user pick one of those two
 * players. Step 3 passes that pick to the exit view model and shows its progress screen. The only
 * control state is the step number in level, and the buttons only ever move it forward. When
 * progress finishes, each removed player is marked dead, moved from the live list to the deleted
 * list and traced, the saw fields in Status are cleared, and onFinish is called.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.speakingScreen.AnotherSpeakingRow
import com.weltenia.mafia.screens.voteResultAndExitScreens.ExitProgressScreen
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak
import kotlinx.coroutines.launch

@Composable
fun JigsawExitScreen(
    exitProgressViewmodel: ExitProgressViewmodel,
    onFinish: () -> Unit
) {


    // Holds at most one entry, because it is cleared and refilled each time level reaches 3.
    val exitPlayers = remember { mutableStateListOf<ExitPlayerModel>() }
    // 1 means speaking, 2 means choosing and 3 means exit progress; no code path lowers it.
    var level by remember { mutableIntStateOf(1) }
    // The step 2 confirm button shows only once this player's userId is not -1.
    var selectedPlayer by remember {
        mutableStateOf(
            PlayerUser()
        )
    }
    // Remembered, so the same instance and models survive recomposition.
    val jigsaw = remember {
        JigsawExit()
    }
    // This call is not inside remember, so it runs on every recomposition, and it runs before
    // models is indexed below.
    jigsaw.getSpeakingModel()

    // Reads the first two models once, so fewer than two models throws IndexOutOfBoundsException,
    // and later changes to originPlayer are not picked up here.
    val selector = remember {
        mutableStateListOf(
            jigsaw.models[0].originPlayer.value,
            jigsaw.models[1].originPlayer.value
        )
    }

    val scope = rememberCoroutineScope()

    // Keyed on level, so the effect restarts on every step change but acts only at 3, where the
    // single chosen player is handed to prepare before the progress screen uses the view model.
    LaunchedEffect(level) {
        if (level == 3) {
            val exitModel = ExitPlayerModel(selectedPlayer, false, false, false)
            exitPlayers.clear()
            exitPlayers.add(exitModel)
            exitProgressViewmodel.prepare(exitPlayers, DayJobID.JIGSAW_EXIT, false, -1)
        }
    }


    // Steps 1 and 2 share the scaffold and the owner header, while step 3 replaces them entirely.
    if (level != 3) {
        BackGroundScaffold(
            backGroundImage = R.drawable.citizen_background
        ){
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    modifier= Modifier.padding(16.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ){
                    // Shows the player whose userId matches Status.jigsawSawOwnerUserId.
                    PlayerSelectItem(
                        AllUsers.instance.getPlayerByUserID(Status.instance.jigsawSawOwnerUserId),
                        modifier = Modifier.fillMaxWidth(.3f)
                    )
                }

                if (level == 1) {


                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .clip(
                                shape = RoundedCornerShape(15.dp)
                            )
                            .background(Color.White)
                            .padding(8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "بازیکن بالا پس از صحبت ها باید یکی از دو بازیکن را اره کند",
                            modifier = Modifier.padding(8.dp),
                            fontFamily = koodak
                        )
                    }

                    LazyVerticalGrid(
                        columns = GridCells.Fixed(1)
                    ) {
                        // One row per model; the challenger is switched off, so only the origin
                        // start and refresh callbacks do anything.
                        items(jigsaw.models) { model ->
                            AnotherSpeakingRow(
                                speakingModel = model,
                                challengerOff = true,
                                onOriginStartRequest = {
                                    scope.launch {
                                        // Setting this flag starts the origin's turn. Refresh
                                        // restores originTimer to DEFENCE_TIME and clears the
                                        // flag, so the same row can be run again.
                                        model.isOriginSpeak.value = true
                                    }
                                },
                                onChallengerStartRequest = {},
                                onStartGunShot = {},
                                onChallengerRequest = {},
                                onOriginRefreshRequest = {
                                    model.originTimer.value =
                                        AllSettings.instance.getParameterValue(
                                            AppParameter.DEFENCE_TIME
                                        )
                                    model.isOriginSpeak.value = false
                                },
                                onChallengerRefreshRequest = {})

                        }
                    }


                    // Moves on without checking whether either player has spoken.
                    Button(
                        onClick = {
                            level=2
                        }){
                        Text(text = "مرحله بعد" , fontFamily = koodak)
                    }

                }


                if (level == 2) {



                    Box(
                        modifier= Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .clip(
                                RoundedCornerShape(15.dp)
                            )
                            .background(Color.White)
                            .padding(8.dp),
                        contentAlignment = Alignment.Center
                    ){
                        Text(text = "یک بازیکن را انتخاب کنید" , fontFamily = koodak)
                    }

                    // Offers only the two players from the speaking rows, and each new selection
                    // replaces selectedPlayer, so the last tap wins.
                    PlayerSelector(
                        columns = 2,
                        players = selector,
                        onSelect = {
                            selectedPlayer= it
                        }
                    )


                    // Confirming without a selection is prevented only by this check.
                    if (selectedPlayer.userId != -1)
                        Button(
                            onClick = {
                                level = 3
                            }
                        ) {
                            Text(text = "بی خیالش نمیشیم", fontFamily = koodak)
                        }


                }


            }
        }
    }

    // Shown in the same composition pass in which the effect above is launched; LaunchedEffect
    // runs after composition, so prepare is called after this screen first appears.
    if (level == 3) {
        ExitProgressScreen(
            exitProgressViewmodel = exitProgressViewmodel,
            onFinish = { deletedPlayers ->
                deletedPlayers.forEach {
                    // The live instance is fetched by userId instead of mutating the passed
                    // object, so the flags land on the object stored in AllUsers. nightKill
                    // records the current nightCount and the death is typed as VOTE.
                    val temp = AllUsers.instance.getPlayerByUserID(it.playerUser.userId).also {
                        it.dead = true
                        it.nightKill = Status.instance.nightCount
                        it.deathType = DeathType.VOTE
                    }
                    // Removing and then adding moves the player between the two lists. The trace
                    // is written after the state is updated, and once every player is handled the
                    // saw owner and selected ids in Status are reset before onFinish.
                    AllUsers.instance.playerUsersArray.remove(temp)
                    AllUsers.instance.deletedUsersArray.add(temp)
                    CreateGameTrace.createDayKill(temp)
                }
                Status.instance.jigsawSawOwnerUserId = -1
                Status.instance.jigsawSelectedUsersId.clear()
                onFinish()
            }
        )
    }


}
