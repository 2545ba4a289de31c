package com.weltenia.mafia.screens.roleShowScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.mafiaRed

@Composable
fun RoleShowScreen(
    player: PlayerUser = PlayerUser(),
    onClick: () -> Unit,
) {
    val colorMatrix = ColorMatrix(
        floatArrayOf(
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0.33f, 0.33f, 0.33f, 0f, 0f,
            0f,     0f,     0f,   1f, 0f
        )
    )
    // While enabled is false this callback never runs; back presses pass on to the next handler or
    // the system.
    BackHandler(
        enabled = false
    ) {
        onClick()
    }

    // Forces right-to-left layout for this whole screen to suit the Persian label, so row-ordered
    // content inside mirrors too.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {


        // Mafia is checked before citizen, so a player reporting both gets the red button;
        // anything that is neither falls back to gray.
        Scaffold(
            bottomBar = {
                val color = if (player.isMafia()) mafiaRed
                else if (player.isCitizen()) citizenBlue
                else independentGray

                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 64.dp)
                        .padding(bottom = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = color,
                        contentColor = Color.White
                    ),
                ) {
                    ProvideTextStyle(
                        value = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        Text(text = "تایید میکنم")
                    }
                }
            },
        ) {
            // Applying the Scaffold's inner padding keeps the role content from drawing underneath
            // the bottom button.
            val baseModifier = Modifier
                .padding(it)
                .fillMaxSize()
            roleContent(
                modifier = baseModifier,
                player = player
            )
        }
    }
}
