/*
 * Lays out the exit question and two buttons on a white rounded card. Both buttons reset
 * isBackPressed, the flag the caller's dialog depends on, and only the first also calls
 * onExitGameRequest.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.koodak

/**
 * Body of the exit confirmation dialog: "yes" runs onExitGameRequest, "no" closes the dialog.
 */
@Composable
fun StartupDialogContent(onExitGameRequest: () -> Unit, isBackPressed: MutableState<Boolean>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(15.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "آیا می خواهید از بازی خارج شوید؟", fontFamily = koodak)
        // SpaceAround gives both buttons equal room on either side across the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // The flag is cleared before onExitGameRequest runs, so the dialog is already marked
            // closed if the request returns without leaving the screen.
            Button(onClick = {
                isBackPressed.value = false
                onExitGameRequest()
            }) { Text(text = "بله", fontFamily = koodak) }
            Button(onClick = { isBackPressed.value = false }) {
                Text(text = "خیر", fontFamily = koodak)
            }
        }
    }
}
