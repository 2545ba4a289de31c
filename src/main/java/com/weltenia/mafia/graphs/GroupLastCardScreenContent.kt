/*
 * Builds the content lambda for the last-card group screen destination, which passes its state and
 * callbacks straight on to GroupLastCardScreen. The only adaptation is the back press, which
 * becomes a handler that sets backPressed.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.groupScreens.GroupLastCardScreen

fun GroupLastCardScreenContent(
    lastCards: MutableState<ArrayList<LastCard>>,
    selectedLastCards: List<LastCard>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    onLastCardSelect: (LastCard) -> Unit,
    backPressed: MutableState<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GroupLastCardScreen(
        lastCards = lastCards,
        selectedLastCards = selectedLastCards,
        status = status,
        onSaverGroup = onSaverGroup,
        onLastCardSelect = onLastCardSelect,
        onBackPressed = remember(backPressed) { GroupLastCardBackPressedHandler(backPressed) }
    )
}
