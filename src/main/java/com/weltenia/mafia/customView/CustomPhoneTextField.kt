/*
 * Renders an outlined phone-number field that keeps up to ten characters in its own state and
 * reports progress to the caller through three callbacks. Each keystroke goes through
 * handleValueChange, which filters the input, writes the state and then signals either completion
 * or incompleteness. The field shows that state after passing it through toPersianNumber. The
 * caller sends back the result of its own checking through isWaitingMode and the two validation
 * flags, which only drive the trailing icons.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * The parent cannot set or reset the text, because the characters live only in the remembered
 * phone state below.
 */
@Composable
fun CustomPhoneTextField(
    modifier: Modifier = Modifier,
    onClearPhone: () -> Unit,
    onPhoneFormatWrong: () -> Unit,
    onPhoneNumberFinished: (String) -> Unit,
    isWaitingMode: Boolean = false,
    phoneValidationCorrect: Boolean = false,
    phoneValidationWrong: Boolean = false
) {
    // Holds the input as returned by toEnglishNumber, so the callbacks and the length counter read
    // this value rather than what is displayed.
    val phone  = remember {  mutableStateOf("") }

    // Keyed on the state and the callbacks, so a new lambda is built when the parent passes
    // different callbacks. Input longer than ten characters is dropped without any callback, and
    // since the field's value comes from state, that extra keystroke never appears.
    val handleValueChange = remember(phone, onPhoneFormatWrong, onPhoneNumberFinished, onClearPhone) {
        { newPhone: String ->
            if (newPhone.length <= 10) {
                // A leading '0' is rejected instead of being stored
                if (newPhone.length == 1 && newPhone.toEnglishNumber() == "0") {
                    // The rejected single zero still reaches the completeness check below, so
                    // onClearPhone also fires right after this call.
                    onPhoneFormatWrong()
                } else {
                    phone.value = newPhone.toEnglishNumber()
                }

                // Check if phone number is complete
                if (newPhone.length == 10) {
                    // For example, typing the tenth digit of 9123456789 gives a length of 10 and
                    // passes that string here. Deleting one digit then gives a length of 9 and
                    // calls onClearPhone.
                    onPhoneNumberFinished(newPhone.toEnglishNumber())
                } else {
                    onClearPhone()
                }
            }
        }
    }

    // Forcing left-to-right direction keeps the digits laid out in entry order, whatever the
    // layout direction is.
    val textStyle = TextStyle(
        color = Color.White,
        fontFamily = koodak,
        textDirection = TextDirection.Ltr
    )

    OutlinedTextField(
        modifier = modifier,
        value = phone.value.toPersianNumber(),
        onValueChange = handleValueChange,
        label = {
            Text(
                text = "شماره تلفن",
                fontFamily = koodak,
                color = Color.White
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Rounded.Phone,
                contentDescription = null,
                tint = Color.White
            )
        },
        suffix = {
            Text(
                text = "+98".toPersianNumber(),
                fontFamily = koodak,
                color = Color.White
            )
        },
        supportingText = {
            Text(
                text = "${phone.value.length}/10".toPersianNumber(),
                fontFamily = koodak,
                color = Color.White
            )
        },
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        trailingIcon = {
            Row(
                modifier = Modifier.padding(4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The three flags are checked independently, so the spinner and both icons can
                // appear together if the caller sets more than one.
                if (isWaitingMode) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(25.dp),
                        color = mafiaRed,
                        strokeWidth = 1.dp,
                    )
                }
                if (phoneValidationCorrect) {
                    Icon(
                        imageVector = Icons.Rounded.CheckCircle,
                        contentDescription = null,
                        tint = Color.Green
                    )
                }
                if (phoneValidationWrong) {
                    Icon(
                        imageVector = Icons.Rounded.Error,
                        contentDescription = null,
                        tint = Color.Red
                    )
                }
            }
        }
    )
}
