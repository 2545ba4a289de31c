/*
 * Shows the defence round as a scaffold over the citizen background, with one NewSpeakingRow per
 * SpeakerModel. In each row the challenger is switched off and its callbacks are left empty. Timer
 * state lives in each model's isOriginSpeak and originTimer, so the rows and startRequest act on
 * the same shared list. The bottom button only hands control to onFinishClicked.
 */
package com.weltenia.mafia.screens.defenceScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.screens.dayAndNightManagerScreen.dayScreen.startRequest
import com.weltenia.mafia.screens.speakingScreen.NewSpeakingRow
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

/**
 * The defence round: each defender has a row with the defence timer (no challenger). Starting one
 * defender stops the others; refresh stops the row and gives back the full DEFENCE_TIME.
 */
@Composable
fun DefenceScreen(speakerModel: ArrayList<SpeakerModel>, onFinishClicked: () -> Unit) {
    // The finish button sits in the scaffold's bottom bar, so it stays visible however long the
    // defender list is.
    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
        alpha = 0.6f,
        bottomBar = { BottomBarButton(text = "پایان دفاعیه", onClick = onFinishClicked) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title sits outside the LazyColumn, so it does not scroll with the rows.
            Text(text = "دفاعیه", color = gold, fontSize = 22.sp, fontFamily = koodak)
            LazyColumn {
                // startRequest receives the whole list as well as this model, so it can change the
                // other rows too. On refresh, DEFENCE_TIME is read from AllSettings at each tap,
                // so a changed setting applies to the next reset.
                items(speakerModel) { model ->
                    NewSpeakingRow(
                        speakingModel = model,
                        challengerOff = true,
                        onOriginStartRequest = { startRequest(speakerModel, model) },
                        onChallengerStartRequest = {},
                        onChallengerRequest = {},
                        onOriginRefreshRequest = {
                            model.isOriginSpeak.value = false
                            model.originTimer.value = AllSettings.instance.getParameterValue(AppParameter.DEFENCE_TIME)
                        }
                    )
                }
            }
        }
    }
}
