/*
 * Forces right-to-left layout on whatever composable content is passed in, whatever the device
 * locale's direction.
 */
package com.weltenia.mafia.customView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun RTLLayout(content: @Composable () -> Unit) {
    // The override covers only this content's subtree, so surrounding composables keep their own
    // direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        content()
    }
}
