/*
 * Lays out a last-card screen on a translucent background scaffold. It shows a centred gold title,
 * looked up from GetString for the given card id, followed by either the card's explanation panel
 * or the caller's content. The jobVisibility flag picks between those two bodies. The
 * confirmVisibility flag alone decides whether the top bar holds a confirm button that calls
 * onConfirm. The card object comes from LastCardFactory and is used only for its explanation text.
 */
package com.weltenia.mafia.screens.voteResultAndExitScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold

@Composable
fun NewLastCardTempLate(
    lastCardId: LastCard.LastCardId,
    jobVisibility: Boolean,
    confirmVisibility: Boolean,
    onConfirm: () -> Unit,
    content: @Composable ColumnScope.(PaddingValues) -> Unit
){
    // The result is nullable, as the safe call below shows; a null card leaves the explanation
    // text empty rather than failing.
    val lastCard = LastCardFactory.createLastCard(lastCardId)

    BackGroundScaffold(
        alpha = 0.6f,
        topBar = {
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center){
                // When the button is hidden, the top bar keeps its full-width centred Box but
                // draws nothing inside it.
                if (confirmVisibility) {
                    Button(onClick = { onConfirm() }) {}
                }
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = GetString.getLastCardName(lastCardId),
                color = gold,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            // Without the job shown, the card's explanation is displayed instead of the caller's content
            if (!jobVisibility)
            {
                // Padding is applied before and after the background, so the black rounded panel
                // is inset 16 dp from the column edges and its text sits 8 dp inside the panel.
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(
                            Color.Black.copy(0.6f),
                            RoundedCornerShape(5.dp)
                        )
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "توضیحات کارت",
                            color = darkGreen,
                            fontSize = 19.sp
                        )
                        Text(
                            text = lastCard?.lastCardExplain ?: "",
                            color = Color.White,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Justify
                        )
                    }
                }
            }
            else{
                // The caller's content runs in this Column's scope and receives the scaffold's
                // inner padding values.
                content(padding)
            }

        }
    }
}
