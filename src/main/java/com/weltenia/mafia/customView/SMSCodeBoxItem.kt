/*
 * Draws one single-character box of an SMS code entry row and moves focus between neighbouring
 * boxes as digits are typed or cleared. The caller owns the value and gets each accepted change
 * together with the focus manager.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun SMSCodeBoxItem(
    modifier: Modifier = Modifier,
    value: String,
    focusDirection: FocusDirection,
    onValueChange: (String, FocusManager) -> Unit
) {
    // The same focus manager is used here to move focus and is also handed to the caller on each
    // accepted change.
    val focusManager = LocalFocusManager.current
    val shape = RoundedCornerShape(5.dp)

    val textStyle = TextStyle(
        textAlign = TextAlign.Center, fontFamily = koodak
    )

    // All indicator colours are transparent, so the box shows only its gold rounded fill with no
    // underline.
    val colorScheme = TextFieldDefaults.colors(
        focusedTextColor = Color.Black,
        unfocusedTextColor = Color.Black,
        focusedContainerColor = gold,
        unfocusedContainerColor = gold,
        cursorColor = MaterialTheme.colorScheme.onPrimary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )

    // What is shown is the caller's value after FaNum.convert, while the callback gets the raw
    // edited text.
    TextField(
        value = FaNum.convert(value),
        onValueChange = {
            if (it.isNotEmpty()) {
                // Focus moves on for any non-empty text, even text that is rejected below. For
                // example, typing a second digit into a box showing "5" gives text of length 2.
                // Focus still moves on, but the callback is skipped, so the box keeps "5".
                focusManager.moveFocus(focusDirection)
            } else {
                // Deleting the only character leaves empty text, which sends focus back to the
                // previous box and is still passed on to the caller.
                focusManager.moveFocus(FocusDirection.Previous)
            }
            if (it.length <= 1)
                onValueChange(it, focusManager)
        },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
        ),
        maxLines = 1,
        shape = shape,
        colors = colorScheme
    )
}
