/*
 * Builds the day and night manager screen: a navigation drawer wraps a bottom sheet scaffold, and
 * the scaffold's body holds an inner nav controller that moves between the day and night routes.
 * Three boolean states (report, zodiac letter, insomnia) share one bottom sheet: setting any one
 * to true expands it, and setting it to false hides it. A change of isDay raises the report or
 * insomnia flag when its conditions hold, starts night music at night and navigates.
 * activityDrawerOpen works as a one-shot request that opens the drawer and then resets itself.
 */
package com.weltenia.mafia.screens.dayNightScreens

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.compose.rememberNavController
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.drawerScreen.DayAndNightManagerDrawerScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun NewDayAndNightScreen(
    nightJobItems: List<RoleID>,
    dayJobItems: List<DayJobID>,
    dayExtraItems: List<DayJobID>,
    onSaveEndOfDay: () -> Unit,
    onMenuClicked: (MenuItem) -> Unit,
    isDay: MutableState<Boolean>,
    isDeveloper: MutableState<Boolean>,
    isNewGameRequested: MutableState<Boolean>,
    onStartNewGame: () -> Unit,
    newsCounter: Int,
    onDaySwitchRequest: () -> Unit,
    onStartNightJob: (roleID: RoleID) -> Unit,
    onStartDayJob: (dayJobID: DayJobID) -> Unit,
    onBackFirst: () -> Unit,
    activityDrawerOpen: MutableState<Boolean>
) {
    val context = LocalContext.current
    // The three sheet flags drive one sheet, so the sheet follows whichever flag changed last. For
    // example, clearing zodiacLetter hides the sheet even if reportShow is still true.
    val insomniaShow = remember {
        mutableStateOf(false)
    }
    val reportShow = remember {
        mutableStateOf(false)
    }
    val zodiacLetter = remember {
        mutableStateOf(false)
    }
    val componentNavController = rememberNavController()
    val drawerMenuState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val drawerMenuStateScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The sheet starts Hidden, and sheetPeekHeight is 0, so nothing shows until one of the flags
    // calls expand.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            skipPartiallyExpanded = false,
            initialValue = SheetValue.Hidden,
            density = density
        )
    )


    // Writing false after open() restarts this effect, but the false branch does nothing. Each
    // true request therefore opens the drawer exactly once, and the reset happens only after the
    // open call returns.
    LaunchedEffect(activityDrawerOpen.value) {
        if (activityDrawerOpen.value) {
            drawerMenuState.open()
            activityDrawerOpen.value = false
        }
    }

    // This effect and the two below also run on first composition, so each starts by calling hide
    // on a sheet that is already hidden.
    LaunchedEffect(reportShow.value) {
        if (reportShow.value)
            bottomSheetScaffoldState.bottomSheetState.expand()
        else
            bottomSheetScaffoldState.bottomSheetState.hide()
    }

    LaunchedEffect(zodiacLetter.value) {
        if (zodiacLetter.value)
            bottomSheetScaffoldState.bottomSheetState.expand()
        else
            bottomSheetScaffoldState.bottomSheetState.hide()
    }

    LaunchedEffect(insomniaShow.value) {
        if (insomniaShow.value) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        } else {
            bottomSheetScaffoldState.bottomSheetState.hide()
        }
    }

    // Runs on first composition and on every switch. The night report is offered only after more
    // than one night and only while it is not marked done. The insomnia sheet is offered only at
    // night, when that last card can still act. It first waits for the inner NavHost, composed
    // inside the scaffold's layout pass, to set its graph.
    LaunchedEffect(isDay.value) {
        componentNavController.currentBackStackEntryFlow.first()
        if (isDay.value && Status.instance.nightCount > 1 && !DayStatus.instance.isNightReportDone) {
            reportShow.value = true
        }
        if (!isDay.value && AllLastCards.instance.canLastCardDo(LastCard.LastCardId.INSOMNIA)) {
            insomniaShow.value = true
        }
        if (isDay.value)
            componentNavController.navigate(DayNightManagerScreens.DayAndNight.Day.rout)
        else {
            // The music is launched in the remembered scope rather than in this effect's
            // coroutine. A restart of the effect on the next isDay change does not cancel it, and
            // navigation does not wait for it.
            drawerMenuStateScope.launch {
                nightMusicEffect(isDay, context)
            }
            componentNavController.navigate(DayNightManagerScreens.DayAndNight.Night.rout)
        }
    }

    // Dismissing the dialog clears the flag, which removes the dialog on the next recomposition.
    // NewGameDialogContent returns a composable lambda that is invoked immediately and receives
    // the same flag.
    if (isNewGameRequested.value) {
        Dialog(
            onDismissRequest = {
                isNewGameRequested.value = false
            }
        ) {
            RTLLayout {
                NewGameDialogContent(onStartNewGame, isNewGameRequested)()
            }
        }
    }

    // Each menu click starts a coroutine in the remembered scope and passes the drawer state along
    // with the clicked item to menuItemClick.
    DayAndNightManagerDrawerScreen(
        isDay = isDay,
        isDeveloper = isDeveloper,
        drawerState = drawerMenuState,
        onMenuItemClick = { menuItem ->
            drawerMenuStateScope.launch {
                menuItemClick(drawerMenuState, onMenuClicked, menuItem)
            }
        }) {

        BottomSheetScaffold(
            sheetContent = {
                SheetContent(reportShow, zodiacLetter, onDaySwitchRequest, insomniaShow)
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetPeekHeight = 0.dp,
        ) {
            // The call returns a lambda that is invoked with the scaffold's content padding. It
            // gets the nav controller, whose graph the isDay effect waits for, and the report and
            // zodiac flags, so the body can raise the sheet.
            DayNightScaffoldContent(
                isDay,
                onDaySwitchRequest,
                newsCounter,
                drawerMenuStateScope,
                drawerMenuState,
                componentNavController,
                nightJobItems,
                dayJobItems,
                dayExtraItems,
                onMenuClicked,
                reportShow,
                zodiacLetter,
                onSaveEndOfDay,
                onStartNightJob,
                onStartDayJob,
                onBackFirst,
                activityDrawerOpen
            )(it)
        }
    }
}
