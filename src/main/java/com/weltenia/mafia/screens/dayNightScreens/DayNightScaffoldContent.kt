/*
 * Builds the day/night game screen as an inner Scaffold: a full-width phase switch in the bottom
 * bar, a floating button that opens the drawer, and the day/night navigation graph as content. The
 * class holds state and callbacks handed in by its caller. invoke turns the graph's many callbacks
 * either into onMenuClicked calls, each with a fixed MenuItem, or into setting a shared
 * MutableState flag to true. Nothing here sets reportShow, zodiacLetter or activityDrawerOpen back
 * to false.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.weltenia.mafia.graphs.DayAndNightGraph
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * Scaffold of the day/night screen: the day/night switcher sits in the bottom bar,
 * the floating action button is built from the news counter and the drawer state,
 * and the content is the day/night navigation graph.
 */
internal class DayNightScaffoldContent(
    private val isDay: MutableState<Boolean>,
    private val onDaySwitchRequest: () -> Unit,
    private val newsCounter: Int,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val nightJobItems: List<RoleID>,
    private val dayJobItems: List<DayJobID>,
    private val dayExtraItems: List<DayJobID>,
    private val onMenuClicked: (MenuItem) -> Unit,
    private val reportShow: MutableState<Boolean>,
    private val zodiacLetter: MutableState<Boolean>,
    private val onSaveEndOfDay: () -> Unit,
    private val onStartNightJob: (RoleID) -> Unit,
    private val onStartDayJob: (DayJobID) -> Unit,
    private val onBackFirst: () -> Unit,
    private val activityDrawerOpen: MutableState<Boolean>
) {
    /**
     * Called from a Scaffold content lambda with that lambda's PaddingValues, as in
     * DayNightScaffoldContent(...)(it).
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The bottom bar reads isDay.value, so a change to that state recomposes the switch with
        // the other colour, icon and label.
        Scaffold(
            bottomBar = { dayNightTopBar(isDay.value, onDaySwitchRequest) },
            floatingActionButton = { dayNightDrawer(newsCounter, scope, drawerState) }
        ) { padding ->
            // The content keeps above the bottom bar, so the bar covers none of the day's buttons.
            Box(Modifier.padding(padding)) {
            // Each wrapper lambda is remembered with the callback or state it closes over as its
            // key, so the graph gets the same instance across recompositions until that key
            // changes. For example, a new onMenuClicked rebuilds all six menu wrappers. Callbacks
            // passed straight through keep their caller's identity.
            DayAndNightGraph(
                navController = navController,
                nightJobItems = nightJobItems,
                dayJobItems = dayJobItems,
                dayExtraItems = dayExtraItems,
                onSendOutMenu = remember(onMenuClicked) { { onMenuClicked(MenuItem.EXIT_PLAYER) } },
                onMakeSilentMenu = remember(onMenuClicked) { { onMenuClicked(MenuItem.SILENT) } },
                onBackToGameMenu = remember(onMenuClicked) { { onMenuClicked(MenuItem.BACK_TO_GAME) } },
                onLastNightReport = remember(reportShow) { { reportShow.value = true } },
                onNoteMenu = remember(onMenuClicked) { { onMenuClicked(MenuItem.NOTE) } },
                onZodiacLetter = remember(zodiacLetter) { { zodiacLetter.value = true } },
                onSaveEndOfDay = onSaveEndOfDay,
                onStartNightJob = onStartNightJob,
                onStartDayJob = onStartDayJob,
                onInsidePlayer = remember(onMenuClicked) { { onMenuClicked(MenuItem.EXIST_PLAYER) } },
                onOutsidePlayer = remember(onMenuClicked) { { onMenuClicked(MenuItem.OUT_PLAYER) } },
                onBackFirst = onBackFirst,
                onBackPressed = remember(activityDrawerOpen) { { activityDrawerOpen.value = true } }
            )
            }
        }
    }
}

/**
 * The bottom bar's switch: by day it ends the day, by night it ends the night.
 */
@Composable
private fun dayNightTopBar(isDay: Boolean, onDaySwitchRequest: () -> Unit) {
    // The container is mafiaRed while isDay is true and darkGreen otherwise. The click only
    // forwards to onDaySwitchRequest, so the colours flip only once the caller updates isDay.
    Button(
        onClick = onDaySwitchRequest,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = if (isDay) mafiaRed else darkGreen)
    ) {
        // The icon shows the phase being switched to: DarkMode by day and LightMode by night. Its
        // contentDescription is null, so screen readers get only the Text label.
        Icon(
            imageVector = if (isDay) Icons.Rounded.DarkMode else Icons.Rounded.LightMode,
            contentDescription = null,
            tint = Color.White
        )
        // One of two fixed labels, chosen by isDay, drawn in white at 20sp on either container
        // colour.
        Text(text = if (isDay) "رفتن به شب" else "رفتن به روز", color = Color.White, fontSize = 20.sp)
    }
}

/**
 * Opens the in-game drawer; a badge shows newsCounter when it is above zero.
 */
@Composable
private fun dayNightDrawer(newsCounter: Int, scope: CoroutineScope, drawerState: DrawerState) {
    // drawerState.open() is a suspend call, so it runs in the supplied scope. Each tap launches a
    // new coroutine.
    FloatingActionButton(onClick = { scope.launch { drawerState.open() } }, containerColor = gold) {
        // The badge appears only when newsCounter is above zero: 3 shows "3", while 0 or any
        // negative value shows no badge. The count is a plain Int, so it changes only when the
        // class is built again with a new value.
        BadgedBox(badge = { if (newsCounter > 0) Badge { Text(text = newsCounter.toString()) } }) {
            // The icon has no contentDescription, so the button carries no spoken label.
            Icon(imageVector = Icons.Rounded.Menu, contentDescription = null)
        }
    }
}
