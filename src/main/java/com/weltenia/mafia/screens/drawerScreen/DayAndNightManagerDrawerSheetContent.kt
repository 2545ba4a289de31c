/*
 * Renders a drawer sheet: a red header with a white-tinted placeholder image and the version text,
 * then an area filling the remaining height where a tree image sits at the bottom and a
 * translucent lazy list of menu entries lies over it. The day flag is used here only to pick
 * contrasting colours. Because its value is read during composition, changing it recomposes the
 * sheet. The developer flag and click callback are passed on unchanged to
 * DayAndNightManagerDrawerLazyContent.
 */
package com.weltenia.mafia.screens.drawerScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.ui.theme.MafiaRed
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun ColumnScope.DayAndNightManagerDrawerSheetContent(
    versionName:String,
    isDay: MutableState<Boolean>,
    isDeveloper: MutableState<Boolean>,
    onMenuItemClicked: (MenuItem)->Unit
){
    // Uses 80 percent of the width the parent offers, so the sheet does not span the parent's full
    // width.
    Column(modifier = Modifier.fillMaxWidth(0.8f)) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(MafiaRed)) {
            Column(modifier = Modifier) {
                Image(
                    painter = painterResource(id = com.weltenia.mafia.R.drawable.player_place_holder),
                    contentDescription = "Logo",
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "نسخه : "+versionName,
                    modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                    color = Color.White,
                    fontFamily = koodak
                )
            }
        }
        // Fills the height left below the header, so aligning the tree to BottomCenter pins it to
        // the bottom of the sheet.
        Box(modifier = Modifier.fillMaxHeight()){
            // Drawn before the list so the list paints over it. The tint contrasts with the list:
            // black over white by day, white over black by night.
            Image(
                painter = painterResource(id = com.weltenia.mafia.R.drawable.tree),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                colorFilter = ColorFilter.tint(if (isDay.value) Color.Black else Color.White)
            )
            // An alpha of 0.6 lets the tree show through the list background.
            val lazyColumnBackgroundColor =  (if (!isDay.value) Color.Black else Color.White)
                .copy(alpha = 0.6f)
            LazyColumn(
                modifier = Modifier.background(lazyColumnBackgroundColor)
            ) {
                DayAndNightManagerDrawerLazyContent(
                    isDeveloper, isDay, onMenuItemClicked
                )
            }
        }
    }
}
