/*
 * Runs a timed defence turn for the player chosen by Status.attarSelectedUserId, then a decision
 * step. A remembered level counter drives which block is shown. At level 1 the speaking row is
 * shown. A launched effect watching the model's origin timer moves the screen to level 2 and plays
 * the end sound. At level 2 a button moves it to level 3, where AttarDecideScreen receives the
 * caller's forgive and exit callbacks.
 */
package com.weltenia.mafia.jobs.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.screens.speakingScreen.NewSpeakingRow
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.shared.SoundEffect
import com.weltenia.mafia.shared.Status

@Composable
fun AttarDefenceScreen(
    model: SpeakerModel,
    onForgive: () -> Unit,
    onExitRequest: () -> Unit,
) {

    //for change screen level
    val level = remember { mutableIntStateOf(1) }

    //get context
    val context = LocalContext.current

    //if timer is zero level up
    LaunchedEffect(model.originTimer.value) {
        // The effect restarts whenever the timer value changes, so this check runs on every
        // change; a timer already at zero or below on first composition jumps straight to level 2.
        if (model.originTimer.value.toInt() <= 0) {
            level.intValue = 2
            // A new SoundEffect is created and started each time this branch runs.
            SoundEffect(context, R.raw.end_timer).start()
        }
    }


    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The player is looked up again on each recomposition of this row, using whatever
                // user id the shared Status instance holds at that moment.
                val player =
                    AllUsers.instance.getPlayerByUserID(Status.instance.attarSelectedUserId)
                NewSamplePlayerItem(
                    modifier = Modifier.weight(1f),
                    player = player,
                    color = Color.White
                )

                // Weights 1 and 3 give the player item a quarter of the row's width and the title
                // the other three quarters.
                Text(
                    text = "دفاعیه", modifier = Modifier.weight(3f), color = Color.White,
                    fontSize = 20.sp, textAlign = TextAlign.Center
                )
            }
            Box(modifier = Modifier.padding(top = 16.dp), contentAlignment = Alignment.TopStart) {
                if (level.intValue == 1)
                    // With challengerOff set, only the origin start callback acts, setting the
                    // model's isOriginSpeak to true; remember(model) keeps that lambda stable
                    // while the model is unchanged, and the other callbacks are no-ops.
                    NewSpeakingRow(speakingModel = model,
                        challengerOff = true,
                        onOriginStartRequest = remember(model) {
                            { model.isOriginSpeak.value = true }
                        },
                        onChallengerStartRequest = {},
                        onChallengerRequest = {},
                        onOriginRefreshRequest = {}
                    )

                // These are separate ifs rather than else branches, but level holds one value at a
                // time, so exactly one block shows for levels 1 to 3.
                if (level.intValue == 2)
                    Card(
                        modifier = Modifier
                            .fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = Color.Black.copy(alpha = 0.6f)
                        )
                    ) {

                        //defence time is over, go to the decision level
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            onClick = { level.intValue = 3 }
                        ) {
                            Text(text = "ادامه")
                        }

                    }
                if (level.intValue == 3)
                    // Each callback is wrapped in a lambda remembered per callback instance, so
                    // the decide screen gets the same lambda until the caller passes a new one.
                    AttarDecideScreen(
                        Modifier.padding(8.dp),
                        remember(onForgive){ { onForgive() } },
                        remember(onExitRequest) { { onExitRequest() } })
            }
        }
    }
}
