/*
 * Draws the drawer sheet from the version, profile and purchase values and the click callback it
 * is built with. Calling an instance renders a column at 80% of the available width: a
 * primary-coloured header (20% of the height) showing a logo and the version, above a dark body
 * (80%) where a menu list is drawn over a mirrored, white-tinted tree image.
 */
package com.weltenia.mafia.screens.drawerScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.md_theme_light_primary
import com.weltenia.mafia.shared.MenuItem

// Content of the modal drawer sheet: a header with logo and version, and the menu list below it.
class DrawerSheetContent (
    private val versionName: String,
    private val profileName: String,
    private val isMultiPurchaseAvailable: Boolean,
    private val onMenuItemClicked: (MenuItem) -> Unit,
    ) {
        /**
         * Being an operator, an instance can be called like a function with the drawer's
         * ColumnScope.
         */
        @Composable
        operator fun invoke(drawerSheetScope: ColumnScope) {
            Column(
                modifier = Modifier.fillMaxWidth(0.8f)
            ) {
                // Weights split the column's height 0.2 to 0.8, so an 800dp tall sheet gives this
                // header 160dp and the body 640dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(md_theme_light_primary).weight(0.2f)
                ){
                    // fillMaxHeight lets the logo, spacer and version text fill the header's full
                    // 160dp share.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                    ) {
                        //start build logo header
                        Image(
                            painter = painterResource(id = R.drawable.player_place_holder),
                            contentDescription = "Logo",
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp)
                        )
                        // Keeps a 16dp gap between the bottom of the logo and the version line.
                        Spacer(modifier = Modifier.height(16.dp))
                        // The label is white so that it stands out on the primary-coloured
                        // background and is set in the koodak font.
                        Text(
                            text = "نسخه : $versionName",
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .fillMaxWidth(),
                            color = Color.White,
                            fontFamily = koodak
                        )
                        //end build logo header
                    }
                }
                // Box stacks its children in declaration order, so the tree image is drawn first
                // and the menu list scrolls over it.
                Box(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(alpha = 0.9f)
                        )
                ){
                    // scale(-1f, 1f) flips the image horizontally without resizing it before it is
                    // pinned to the bottom centre.
                    Image(
                        painter = painterResource(id = R.drawable.tree),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .scale(-1f, 1f),
                        colorFilter = ColorFilter.tint(color = Color.White)
                    )
                    // The remember keys are the three constructor values, so the list content is
                    // built once per instance and only rebuilt if one of them changes.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        content = remember(profileName, isMultiPurchaseAvailable, onMenuItemClicked) {
                            DrawerMenuContent(
                                profileName,
                                isMultiPurchaseAvailable,
                                onMenuItemClicked
                            )
                        }
                    )
                }
            }

        }


    }
