/*
 * Shows the edit form for a player when editMode is true and the add form otherwise. Both forms
 * share the same name and phone state, so whatever the user types is kept when the mode flips.
 */
package com.weltenia.mafia.customView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun AddOrEditPlayerContent(
    editMode: MutableState<Boolean>,
    filePath: String,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    onCameraRequest: () -> Unit,
    onFileRequest: () -> Unit,
    onSave: () -> Unit,
    onDisMiss: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // editMode.value is read in both checks, so exactly one form is shown on each recomposition.
    if (editMode.value)
        // Only the edit form gets the edit and delete callbacks.
        NewEditPlayerContent(
            filePath = filePath,
            playerName = playerName,
            phoneNumber = phoneNumber,
            onDisMiss = onDisMiss,
            onEdit = onEdit,
            onDelete = onDelete
        )

    if (!editMode.value)
        // Only the add form gets the camera, file and save callbacks.
        NewAddPlayerContent(
            filePath = filePath,
            playerName = playerName,
            phoneNumber = phoneNumber,
            onCameraRequest = onCameraRequest,
            onFileRequest = onFileRequest,
            onSave = onSave,
            onDisMiss = onDisMiss
        )
}
