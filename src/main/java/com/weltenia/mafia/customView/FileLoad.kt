/*
 * Draws a file-picker row. The left two-thirds shows an icon, a fixed label and the current
 * fileName in a bordered box, and the right third stacks the action buttons. The composable keeps
 * no file logic of its own: loading, permission requests and removal all go to the caller's
 * lambdas. The caller owns isPermissionGranted, which decides which buttons are usable, and
 * fileName, whose emptiness decides whether the remove button appears.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AudioFile
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.ui.theme.koodak

/**
 * If a caller omits isPermissionGranted, it defaults to a fresh state holding true, so the load
 * button is enabled and the permission button is hidden.
 */
@Composable
fun FileLoad(
    fileName: String,
    isPermissionGranted: MutableState<Boolean> = mutableStateOf(true),
    onPermissionRequest: () -> Unit,
    onRemoveMusic: () -> Unit,
    loadFile: () -> Unit
) {
    val density = LocalDensity.current
    // Holds the right column's measured height in dp. It starts at 0.dp and is set after layout by
    // the right column's onGloballyPositioned callback, which converts pixels through the current
    // density.
    var height by remember { mutableStateOf(0.dp) }
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // With weight 2f here and 1f on the right column, free width splits 2:1; for example,
        // 300dp of free width gives 200dp and 100dp.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.AudioFile,
                    contentDescription = "audio Icon",
                    tint = Color.White
                )
                Text(text = "موزیک شب",  color = Color.White, fontFamily = koodak)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .border(1.dp, Color.White, RoundedCornerShape(5.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Forces left-to-right direction so the file name keeps its order even when the
                // surrounding layout runs right to left.
                Text(
                    text = fileName,
                    modifier = Modifier.padding(4.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontFamily = koodak,
                        textDirection = TextDirection.Ltr
                    )
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .onGloballyPositioned { height = with(density) { it.size.height.toDp() } },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading isPermissionGranted.value during composition makes this button recompose and
            // re-enable when the caller flips the state.
            Button(onClick = { loadFile() }, enabled = isPermissionGranted.value) {
            }
            // Appears only while permission is missing, the same condition that disables the load
            // button.
            if (!isPermissionGranted.value) {
                Button(onClick = { onPermissionRequest() }) {
                }
            }
            // The remove button is offered only once a file name has been set.
            if (fileName != "") {
                Button(onClick = { onRemoveMusic() }) {
                }
            }
        }

    }
}
