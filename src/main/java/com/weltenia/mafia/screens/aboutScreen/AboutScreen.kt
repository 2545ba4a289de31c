/*
 * Builds a static about screen in Jetpack Compose: a black top bar with a back arrow, a row with
 * two images, a body text block and a bottom row of four tappable icons, all placed in the slots
 * of BackGroundScaffold. The screen keeps no state of its own. Every user action is handed to a
 * callback supplied by the caller. The system back gesture and the top-bar arrow both end in the
 * same onBackPressed.
 */
package com.weltenia.mafia.screens.aboutScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.ui.theme.koodak

/**
 * Stateless entry point that passes each callback through unchanged, so the caller decides what
 * each action does.
 */
@Composable
fun AboutScreen(
    onInstagramRequest: () -> Unit,
    onWhatsAppRequest: () -> Unit,
    onMailRequest: () -> Unit,
    onCallRequest: () -> Unit,
    onBackPressed: () -> Unit
) {
    // Used only to look up the R.string.About text below.
    val context = LocalContext.current
    // Intercepts system back while this screen is composed, so back is routed to onBackPressed
    // instead of the default dispatcher.
    BackHandler { onBackPressed() }
    // The bottom bar, top bar and content are supplied as lambdas, and BackGroundScaffold places
    // them.
    BackGroundScaffold(
        bottomBar = {
            SocialNetwork(onInstagramRequest, onWhatsAppRequest, onMailRequest, onCallRequest)
        },
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    IconButton(onClick = { onBackPressed() }) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black
                )
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pushes the two images to opposite edges, and the row's own 16dp
                // horizontal padding stacks on the column's 16dp, giving 32dp from each screen
                // edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, bottom = 0.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The white tint recolors the logo drawable whatever its own colors are.
                    Image(
                        painter = painterResource(id = R.drawable.weltenia_logo),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Image(
                        painter = painterResource(id = R.drawable.player_place_holder),
                        contentDescription = null
                    )

                }
                // Fixed 64dp vertical gap between the image row and the text block.
                Spacer(modifier = Modifier.height(64.dp))


                // Modifier order matters: clip comes before background so the 60% black fill gets
                // rounded corners, and padding comes after background so the 16dp space lies
                // inside the box. The text uses right-to-left direction with justified alignment
                // in the koodak font family.
                Text(
                    context.getString(R.string.About) ,
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(16.dp),
                    color =  MaterialTheme.colorScheme.onPrimary,
                    fontSize = 18.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Justify,
                    style = TextStyle(textDirection = TextDirection.Rtl)
                )

            }

        }

    )

}

/**
 * Each icon is bound to exactly one of the four callbacks.
 */
@Composable
fun SocialNetwork(
    onInstagramRequest: () -> Unit,
    onWhatsAppRequest: () -> Unit,
    onMailRequest: () -> Unit,
    onCallRequest: () -> Unit
){
    // Every child has weight 1f, so the children take the whole width in equal shares and
    // SpaceAround has no leftover space to distribute.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 0.dp, bottom = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The modifier chain sets the tap area. For example, a 360dp row minus 32dp padding leaves
        // 328dp, so each icon gets an 82dp cell made square by aspectRatio. Padding then insets
        // the image by 16dp per side, leaving 50dp, and clickable comes after padding, so only
        // that inner area responds to taps.
        Image(
            painter = painterResource(id = R.drawable.ic_instagram),
            contentDescription = null,
            modifier = Modifier.weight(1f).fillMaxWidth().aspectRatio(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(onClick = onInstagramRequest),
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Same sizing and tap-area rules as the first icon, bound to the WhatsApp callback.
        Image(
            painter = painterResource(id = R.drawable.ic_whatsapp),
            contentDescription = null,
            modifier = Modifier.weight(1f).fillMaxWidth().aspectRatio(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(onClick = onWhatsAppRequest),
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Same sizing and tap-area rules, bound to the mail callback.
        Image(
            painter = painterResource(id = R.drawable.ic_mail),
            contentDescription = null,
            modifier = Modifier.weight(1f).fillMaxWidth().aspectRatio(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(onClick = onMailRequest),
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Same sizing and tap-area rules, bound to the call callback.
        Image(
            painter = painterResource(id = R.drawable.ic_call),
            contentDescription = null,
            modifier = Modifier.weight(1f).fillMaxWidth().aspectRatio(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(onClick = onCallRequest),
            colorFilter = ColorFilter.tint(Color.White)
        )

    }

}
