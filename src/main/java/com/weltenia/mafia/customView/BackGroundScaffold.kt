/*
 * Wraps a Material 3 Scaffold in RTLLayout and puts a cropped full-screen background image behind
 * the screen content. A black layer whose opacity is set by alpha can dim that image, and the
 * content draws on top of both.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.weltenia.mafia.R

@Composable
fun BackGroundScaffold(
    backGroundImage:Int = R.drawable.wall,
    snackbarHost: @Composable () -> Unit = {},
    alpha:Float = 0f,
    topBar:@Composable () -> Unit = {},
    bottomBar:@Composable () -> Unit = {},
    floatingActionButton:@Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    RTLLayout {
        // The bars, snackbar host and floating button are handed straight to Scaffold, so each
        // defaults to an empty slot.
        Scaffold(topBar = topBar,
            bottomBar = bottomBar,
            snackbarHost = snackbarHost,
            floatingActionButton = floatingActionButton ) { paddingValue->
            Image(painter = painterResource(id = backGroundImage), contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop)

            // This black layer is drawn after the image so it tints it. The default alpha of 0f
            // leaves the image undimmed, while 0.5f darkens it by half.
            Spacer(modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = alpha)))

            // Content comes last so it sits above the image and tint, and it receives the Scaffold
            // padding so it can avoid the bars.
            content(paddingValue)
        }
    }
}
