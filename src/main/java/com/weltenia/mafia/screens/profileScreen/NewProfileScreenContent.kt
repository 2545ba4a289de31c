/*
 * Lays out a profile-editing form: a row whose wider left column holds four editable text fields
 * (first name, last name, phone, username) and whose narrower right column holds a matching edit
 * icon for each, followed by a full-width logout button. All editable state arrives through the
 * constructor as MutableState objects owned by the caller, so the form only reads them and hands
 * them on. Each field and its icon share one edit-mode flag and one temporary-value state.
 * Validation and waiting flags come from the model, and saving, checking and logout are reported
 * out through the supplied callbacks. A single height state, handed to every field's layout
 * listener, also sets the height of every icon.
 */
package com.weltenia.mafia.screens.profileScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.Text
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
 * Implements the composable function type that takes PaddingValues, so an instance can be handed
 * directly to a slot expecting such content, such as a scaffold's content lambda, with all
 * collaborators fixed at construction.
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
    private val onChangeRequest: (ProfileChangeParameter, String) -> Unit,
    private val onExitRequest: () -> Unit,
) : @Composable (PaddingValues) -> Unit {
    /**
     * Reads each MutableState through .value during composition, so a change to any edit flag or
     * temporary value recomposes the form.
     */
    @Composable
    override fun invoke(it: PaddingValues) {

        // Applies the incoming padding first and then a further 16dp inset, so the content clears
        // the outer bars before adding its own margin.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(16.dp)
                .fillMaxWidth()
        ) {

            Row {


                // Weights 1 and 0.4 split the row's width out of a total of 1.4. For a 360dp row
                // the fields get about 257dp and the icons about 103dp.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // Each text field attaches a layout listener through onGloballyPositioned. The
                    // listener is remembered against the height state and density, so the same
                    // object is kept across recompositions while those two stay the same.
                    NewEditableTex(
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            FieldHeightListener(density = density, heightState = height)
                        }),
                        isEditMode = nameEditMode.value,
                        text = tempName.value,
                        label = "نام",
                        onValueChange = tempName.let { txt ->
                            remember(
                                txt
                            ) {
                                // The remember key is the MutableState object itself, not its
                                // text, so this callback is built once and not rebuilt on each
                                // keystroke.
                                NameChanged(txt)
                            }
                        },
                        onError = NameNoOp
                    )
                    NewEditableTex(
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            LastNameHeightListener(density = density, heightState = height)
                        }),
                        isEditMode = lastNameEditMode.value,
                        text = tempLastName.value,
                        label = "نام خانوادگی",
                        onValueChange = tempLastName.let { txt ->
                            remember(
                                txt
                            ) {
                                LastNameChanged(txt)
                            }
                        },
                        onError = LastNameNoOp
                    )


                    // The phone field shows an error while it is edited and not yet accepted by
                    // the server (model.phoneValidate). The username field below follows the same
                    // rule with userNameValidate.
                    NewEditableTex(
                        isError = phoneEditMode.value && !model.phoneValidate.value,
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            // Text shown is tempPhone passed through toPersianNumber, while the
                            // state itself keeps the value as entered.
                            PhoneHeightListener(density = density, heightState = height)
                        }),
                        isEditMode = phoneEditMode.value,
                        text = tempPhone.value.toPersianNumber(),
                        label = "شماره همراه",
                        phoneMode = true,
                        onValueChange = tempPhone.let { txt ->
                            remember(
                                onCheckPhone, txt
                            ) {
                                // Keyed on both the check callback and the state, so a new
                                // onCheckPhone from the caller produces a fresh handler.
                                PhoneChanged(onCheckPhone, txt)
                            }
                        },
                        onError = model.let {
                            remember(
                                it
                            ) {
                                // Unlike the name fields, whose onError is a fixed object, the
                                // phone error handler is built from the model and is rebuilt only
                                // when a different model is passed.
                                PhoneErrorSnackMessage(it)
                            }
                        }
                    )

                    NewEditableTex(
                        isError = userEditMode.value && !model.userNameValidate.value,
                        modifier = Modifier.onGloballyPositioned(remember(height, density) {
                            // The username field uses the same listener type as the first-name
                            // field, while last name and phone use their own listener types.
                            FieldHeightListener(density = density, heightState = height)
                        }),
                        isEditMode = userEditMode.value,
                        text = tempUserName.value,
                        label = "نام کاربری",
                        onValueChange = tempUserName.let { txt ->
                            remember(
                                onCheckUserName, txt
                            ) {
                                UserNameChanged(onCheckUserName, txt)
                            }
                        },
                        onError = UserNameNoOp
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(0.4f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each icon takes the same edit-mode state as its field, so both the click
                    // handler that enters editing and the cancel handler act on the flag that the
                    // text field reads. Cancel also receives the model and the temporary value.
                    // onSave is not wrapped in remember, so a new SaveName is created on every
                    // composition, carrying the focus manager, the change callback and the
                    // temporary name.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isEditMode = nameEditMode.value,
                        canSave = model.firstNameValidate.value,
                        isWaiting = model.firstNameWaiting.value,
                        onClick = remember(
                            nameEditMode
                        ) { EditNameOn(nameEditMode) },
                        onClear = remember(
                            nameEditMode, tempName, model
                        ) { CancelNameEdit(model, nameEditMode, tempName) },
                        onSave = SaveName(focusManager, onChangeRequest, tempName)
                    )

                    // Last name passes no canSave or isWaiting, so those take NewEditableIcon's
                    // defaults.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isEditMode = lastNameEditMode.value,
                        onClick = remember(
                            lastNameEditMode
                        ) { EditLastNameOn(lastNameEditMode) },
                        onClear = remember(
                            lastNameEditMode, tempLastName, model
                        ) { CancelLastNameEdit(model, lastNameEditMode, tempLastName) },
                        onSave = SaveLastName(focusManager, onChangeRequest, tempLastName)
                    )

                    // Saving is gated by the same phoneValidate flag that marks the field as an
                    // error. While editing, the icon's canSave and the field's isError are
                    // therefore always opposite, so a phone number can be saved exactly when it is
                    // not shown as an error.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isEditMode = phoneEditMode.value,
                        canSave = model.phoneValidate.value,
                        isWaiting = model.phoneWaiting.value,
                        onClick = remember(
                            phoneEditMode
                        ) { EditPhoneOn(phoneEditMode) },
                        onClear = remember(
                            phoneEditMode, tempPhone, model
                        ) { CancelPhoneEdit(model, phoneEditMode, tempPhone) },
                        onSave = SavePhone(focusManager, onChangeRequest, tempPhone)
                    )

                    // The username icon follows the phone pattern, with userNameValidate gating
                    // the save and userNameWaiting passed as the waiting flag.
                    NewEditableIcon(
                        modifier = Modifier.height(height.value),
                        isEditMode = userEditMode.value,
                        canSave = model.userNameValidate.value,
                        isWaiting = model.userNameWaiting.value,
                        onClick = remember(userEditMode) { EditUserNameOn(userEditMode) },
                        onClear = remember(
                            userEditMode, tempUserName, model
                        ) { CancelUserNameEdit(model, userEditMode, tempUserName) },
                        onSave = SaveUserName(focusManager, onChangeRequest, tempUserName)
                    )
                }

            }
            // Log out of this account (back to the login screen).
            Button(
                onClick = onExitRequest,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp)
            ) {
                // The label is a fixed string. Pressing the button calls onExitRequest directly,
                // with no confirmation step in this form.
                Text(text = "خروج از حساب کاربری")
            }
        }

    }
}
