/*
 * A reusable single-line outlined text field with white koodak-font styling, a leading icon,
 * status icons and an optional length cap with a counter. The caller owns the text: edits go out
 * through onValueChange and come back as value, with those over maxLength dropped here. The only
 * internal state is passwordShow, which drives both the eye icons in the trailing Row and the
 * visual transformation that masks a password field.
 */
package com.weltenia.mafia.screens.signupScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak

/**
 * The field keeps no copy of the text, so the caller must store what onValueChange delivers and
 * pass it back as value, or typing will show no change.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    leadingIcon:ImageVector,
    labelText:String,
    value:String,
    onValueChange:(String) -> Unit,
    isPassword:Boolean = false,
    maxLength:Int = Int.MAX_VALUE,
    keyboardType: KeyboardType = KeyboardType.Text,
    isWaiting:Boolean = false,
    isCorrect:Boolean = false,
    isError:Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    imeAction:ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled:Boolean = true
) {
    // The default Int.MAX_VALUE means no limit; only a smaller maxLength builds a counter,
    // otherwise supportingText stays null.
    val supportingText:(@Composable () -> Unit)? = if(maxLength < Int.MAX_VALUE){
        {
            // Example: value "abc" with maxLength 10 builds "3/10", and toPersianNumber is applied
            // to that whole string.
            Text(text = (value.length.toString() + "/" + maxLength).toPersianNumber(), color = Color.White, fontFamily = koodak)
        }
    }else null

    // passwordShow starts false, so a password field opens masked; remember keeps the flag across
    // recompositions but resets it if the field leaves the composition.
    var passwordShow by remember{ mutableStateOf(false) }

    // An edit longer than maxLength is dropped whole rather than cut down, so pasting 12
    // characters into a field limited to 10 leaves the old value unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = {
            if(it.length <= maxLength) onValueChange(it)
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle.copy(color = Color.White, fontFamily = koodak),
        label = {
            Text(
                text = labelText,
                modifier = Modifier,
                color = Color.White,
                fontFamily = koodak
            )
        },
        leadingIcon = {
            Icon(imageVector = leadingIcon, contentDescription = null, tint = Color.White)
        },
        trailingIcon = {
            Row(modifier = Modifier.padding(4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // isWaiting, isError and isCorrect are separate flags, and nothing here makes them
                // exclusive, so the Row can show more than one indicator side by side.
                if(isWaiting) CircularProgressIndicator(modifier = Modifier.size(25.dp), color = Color.White,strokeWidth = 2.dp)
                if(isError) Icon(imageVector = Icons.Rounded.Error,contentDescription = null, tint = Color.Red)
                if(isCorrect) Icon(imageVector = Icons.Rounded.CheckCircle,contentDescription = null, tint = Color.Green)
                // These two AnimatedVisibility blocks have opposite conditions, so exactly one eye
                // icon shows: Visibility while masked, VisibilityOff once revealed. A tap on
                // either one flips the same passwordShow.
                if(isPassword) AnimatedVisibility (visible = !passwordShow) {
                    Icon(imageVector = Icons.Rounded.Visibility,contentDescription = null, tint = Color.White, modifier = Modifier.clickable { passwordShow = !passwordShow })
                }
                if(isPassword) AnimatedVisibility (visible = passwordShow) {
                    // Flipping passwordShow also switches visualTransformation below between
                    // PasswordVisualTransformation and None, which keeps the shown icon and the
                    // masking in step.
                    Icon(imageVector = Icons.Filled.VisibilityOff,contentDescription = null, tint = Color.White, modifier = Modifier.clickable { passwordShow = !passwordShow })
                }
            }
        },
        supportingText = supportingText,
        visualTransformation =
        if(isPassword && !passwordShow)
            PasswordVisualTransformation()
        else
            VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(disabledContainerColor = Color.Gray),
    )
}
