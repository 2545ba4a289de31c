package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.weltenia.mafia.graphs.DayAndNightGraph
import com.weltenia.mafia.shared.MenuItem
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold of the day/night screen: the day/night switcher sits in the bottom bar,
 * the floating action button is built from the news counter and the drawer state,
 * and the content is the day/night navigation graph.
 */
private class DayNightScaffoldContent(
    private val isDay: MutableState<Boolean>,
    private val onDaySwitchRequest: () -> Unit,
    private val newsCounter: Int,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val nightJobItems: List<Any>,
    private val dayJobItems: List<Any>,
    private val dayExtraItems: List<Any>,
    private val onMenuClicked: (MenuItem) -> Unit,
    private val reportShow: MutableState<Boolean>,
    private val zodiacLetter: MutableState<Boolean>,
    private val onSaveEndOfDay: () -> Unit,
    private val onStartNightJob: (Any) -> Unit,
    private val onStartDayJob: (Any) -> Unit,
    private val onBackFirst: () -> Unit,
    private val activityDrawerOpen: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Because the class implements a composable function type, an instance can be passed wherever
     * a Scaffold content lambda taking PaddingValues is expected.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Each callback is wrapped in remember, keyed on the callback or state holder it closes
        // over, so recomposition hands DayAndNightGraph the same lambda instance until that key
        // changes. The flag setters only set their state to true. Resetting it to false is left to
        // whoever reads that state. isDay.value is read inside the bottomBar slot, so a day/night
        // switch recomposes that slot rather than this whole body.
        Scaffold(
            bottomBar = { dayNightTopBar(isDay.value, onDaySwitchRequest) },
            floatingActionButton = { dayNightDrawer(newsCounter, scope, drawerState) }
        ) { padding ->
            DayAndNightGraph(
                navController = navController,
                nightJobItems = nightJobItems,
                dayJobItems = dayJobItems,
                dayExtraItems = dayExtraItems,
                onContinue = remember(onMenuClicked) { menuCallback1(onMenuClicked) },
                onReset = remember(onMenuClicked) { menuCallback2(onMenuClicked) },
                onModalBack = remember(onMenuClicked) { { onMenuClicked(MenuItem.BACK_TO_GAME) } },
                onReportClicked = remember(reportShow) { { reportShow.value = true } },
                onNoteClicked = remember(onMenuClicked) { { onMenuClicked(MenuItem.NOTE) } },
                onZodiacLetterClicked = remember(zodiacLetter) { { zodiacLetter.value = true } },
                onSaveEndOfDay = onSaveEndOfDay,
                onStartNightJob = onStartNightJob,
                onStartDayJob = onStartDayJob,
                onExistPlayer = remember(onMenuClicked) { { onMenuClicked(MenuItem.EXIST_PLAYER) } },
                onOutPlayer = remember(onMenuClicked) { { onMenuClicked(MenuItem.OUT_PLAYER) } },
                onBackFirst = onBackFirst,
                onOpenActivityDrawer = remember(activityDrawerOpen) { { activityDrawerOpen.value = true } }
            )
        }
    }
}
