/*
 * Switches between three rule pages with a bottom navigation bar. The selected page is held as a
 * route value in rememberSaveable, so it survives recreation. Each bar item compares its route
 * with current to mark itself selected and sets current on tap, which recomposes the Box below.
 * The scaffold sits inside RTLLayout with a cropped wall image behind the page, and every page
 * leaves through onBack.
 */
package com.weltenia.mafia.screens.gameRuleHomeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Rule
import androidx.compose.material.icons.rounded.Style
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.ui.theme.koodak

/**
 * The rules home: the game rules, the roles and the last-move cards, one at a time, chosen from
 * the bottom bar (routes of GameRulesScreen). Back leaves through onBack.
 */
@Composable
fun GameRuleHomeScreen(onBack: () -> Unit) {
    // The first page shown is GameRule. The value must be of a type that saved state can store.
    var current by rememberSaveable { mutableStateOf(GameRulesScreen.GameRule.screen) }
    BackHandler { onBack() }
    RTLLayout {
        Scaffold(
            containerColor = Color.Black,
            bottomBar = {
                NavigationBar(containerColor = Color.Black) {
                    // The order of this list is the order of the items in the bar, and the list is
                    // rebuilt on each recomposition of the bar.
                    listOf(
                        Triple(GameRulesScreen.GameRule.screen, "قوانین بازی", Icons.Rounded.Rule),
                        Triple(GameRulesScreen.RoleRule.screen, "نقش ها", Icons.Rounded.Person),
                        Triple(GameRulesScreen.LastCard.screen, "کارت حرکت آخر", Icons.Rounded.Style)
                    ).forEach { (screen, label, icon) ->
                        NavigationBarItem(
                            selected = current == screen,
                            onClick = { current = screen },
                            icon = { Icon(imageVector = icon, contentDescription = label) },
                            label = { Text(text = label, fontFamily = koodak, color = Color.White) }
                        )
                    }
                }
            }
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // The image is composed first in the Box, so the page composed after it is drawn
                // on top.
                Image(
                    painter = painterResource(id = R.drawable.wall),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Any route not matched here, GameRule included, falls through to GameRulesScreen,
                // so the rules page is the fallback.
                when (current) {
                    GameRulesScreen.RoleRule.screen -> RoleRuleScreen(onBackPressed = onBack)
                    GameRulesScreen.LastCard.screen -> LastCardRuleScreen(onBackPressed = onBack)
                    else -> GameRulesScreen(onBackPressed = onBack)
                }
            }
        }
    }
}
