/*
 * A Material snackbar whose container color reports the outcome, mafiaRed for an error and
 * darkGreen otherwise, with white content.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

/** A snackbar showing message, red when it reports an error and green otherwise. */
@Composable
fun CustomSnackBar(message: String, isError: Boolean = false) {
    // isError defaults to false, so a call with only a message gets the green look.
    Snackbar(
        modifier = Modifier.padding(8.dp),
        containerColor = if (isError) mafiaRed else darkGreen,
        contentColor = Color.White
    ) {
        // Only the font is set here; the text takes its white color from contentColor.
        Text(text = message, fontFamily = koodak)
    }
}
