/*
 * Builds the app's start screen as a navigation drawer wrapping a scaffold, with a coin box top
 * bar, a version bottom bar, a menu button, animated main content and a rule board laid over the
 * bottom-left corner. The back key never leaves the screen; it raises a confirmation dialog that
 * gets the exit callback and the flag that hides it again. When the screen is first shown, a short
 * delay starts one linear progress value, and the four fade values follow it so that the sections
 * appear in turn. Menu picks go to the caller first, and then the drawer closes in a coroutine.
 */
package com.weltenia.mafia.screens.startupScreen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.screens.drawerScreen.DrawerScreen
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.util.getVersionName
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * haveData is passed on as the same MutableState rather than a plain value, so the content and the
 * caller share one flag; coins arrives already formatted as a string.
 */
@Composable
fun StartupScreen(
    isMultiPurchaseAvailable: Boolean,
    profileName: String,
    coins: String,
    haveData: MutableState<Boolean>,
    onLoadData: () -> Unit,
    onMenuAction: (MenuItem) -> Unit,
    onCoinBoxClicked: () -> Unit,
    onGroupRequest: () -> Unit,
    onGameRuleRequest: () -> Unit,
    onStartRequest: () -> Unit,
    onExitGameRequest: () -> Unit,
) {
    // This flag alone keeps the exit dialog on screen; dismissing the dialog clears it, and the
    // content also receives it.
    val isBackPressed = remember { mutableStateOf(false) }
    // Because this handler consumes every back press, back never pops the screen; it only shows
    // the dialog.
    BackHandler {
        isBackPressed.value = true
    }

    if (isBackPressed.value) {
        Dialog(onDismissRequest = { isBackPressed.value = false }) {
            RTLLayout { StartupDialogContent(onExitGameRequest, isBackPressed) }
        }
    }

    val localDensity = LocalDensity.current
    val currentTopBarHeight = remember { mutableStateOf(0.dp) }

    val context = LocalContext.current
    // The version name is converted with toPersianNumber once per composition and shown in the
    // bottom bar.
    val versionName = toPersianNumber(getVersionName(context))

    val configuration = LocalConfiguration.current
    // Both values are whole dp counts from the configuration; the width sizes the rule board and
    // both go to the background content.
    val screenHeight = configuration.screenHeightDp // dp
    val screenWidth = configuration.screenWidthDp // dp

    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // Intro animation: progress runs from 0 to 1000 and reveals the sections one after another
    val start = remember { mutableStateOf(false) }
    val progress by animateFloatAsState(
        targetValue = if (start.value) 1000f else 0f,
        animationSpec = tween(durationMillis = 2000, easing = LinearEasing),
        label = ""
    )
    // Progress moves 1000 units in 2000 ms, so each unit is 2 ms. The column starts fading in
    // about 300 ms after start (150), the group at 600 ms, new game at 1200 ms and resume at 1800
    // ms. Each fade then takes its own 300 or 500 ms tween to reach 1.
    val columnVisibility = animateFloatAsState(
        targetValue = if (progress >= 150f) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )
    val groupVisibility = animateFloatAsState(
        targetValue = if (progress >= 300f) 1f else 0f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = ""
    )
    val newGameVisibility = animateFloatAsState(
        targetValue = if (progress >= 600f) 1f else 0f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = ""
    )
    val resumeGameVisibility = animateFloatAsState(
        targetValue = if (progress >= 900f) 1f else 0f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = ""
    )

    // Because the effect is keyed on progress, it restarts on every animation frame. Only the
    // first run, while start is false, waits 100 ms and starts the animation; every later run does
    // nothing.
    LaunchedEffect(progress) {
        if (!start.value) {
            delay(100)
            start.value = true
        }
    }

    // CloseDrawer, CoinBoxRow and StartupScreenBackgroundContent each return a function that is
    // called right away. The scaffold's padding values are passed into the background content's
    // returned function.
    DrawerScreen(
        isMultiPurchaseAvailable = isMultiPurchaseAvailable,
        profileName = profileName,
        drawerState = drawerState,
        onMenuAction = {
            onMenuAction(it)
            scope.launch { CloseDrawer(drawerState)() }
        },
        content = {


            Scaffold(
                topBar = { CoinBoxRow(onCoinBoxClicked, currentTopBarHeight, localDensity, coins)() },
                bottomBar = { StartupBottomBar(versionName) },
                floatingActionButton = { StartupFab(scope,drawerState) },
                content = {
                    StartupScreenBackgroundContent(
                        screenWidth, screenHeight,
                        columnVisibility = columnVisibility,
                        onGroupRequest = onGroupRequest,
                        onStartRequest = onStartRequest,
                        haveData = haveData,
                        onLoadData = onLoadData,
                        groupVisibility = groupVisibility,
                        newGameVisibility = newGameVisibility,
                        resumeGameVisibility = resumeGameVisibility,
                    )(it)
                })

            Box(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp))
            {

                // This box is declared after the Scaffold in the same drawer content, so it is
                // drawn over it at the bottom-start corner. A tap anywhere on the board calls
                // onGameRuleRequest.
                Box(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .clickable { onGameRuleRequest() })
                {
                    // The width uses integer division; for example, a 411 dp wide screen gives a
                    // 102 dp board.
                    Image(
                        painterResource(id = R.drawable.rule_board),
                        contentDescription = null,
                        modifier = Modifier.width((screenWidth / 4).dp)
                    )
                    // The two top paddings add up, placing the label 24 dp below the top of the
                    // board image.
                    Text(text = "قوانین بازی", modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 16.dp)
                        .padding(top = 8.dp), fontSize = 22.sp)
                }
            }
        }
    )
}
