/*
 * A red, full-width Material button with white 18 sp text in the koodak font; the day report and
 * settings screens put it in their bottom bar as the confirm action.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

/** The full-width confirm button placed in a screen's bottom bar. */
@Composable
fun BottomBarButton(text: String, onClick: () -> Unit) {
    // Padding comes after fillMaxWidth, so the button is inset 16 dp from each side and 8 dp from
    // top and bottom.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = mafiaRed)
    ) {
        Text(text = text, color = Color.White, fontSize = 18.sp, fontFamily = koodak)
    }
}
