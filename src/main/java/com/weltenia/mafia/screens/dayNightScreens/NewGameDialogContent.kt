/*
 * Renders the body of a confirmation prompt warning that starting a new game erases all current
 * game data and asking whether to continue. The class is invoked like a composable function. The
 * confirm label runs the caller's start callback, while the cancel label only clears the
 * caller-owned request flag.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.darkGreen

class NewGameDialogContent(
    private val onStartNewGame: () -> Unit,
    private val isNewGameRequested: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Background comes before padding, so the 16dp inset lies inside the white 15dp rounded
        // card rather than around it.
        Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        RoundedCornerShape(15.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "با شروع بازی جدید تمامی اطلاعات بازی کنونی حذف خواهد شد\n" +
                        "آیا اطمینان دارید؟")
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Passed straight through: this label never touches isNewGameRequested, so any
                    // dismissal after starting is left to onStartNewGame.
                    Text(text = "شروع بازی جدید",
                        color = darkGreen,
                        modifier = Modifier.clickable(onClick = onStartNewGame))
                    Text(text = "لغو" , modifier = Modifier.clickable{
                        // Writing the shared MutableState recomposes whatever reads it; cancel
                        // does nothing else.
                        isNewGameRequested.value = false
                    })
                }
            }
    }
}
