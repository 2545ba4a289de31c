package com.weltenia.mafia.screens.profileScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.ProfileScreenModel

/**
 * Draws the profile form as two side-by-side columns: four editable fields on the left and their
 * edit/status icons on the right. The columns are not laid out as shared rows, so each icon lines
 * up with its field only by order and by the shared height. Reordering one column without the
 * other misaligns them.
 */
class NewProfileScreenContent(
    private val height: MutableState<Dp>,
    private val density: Density,
    private val tempName: MutableState<String>,
    private val tempLastName: MutableState<String>,
    private val model: ProfileScreenModel,
    private val tempPhone: MutableState<String>,
    private val onCheckPhone: (String) -> Unit,
    private val tempUserName: MutableState<String>,
    private val onCheckUserName: (String) -> Unit,
    private val nameEditMode: MutableState<Boolean>,
    private val lastNameEditMode: MutableState<Boolean>,
    private val phoneEditMode: MutableState<Boolean>,
    private val userEditMode: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val onChangeRequest: (String, Boolean) -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {

        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {

            // Weights 1f and 0.4f split the row about 71% / 29%. On a 360dp width minus 16dp
            // padding per side (328dp), fields get about 234dp and icons about 94dp.
            Row {


                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // The position callback is remembered per height/density pair, so it is not
                    // recreated on each recomposition. The icon column sizes itself from the same
                    // height state.
                    NewEditableTex(
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            NamePosition(density = density, height = height)
                        }),
                        editMode = nameEditMode.value,
                        text = tempName.value,
                        hint = "نام",
                        onValueChange = tempName.let { txt ->
                            remember(
                                txt
                            ) {
                                NameChange(txt)
                            }
                        },
                        onDone = NameCallback
                    )
                    NewEditableTex(
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            LastNamePosition(density = density, height = height)
                        }),
                        editMode = lastNameEditMode.value,
                        text = tempLastName.value,
                        hint = "نام خانوادگی",
                        onValueChange = tempLastName.let { txt ->
                            remember(
                                txt
                            ) {
                                LastNameChange(txt)
                            }
                        },
                        onDone = LastNameCallback
                    )


                    // The phone field stays view-only until model.phoneValidate is true. The
                    // username field below follows the same rule with userNameValidate.
                    NewEditableTex(
                        viewOnly = !model.phoneValidate.value,
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            PhonePosition(density = density, height = height)
                        }),
                        phoneEditMode.value,
                        toPersianNumber(tempPhone.value),
                        hint = "شماره همراه",
                        keyboardNumbers = true,
                        tempPhone.let { txt ->
                            remember(
                                onCheckPhone, txt
                            ) {
                                PhoneChange(onCheckPhone, txt)
                            }
                        },
                        model.let {
                            // Inside this let, it refers to model, not to the PaddingValues
                            // parameter of invoke.
                            remember(
                                it
                            ) {
                                PhoneCallback(it)
                            }
                        }
                    )

                    NewEditableTex(
                        viewOnly = !model.userNameValidate.value,
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            UserNamePosition(density = density, height = height)
                        }),
                        userEditMode.value,
                        tempUserName.value,
                        hint = "نام کاربری",
                        onValueChange = tempUserName.let { txt ->
                            remember(
                                onCheckUserName, txt
                            ) {
                                UserNameChange(onCheckUserName, txt)
                            }
                        },
                        onDone = UserNameCallback
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.4f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Every icon uses height.value so it matches the height of its field on the
                    // left.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isChanged = nameEditMode.value,
                        isAnswer = model.firstNameValidate.value,
                        waiting = model.firstNameWaiting.value,
                        editIcon = remember(
                            nameEditMode
                        ) { NameIconLeading(nameEditMode) },
                        leadIcon = remember(
                            nameEditMode, tempName, model
                        ) { NameIconTrailing(model, nameEditMode, tempName) },
                        onFocusChange = NameIconFocus(focusManager, onChangeRequest, tempName)
                    )

                    // Last name passes no isAnswer or waiting, so those take NewEditableIcon's
                    // defaults.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isChanged = lastNameEditMode.value,
                        editIcon = remember(
                            lastNameEditMode
                        ) { LastNameIconLeading(lastNameEditMode) },
                        leadIcon = remember(
                            lastNameEditMode, tempLastName, model
                        ) { LastNameIconTrailing(model, lastNameEditMode, tempLastName) },
                        onFocusChange = LastNameIconFocus(focusManager, onChangeRequest, tempLastName)
                    )

                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isChanged = phoneEditMode.value,
                        isAnswer = model.phoneValidate.value,
                        waiting = model.phoneWaiting.value,
                        editIcon = remember(
                            phoneEditMode
                        ) { PhoneIconLeading(phoneEditMode) },
                        leadIcon = remember(
                            phoneEditMode, tempPhone, model
                        ) { PhoneIconTrailing(model, phoneEditMode, tempPhone) },
                        onFocusChange = PhoneIconFocus(focusManager, onChangeRequest, tempPhone)
                    )

                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isChanged = userEditMode.value,
                        isAnswer = model.userNameValidate.value,
                        waiting = model.userNameWaiting.value,
                        editIcon = remember(userEditMode) { UserNameIconLeading(userEditMode) },
                        leadIcon = remember(
                            userEditMode, tempUserName, model
                        ) { UserNameIconTrailing(model, userEditMode, tempUserName) },
                        onFocusChange = UserNameIconFocus(focusManager, onChangeRequest, tempUserName)
                    )
                }

            }
        }

    }
}
