package com.weltenia.mafia.jobs.menuScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AppParameter

/**
 * The app's settings (NewSettingScreenContent). Each change goes to onSaveSetting; the confirm
 * button leaves through onReset and the back press through onBack. The startup graph names these
 * two back and change, so both names are taken.
 */
@Composable
fun NewSettingScreen(
    defaultSetting: List<Settings>,
    onPermissionRequest: () -> Unit,
    fileName: MutableState<String>,
    isPermissionGranted: MutableState<Boolean>,
    onLoadFile: () -> Unit,
    onRemoveMusic: () -> Unit,
    back: () -> Unit = {},
    onSaveSetting: (AppParameter, String) -> Unit,
    change: () -> Unit = {},
    onBack: () -> Unit = back,
    onReset: () -> Unit = change,
) {
    val state = rememberScrollState()
    val scope = rememberCoroutineScope()
    val snackState = remember { SnackbarHostState() }
    val context = LocalContext.current
    BackHandler { onBack() }
    BackGroundScaffold(
        snackbarHost = { SnackbarHost(snackState) },
        bottomBar = { BottomBarButton(text = "تایید", onClick = onReset) }
    ) { paddingValues ->
        // The rows need the stored values (TimeSettingsRow takes the index of its value), so they
        // wait until the settings are read.
        if (defaultSetting.isNotEmpty()) NewSettingScreenContent(
            state, defaultSetting, timeValues, onSaveSetting, queryValues, fileName, isPermissionGranted,
            onPermissionRequest, onRemoveMusic, onLoadFile, scope, snackState, context
        )(paddingValues)
    }
}

// Seconds offered for the challenge, speaking and defence times (the defaults are 30 and 60).
private val timeValues = arrayListOf("15", "30", "45", "60", "75", "90", "105", "120", "150", "180")

// Group queries a game may have (the default is 2).
private val queryValues = arrayListOf("0", "1", "2", "3", "4", "5")

/**
 * The stored value of parameter, or "" when it has no row.
 */
fun getDefault(defaults: List<Settings>, parameter: AppParameter): String =
    defaults.lastOrNull { it.parameter == parameter.toString() }?.value ?: ""
