/*
 * Builds the profile editing screen. NewProfileScreen keeps an edit flag and a temporary copy for
 * each of name, last name, phone and user name, and passes them with the callbacks to
 * NewProfileScreenContent inside a bottom sheet scaffold whose sheet holds NewProfileScreenSheet.
 * Effects keyed on model values copy new model values into the temporaries, close every edit mode
 * when disableEdit reports true, show non-empty snack messages, and expand or hide the sheet as
 * shouldConfirmPhone changes. NewEditableTex is a text field that checks phone input once it
 * reaches 11 characters. NewEditableIcon shows the edit, clear, progress and save controls for one
 * field.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.toEnglishNumber
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.ProfileScreenModel
import com.weltenia.mafia.ui.theme.koodak

/**
 * Opting in is required because SheetState, SheetValue and BottomSheetScaffold are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewProfileScreen(
    model: ProfileScreenModel,
    onExitRequest: () -> Unit,
    onCheckPhone: (String) -> Unit,
    onCheckUserName: (String) -> Unit,
    onSendCodeRequest: (String) -> Unit,
    onConfirmCode: (String) -> Unit,
    onChangeRequest: (ProfileChangeParameter, String) -> Unit,
) {

    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    // A Dp state starting at zero, handed to the content as the state holder itself rather than
    // its value.
    val height = remember {
        mutableStateOf(0.dp)
    }

    // There is one edit flag per field; all four start false and are cleared together by the
    // disableEdit effect below.
    val nameEditMode = remember {
        mutableStateOf(false)
    }

    val lastNameEditMode = remember {
        mutableStateOf(false)
    }

    val phoneEditMode = remember {
        mutableStateOf(false)
    }

    val userEditMode = remember {
        mutableStateOf(false)
    }

    // The temporaries are seeded from the model only on first composition, because remember has no
    // key; later model changes reach them only through the LaunchedEffects further down.
    val tempName = remember {
        mutableStateOf(model.name.value)
    }

    val tempLastName = remember {
        mutableStateOf(model.lastName.value)
    }

    val tempPhone = remember {
        mutableStateOf(model.phoneNumber.value)
    }

    val tempUserName = remember {
        mutableStateOf(model.userName.value)
    }

    val snackState = remember {
        SnackbarHostState()
    }

    // The effect is keyed on the event object, so it runs again whenever disableEdit gets a new
    // value. A true content closes all four edit modes, and a false one leaves them as they are.
    LaunchedEffect(key1 = model.disableEdit.value) {
        if (model.disableEdit.value.peekContent()) {
            nameEditMode.value = false
            lastNameEditMode.value = false
            phoneEditMode.value = false
            userEditMode.value = false
        }
    }

    // The SheetState is remembered: the scaffold state is remembered keyed on it, so a new one on
    // each recomposition would make a new, hidden sheet.
    val bottomSheetScaffold = rememberBottomSheetScaffoldState(remember {
        SheetState(
            skipPartiallyExpanded = false,
            density = density,
            initialValue = SheetValue.Hidden,
        )
    })

    // A snackbar is shown for each new snack value with a non-empty message. showSnackbar suspends
    // until the snackbar is dismissed, and a new key cancels the running effect.
    LaunchedEffect(key1 = model.snack.value, block = {
        if (model.snack.value.peekContent().message != "") {
            snackState.showSnackbar(model.snack.value.peekContent().message)
        }
    })
    // Each of these four effects overwrites the matching temporary when its model value changes,
    // so an edit in progress is replaced by the new model value.
    LaunchedEffect(key1 = model.name.value) {
        tempName.value = model.name.value
    }
    LaunchedEffect(key1 = model.lastName.value) {
        tempLastName.value = model.lastName.value
    }
    LaunchedEffect(key1 = model.phoneNumber.value) {
        tempPhone.value = model.phoneNumber.value
    }
    LaunchedEffect(key1 = model.userName.value) {
        tempUserName.value = model.userName.value
    }

    // The sheet follows shouldConfirmPhone: true expands it to show the code confirmation sheet,
    // and false hides it. Both calls suspend while the sheet animates.
    LaunchedEffect(model.shouldConfirmPhone.value) {
        val sheetState = bottomSheetScaffold.bottomSheetState
        if (model.shouldConfirmPhone.value) {
            sheetState.expand()
        } else {
            sheetState.hide()
        }
    }

    val bottomSheetState = rememberModalBottomSheetState(
        confirmValueChange = { it != SheetValue.Hidden }
    )

    RTLLayout {

        // With sheetPeekHeight at zero, nothing of the sheet is visible until the effect above
        // expands it. The sheet gets tempPhone, so it works on the number being edited, not the
        // saved one.
        BottomSheetScaffold(
            sheetContent = {
                NewProfileScreenSheet(
                    model,
                    onConfirmCode,
                    onSendCodeRequest,
                    tempPhone,
                )
            },
            scaffoldState = bottomSheetScaffold,
            sheetPeekHeight = 0.dp,
            snackbarHost = { SnackbarHost(hostState = snackState) },
        ) {
            // Invoked directly: the class can't stand in for the content function value at run
            // time.
            NewProfileScreenContent(
                height = height,
                density = density,
                tempName = tempName,
                tempLastName = tempLastName,
                model = model,
                tempPhone = tempPhone,
                onCheckPhone = onCheckPhone,
                tempUserName = tempUserName,
                onCheckUserName = onCheckUserName,
                nameEditMode = nameEditMode,
                lastNameEditMode = lastNameEditMode,
                phoneEditMode = phoneEditMode,
                userEditMode = userEditMode,
                focusManager = focusManager,
                onChangeRequest = onChangeRequest,
                onExitRequest = onExitRequest,
            )(it)
        }
    }
}

/**
 * An outlined text field for one profile value, enabled only in edit mode. The caller owns the
 * text and receives every change through onValueChange. In phoneMode the field counts characters
 * against 11 and checks the number format, reporting a bad format through onError and its own
 * error flag. That flag is OR-ed with the caller's isError.
 */
@Composable
fun NewEditableTex(
    isError: Boolean = false,
    modifier: Modifier = Modifier,
    isEditMode: Boolean,
    text: String,
    label: String,
    phoneMode: Boolean = false,
    onValueChange: (String) -> Unit,
    onError: (String) -> Unit,
) {
    // The phone-format flag is recomputed only when the new input is exactly 11 characters long,
    // so it keeps its last value while the text has any other length.
    var phoneError by remember {
        mutableStateOf(false)
    }
    val focusManger = LocalFocusManager.current

    Column(modifier = modifier.padding(horizontal = 0.dp, vertical = 4.dp)) {
        OutlinedTextField(
            value = text,
            onValueChange = {
                onValueChange(it)
                if (phoneMode && it.length == 11) {
                    // Focus is cleared as soon as the eleventh character arrives, whether or not
                    // the number turns out to be valid.
                    focusManger.clearFocus()
                    // mobile number: "09" followed by nine digits
                    val reg = Regex("^09\\d{9}")
                    // Digits pass through toEnglishNumber before matching. For example,
                    // 09123456789 passes, while 08123456789 fails on its second digit, sets the
                    // error flag and calls onError.
                    phoneError = !reg.matches(it.toEnglishNumber())
                    if (phoneError)
                        onError("فرمت شماره وارد شده صحیح نمی باشد")
                }
            },
            enabled = isEditMode,

            textStyle = TextStyle(
                color = Color.White,
                fontFamily = koodak
            ),
            label = {
                Text(
                    text = label,
                    color = Color.White,
                    fontFamily = koodak
                )
            },
            supportingText = {
                if (phoneMode) {
                    // The current length is shown against 11, for example 7/11, and converted with
                    // toPersianNumber.
                    Text(
                        text = "${text.length}/11".toPersianNumber(),
                        color = Color.White,
                        fontFamily = koodak
                    )
                }
            },
            isError = phoneError || isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (phoneMode) KeyboardType.Number else KeyboardType.Text,
            ),
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedContainerColor = Color.White.copy(alpha = 0.3f),
                disabledContainerColor = Color.Black.copy(alpha = 0.8f),
                focusedBorderColor = Color.Green,
                unfocusedBorderColor = Color.Gray,
                disabledBorderColor = Color.Gray
            )
        )
    }
}

/**
 * An action row for one editable field. Outside edit mode, only the edit icon (onClick) shows. In
 * edit mode the clear icon always shows, the spinner shows while isWaiting, and the save icon
 * shows when canSave, so the spinner and save icon can appear together.
 */
@Composable
fun NewEditableIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onClear: () -> Unit,
    onSave: () -> Unit,
    isEditMode: Boolean,
    canSave: Boolean = true,
    isWaiting: Boolean = false
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isEditMode)
            Icon(
                imageVector = Icons.Rounded.Edit,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        onClick()
                    },
                tint = Color.White
            )
        else {
            Icon(
                imageVector = Icons.Rounded.Clear,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        onClear()
                    },
                tint = Color.Red
            )

            if (isWaiting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(25.dp),
                    color = Color.White
                )
            }

            if (canSave) {
                Icon(
                    imageVector = Icons.Rounded.Save,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable {
                            onSave()
                        },
                    tint = Color.Green
                )
            }
        }
    }
}
