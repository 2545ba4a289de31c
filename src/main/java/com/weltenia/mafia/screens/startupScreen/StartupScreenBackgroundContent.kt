/*
 * Renders the startup screen's backdrop: a full-screen wall image, then a centered translucent
 * black card that scales with columnVisibility and holds StartupScreenContent. The class only
 * stores what the caller passes in. Its composable invoke reads the screen size and the card's
 * scale state. It hands the callbacks, the haveData flag and the three button visibility states on
 * to the card content, which is built anew each time this function runs.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R

/**
 * screenWidth and screenHeight are plain numbers that are later treated as dp. Of the State
 * values, only columnVisibility is read here; the rest are passed on to the card content.
 */
internal class StartupScreenBackgroundContent(
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val columnVisibility: State<Float>,
    private val onGroupRequest: () -> Unit,
    private val onStartRequest: () -> Unit,
    private val haveData: MutableState<Boolean>,
    private val onLoadData: () -> Unit,
    private val groupVisibility: State<Float>,
    private val newGameVisibility: State<Float>,
    private val resumeGameVisibility: State<Float>,
) {
    /**
     * The operator form lets callers write instance(padding) inside composable content.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {

        // Crop scales the image to cover the whole area while keeping its aspect ratio, cutting
        // off whatever overflows.
        Image(painter = painterResource(id = R.drawable.wall), contentDescription = "BackGround", modifier = Modifier.fillMaxSize(),contentScale = ContentScale.Crop)
        // Fills the screen and centers its child on both axes, so the card sits in the middle.
        Column(modifier = Modifier.fillMaxSize(),verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

            // Scale changes drawing only, not layout, so the card keeps its full footprint here
            // and stays centered even when columnVisibility is 0.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Scale tracks columnVisibility on each recomposition: 0 hides the card, 1 shows
                // full size. Size is a screen fraction, with screen values taken directly as dp:
                // width 360 gives 300 dp, height 800 gives 320 dp.
                Card(
                    modifier = Modifier
                        .scale(columnVisibility.value)
                        .width((screenWidth / 1.2).dp)
                        .height((screenHeight / 2.5).dp)
                        .padding(0.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.Black.copy(alpha = 0.6f),
                        contentColor = Color.White
                    ),
                )
                {
                    // Arguments are positional, so their order must match
                    // StartupScreenContent's parameters. States go in unread, so the card
                    // content observes their changes itself.
                    with(
                        StartupScreenContent(
                            onGroupRequest,
                            onStartRequest,
                            haveData,
                            onLoadData,
                            groupVisibility,
                            newGameVisibility,
                            resumeGameVisibility
                        )
                    ) { invoke() }
                }

            }
        }
    }
}
