/*
 * Renders a row of five single-character boxes for entering an SMS code and reports the joined
 * code through onDone. Each box keeps its character in its own remembered state, and its callback
 * stores the new character and may report all five joined in box order. When the caller's
 * smsNumber holds exactly five characters, the effect reports it and spreads it over the boxes.
 * Layout direction is fixed to left-to-right, so box order matches character order in any locale.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.customView.SMSCodeBoxItem

@Composable
fun SMSCodeBox(
    smsNumber: MutableState<String>,
    onDone: (String) -> Unit = {}
) {
    // These states survive recomposition but are never written back to smsNumber; only the effect
    // below reads smsNumber.
    var number1 by remember { mutableStateOf("") }
    var number2 by remember { mutableStateOf("") }
    var number3 by remember { mutableStateOf("") }
    var number4 by remember { mutableStateOf("") }
    var number5 by remember { mutableStateOf("") }

    // A complete five-digit code is reported and spread over the boxes
    LaunchedEffect(smsNumber.value) {
        // Any other length, shorter or longer, changes nothing. For "12345", number1 becomes "1"
        // and number5 becomes "5", in that order of indexes.
        if (smsNumber.value.length == 5) {
            onDone.invoke(smsNumber.value)
            number5 = smsNumber.value[4].toString()
            number4 = smsNumber.value[3].toString()
            number3 = smsNumber.value[2].toString()
            number2 = smsNumber.value[1].toString()
            number1 = smsNumber.value[0].toString()
        }
    }

    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {

            SMSCodeBoxItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                value = number1,
                focusDirection = FocusDirection.Next,
            ) { value, _ ->
                number1 = value
                // Edits to earlier boxes report only once box five is non-empty. For example,
                // boxes 9,2,3,4,5 with box one changed to "7" report "72345".
                if (number5.isNotEmpty()) onDone.invoke("$value$number2$number3$number4$number5")
            }
            SMSCodeBoxItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                value = number2,
                focusDirection = FocusDirection.Next
            ) { value, _ ->
                number2 = value
                // Same rule as box one: this box's new value takes its own position in the joined
                // code.
                if (number5.isNotEmpty()) onDone.invoke("$number1$value$number3$number4$number5")
            }
            SMSCodeBoxItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                value = number3,
                focusDirection = FocusDirection.Next
            ) { value, _ ->
                number3 = value
                if (number5.isNotEmpty()) onDone.invoke("$number1$number2$value$number4$number5")
            }
            SMSCodeBoxItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                value = number4,
                focusDirection = FocusDirection.Next
            ) { value, _ ->
                number4 = value
                if (number5.isNotEmpty()) onDone.invoke("$number1$number2$number3$value$number5")
            }
            SMSCodeBoxItem(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                value = number5,
                focusDirection = FocusDirection.Next
            ) { value, _ ->
                number5 = value
                // Box five reports every change, even an empty one or with earlier boxes empty.
                // Boxes "1","","3","4" plus "5" report "1345", which is shorter than five
                // characters.
                onDone.invoke(
                    "$number1$number2$number3$number4$value"
                )
            }
        }
    }
}
