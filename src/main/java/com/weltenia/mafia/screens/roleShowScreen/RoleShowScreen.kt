/*
 * Shows one player the role they were dealt on a full-screen right-to-left page, with a confirm
 * button at the bottom tinted by the role's side. RoleShowScreen builds the Scaffold and its
 * bottom bar, then passes the Scaffold's inner padding on to roleContent. roleContent stacks the
 * player's name, the role picture and the role name in the middle of the screen. Pressing the
 * button calls onClick.
 */
package com.weltenia.mafia.screens.roleShowScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.weltenia.mafia.clases.Pictures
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
    // Because enabled is false, this handler does not intercept back presses, so system back goes
    // to the next handler instead of calling onClick.
    BackHandler(
        enabled = false
    ) {
        onClick()
    }

    // Lays out everything inside right to left, so start and end padding and alignment are
    // mirrored for the whole screen, including the bottom bar.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {


        // The button colour is chosen in order: mafia first, then citizen, and any other role
        // falls through to gray. A player for whom both checks were true would get red.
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
                    // Gives the button label a bold titleLarge style instead of the button's
                    // default text style.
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
            // Applying the Scaffold padding first keeps the centred content clear of the bottom
            // bar's height.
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

/**
 * The player's name over the card of the role they were dealt, and the role's name.
 */
@Composable
private fun roleContent(modifier: Modifier, player: PlayerUser) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = player.userName, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // getSampleRolePicture maps userRoleId to a drawable resource id for painterResource.
        // weight(1f, fill = false) lets the picture take up to the leftover height but not be
        // stretched, so a tall image shrinks and both texts stay visible.
        Image(
            painter = painterResource(Pictures.getSampleRolePicture(player.userRoleId)),
            contentDescription = null,
            modifier = Modifier.weight(1f, fill = false)
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = player.userRoleName,
            style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
    }
}
