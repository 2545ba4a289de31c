/*
 * Shows a list of groups and lets the user add a group or edit or delete one through a bottom
 * sheet that opens over the list. GroupScreen keeps the UI state: the typed name, two flags that
 * choose which sheet form to show, and the group picked for editing. The floating button and each
 * row's edit button set those values and expand the sheet. Each button in the sheet hides it,
 * clears its flag and hands off to the caller's callback. Snackbar text arrives through
 * snackMessage, and after it is shown the screen writes back an empty message.
 */
package com.weltenia.mafia.screens.groupScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.database.entitties.Groups
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Form for renaming a group, with edit, cancel and delete buttons; it holds no state of its own
 * and only forwards events to the caller.
 */
@Composable
fun EditGroupBottomSheet(
    groupName: String,
    onValueChange: (String) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // The constant key makes this run once each time the form enters composition, which happens
    // each time the edit flag becomes true. The 50 ms delay holds the focus request until after
    // the first frame, so the name field takes focus when the sheet opens.
    LaunchedEffect("") {
        delay(50)
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The field only displays groupName, so typed text appears only after onValueChange feeds
        // the new value back into the caller's state.
        OutlinedTextField(
            value = groupName,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth(.95f)
                .focusRequester(focusRequester),
            label = {
                Text(stringResource(id = R.string.group_name))
            },
            placeholder = {
                Text(stringResource(id = R.string.enter_group_name), color = Color.Gray)
            },
            singleLine = true
        )
        Spacer(Modifier.height(16.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The three buttons share the row's width equally because each has weight 1f.
            Button(
                onClick = onEdit,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            ) { Text(stringResource(id = R.string.edit)) }
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            ) { Text(stringResource(id = R.string.cancel)) }
            Button(
                onClick = onDelete,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp),
            ) { Text(stringResource(id = R.string.delete)) }
        }
    }
}

/**
 * The caller owns the list, the snackbar message and what each action does; this function owns
 * only the sheet's UI state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupScreen(
    snackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    onGroupNameChange: (String) -> Unit,
    groups: MutableState<ArrayList<Groups>>,
    onCancel: () -> Unit,
    onClick: (Groups) -> Unit,
    onEdit: (Groups) -> Unit,
    onDelete: (Groups) -> Unit,
    onDesignRequest: () -> Unit
) {
    //region variables
    var snackBarHostState = remember { SnackbarHostState() }
    // Shared by both sheet forms; it is cleared for an add and filled with the group's current
    // name for an edit.
    var groupName by remember { mutableStateOf("") }
    // add and edit are set in pairs by the handlers below, so at most one form is shown at a time.
    var add by remember { mutableStateOf(false) }
    var edit by remember { mutableStateOf(false) }
    // Holds the group whose edit button was last pressed; until then it is a default Groups(), and
    // only the edit form's callbacks read it.
    var currentGroup by remember { mutableStateOf(Groups()) }
    var density = LocalDensity.current
    // The sheet starts Hidden. With a peek height of 0 and swiping turned off, it opens only
    // through the expand() calls in the click handlers.
    var scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            skipPartiallyExpanded = false,
            density = density,
            initialValue = SheetValue.Hidden
        )
    )
    // hide() and expand() are suspend functions, so the click handlers launch them in this scope.
    val scope = rememberCoroutineScope()
//endregion

    LaunchedEffect(snackMessage.value) {
        // An empty message means there is nothing to show. It also ends the run that the reset
        // below causes, because that reset changes the key.
        if (snackMessage.value.peekContent().message == "") return@LaunchedEffect
        // showSnackbar suspends until the snackbar is dismissed or times out, so the message is
        // only cleared after it has been displayed.
        snackBarHostState.showSnackbar(snackMessage.value.peekContent().message)
        delay(100)
        // Writing a new trigger that holds an empty message marks the message as handled.
        snackMessage.value = MutableStateTrigger(SnackBarData("", false))
    }
    //region Main Body
    RTLLayout() {
        // The sheet content depends on the two flags; when both are false the sheet is empty.
        BottomSheetScaffold(sheetContent = {
            if (add) {
                // Confirming does not pass the name along, because onGroupNameChange has already
                // sent it to the caller on every keystroke. The flag is cleared right away and
                // does not wait for hide() to finish.
                AddGroupBottomSheet(
                    groupName = groupName,
                    onValueChange = {
                        groupName = it
                        onGroupNameChange(it)
                    },
                    onConfirm = {
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                        add = false
                        onDesignRequest()
                    },
                    onCancel = {
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                        add = false
                        onCancel()
                    }
                )
            }
            if (edit) {
                // onEdit and onDelete receive currentGroup as it was captured when the row was
                // chosen. The new name reaches the caller separately through onGroupNameChange.
                EditGroupBottomSheet(
                    groupName = groupName,
                    onValueChange = {
                        groupName = it
                        onGroupNameChange(it)
                    },
                    onEdit = {
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                        edit = false
                        onEdit(currentGroup)
                    },
                    onDelete = {
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                        edit = false
                        onDelete(currentGroup)
                    },
                    onCancel = {
                        scope.launch { scaffoldState.bottomSheetState.hide() }
                        edit = false
                        onCancel()
                    }
                )
            }
        }, scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            sheetSwipeEnabled = false,
            content = {
                Scaffold(
                    snackbarHost = { SnackbarHost(snackBarHostState) },
                    floatingActionButton = {
                        FloatingActionButton(onClick = {
                            groupName = ""
                            edit = false
                            add = true
                            scope.launch { scaffoldState.bottomSheetState.expand() }
                        }) { Text("+") }
                    }
                ) { paddingValues ->
                    LazyColumn(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                    ) {
                        // The list is read from groups.value, so it recomposes when a new list is
                        // assigned to that state. Changing the ArrayList in place does not notify
                        // Compose.
                        items(groups.value) { group ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onClick(group) }
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weight lets the name take all the width the edit button
                                // leaves free.
                                Text(group.groupName, modifier = Modifier.weight(1f))
                                // Fills in the name from the group so the form opens showing its
                                // current name. Tapping elsewhere on the row goes to onClick
                                // instead.
                                OutlinedButton(onClick = {
                                    currentGroup = group
                                    groupName = group.groupName
                                    add = false
                                    edit = true
                                    scope.launch { scaffoldState.bottomSheetState.expand() }
                                }) { Text(stringResource(id = R.string.edit)) }
                            }
                        }
                    }
                }
            })
    }
    //endregion
}

/**
 * Form for naming a new group, with confirm and cancel buttons; it keeps no state and forwards
 * every event to the caller.
 */
@Composable
fun AddGroupBottomSheet(
    groupName: String,
    onValueChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {

    Column(
        modifier = Modifier
            .padding(32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ImeAction.Done only changes the keyboard's action key. No keyboardActions are set, so
        // pressing it does not call onConfirm.
        OutlinedTextField(
            value = groupName,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(id = R.string.group_name))
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )
        Spacer(Modifier.height(16.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Confirm stays disabled while the name is empty. A name made only of spaces, such as
            // " ", still counts as not empty and enables it.
            val enable = groupName.isNotEmpty()
            Button(
                onClick = onConfirm,
                modifier = Modifier.weight(1f),
                enabled = enable,
                colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray)

            ) { Text(stringResource(id = R.string.confirm_name)) }

            // The free width is split 1 : 0.3 : 1 between the buttons and this gap, so the gap
            // gets 0.3/2.3, about 13%, of it.
            Spacer(Modifier.weight(.3f))
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f),
            ) { Text(stringResource(id = R.string.cancel)) }
        }
    }
}
