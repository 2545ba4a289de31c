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
 * Shown when the matador holds this role hostage; like HandCuffBlockContent it names no one.
 */
@Composable
fun MatadorBlockContent() {
    Column(
        modifier = Modifier
            . fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally) {

        ForbiddenShape()

        Text(
            text = "نقش توسط ماتادور گرو گرفته شده است",
            color = Color.White,
            fontSize = 22.sp, fontFamily = koodak,


        )

    }


}
