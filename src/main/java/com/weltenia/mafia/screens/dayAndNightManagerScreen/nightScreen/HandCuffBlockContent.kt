/*
 * Shows a blocked-action notice. HandCuffBlockContent passes its fixed message to
 * BlockMessageContent, which draws a ForbiddenShape above that text in a centered column. The
 * column fills the screen and scrolls vertically, so long text stays reachable on small displays.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.customView.ForbiddenShape
import com.weltenia.mafia.ui.theme.koodak

/**
 * A parameterless wrapper; other block notices can reuse BlockMessageContent with their own text.
 */
@Composable
fun HandCuffBlockContent() = BlockMessageContent("نقش دستبند خورده است")

/** The forbidden sign over a message naming no one, for a role blocked this night. */
@Composable
fun BlockMessageContent(message: String) {
    Column(
        modifier = Modifier
            . fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally) {

        ForbiddenShape()

        // No textAlign is set, so wrapped lines use the default start alignment, unlike the
        // centered text in DeadMessageContent.
        Text(
            text = message,
            color = Color.White,
            fontSize = 22.sp, fontFamily = koodak,


        )

    }


}
