/*
 * Shows a full-screen text field for the note, below a black top bar whose arrow calls onBack, as
 * the system back does. The text is held twice: in a local state that drives the field, and in
 * Status.instance.note, which every edit writes at once. Because of this, the note is already
 * stored there whenever the screen is left.
 */
package com.weltenia.mafia.screens.noteScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.gold

/**
 * The host's free note for this game. It lives in Status.note, so it is saved and restored with
 * the game's snapshots and cleared with a new game.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteScreen(onBack: () -> Unit) {
    // remember seeds the local state once from Status.instance.note, so a change made to
    // Status.instance.note elsewhere while this screen is shown does not reach the field.
    val note = remember { mutableStateOf(Status.instance.note) }
    BackHandler(onBack = onBack)
    // The same 0.6f alpha is passed to BackGroundScaffold here as on the return-to-past screen.
    BackGroundScaffold(
        alpha = 0.6f,
        topBar = {
            TopAppBar(
                title = { Text(text = "یادداشت", color = gold, fontSize = 22.sp) },
                actions = {
                    IconButton(onClick = onBack) {
                        // contentDescription is null, so accessibility services get no label for
                        // this back button.
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null, tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
        }
    ) { paddingValues ->
        OutlinedTextField(
            value = note.value,
            onValueChange = {
                note.value = it
                Status.instance.note = it
            },
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White
            )
        )
    }
}
