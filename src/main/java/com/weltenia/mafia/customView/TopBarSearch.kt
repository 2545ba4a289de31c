/*
 * A single-line search field styled for a dark top bar; it holds its own text and reports every
 * edit to the caller.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.ui.theme.koodak

/** A search field for a screen's top bar; every change of the text goes to onSearch. */
@Composable
fun TopBarSearch(onSearch: (String) -> Unit) {
    // The text is kept inside the field and starts empty; the caller cannot set or clear it and
    // only hears about changes through onSearch.
    var text by remember { mutableStateOf("") }
    // onValueChange stores the new text before calling onSearch, so the field shows each keystroke
    // and the caller gets the whole current text, not just the change; clearing the field sends an
    // empty string.
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onSearch(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        singleLine = true,
        leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null, tint = Color.White) },
        placeholder = { Text("جستجو", color = Color.LightGray, fontFamily = koodak) },
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = Color.White,
            unfocusedBorderColor = Color.LightGray,
            focusedContainerColor = Color.Black.copy(alpha = 0.4f),
            unfocusedContainerColor = Color.Black.copy(alpha = 0.4f)
        )
    )
}
