/*
 * Wraps the Material modal bottom sheet so every sheet shows a rounded drag-handle strip above the
 * caller's content, which sits on a fixed white column. The caller owns the sheet state and opens
 * or hides the sheet through it; this composable only passes it on.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * dragHandlerColor colours only the 35dp handle strip, never the content area below it.
 */
@Composable
fun BottomSheetLayout(
    dragHandlerColor: Color = Color.White,
    sheetState: ModalBottomSheetState,
    bottomSheetContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The sheet background is transparent so that only the strip's 15dp rounded top corners shape
    // the sheet's outline.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .background(dragHandlerColor, RoundedCornerShape(15.dp, 15.dp))
                    .fillMaxWidth()
                    .height(35.dp),
                contentAlignment = Alignment.Center
            ) {
                // The null description marks the icon as decorative. The black tint ignores
                // dragHandlerColor, so a dark strip hides it.
                Icon(
                    imageVector = Icons.Rounded.DragHandle,
                    contentDescription = null,
                    tint = Color.Black
                )
            }
            Column(
                Modifier
                    .background(Color.White)
                    .fillMaxWidth()
            ) {
                // Content is placed in a Column, so several children stack vertically under the
                // handle.
                bottomSheetContent()
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = { content() }
    )
}
