/*
 * Draws a white, rounded, padded card that shows the view model's version detail text above a
 * clickable green label. Because the class is a composable function object, a caller invokes it
 * inside composition. Clicking the label passes the same activity to UpdateVersionDetailAction.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.ui.theme.darkGreen

/**
 * The activity is kept only to reach its viewModel and to build the click action.
 */
class VersionContent(private val activity: StartupActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RTLLayout {
            Box(
                modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(15.dp))
                    .padding(16.dp), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The scroll modifier sits on the text itself, so a long detail text scrolls
                    // rather than growing the card, and rememberScrollState keeps the position
                    // across recompositions.
                    androidx.compose.material3.Text(
                        text = activity.viewModel.versionDetailData.value, modifier = Modifier.verticalScroll(
                            rememberScrollState()
                        )
                    )
                    // The Column stacks this label under the detail text, and each composition
                    // creates a new UpdateVersionDetailAction for its click.
                    androidx.compose.material3.Text(
                        text = "متوجه شدم",
                        modifier = Modifier.clickable(onClick = UpdateVersionDetailAction(activity)),
                        color = darkGreen
                    )
                }
            }
        }
    }
}
