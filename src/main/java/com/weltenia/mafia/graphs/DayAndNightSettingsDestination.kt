/*
 * Composable content for the settings route: it forwards the default settings, the permission flag
 * and request, the music file name with its load and remove callbacks, and the per-key save
 * callback to the settings screen, adding two navigation actions built from the controller.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.jobs.menuScreens.NewSettingScreen
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.shared.AppParameter

/**
 * Navigation content for the settings screen. Its invoke takes the destination's scope and entry,
 * so a route's content lambda can call it directly.
 */
class DayAndNightSettingsDestination(
    private val defaultsSettings: List<Settings>,
    private val onPermissionRequest: () -> Unit,
    private val fileName: MutableState<String>,
    private val isPermissionGranted: MutableState<Boolean>,
    private val onLoadFile: () -> Unit,
    private val onRemoveMusic: () -> Unit,
    private val onSettingsChange: (key: AppParameter, value: String) -> Unit,
    private val navController: NavHostController
)
{
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back and reset each get their own object built on the same controller, created again on
        // every composition; saving a setting calls onSettingsChange with an AppParameter key and
        // a string value and triggers no navigation here.
        NewSettingScreen(
            defaultSetting = defaultsSettings,
            isPermissionGranted = isPermissionGranted,
            onPermissionRequest = onPermissionRequest,
            fileName = fileName,
            onLoadFile = onLoadFile,
            onRemoveMusic = onRemoveMusic,
            onBack = PopDayAndNightBackStackA(navController),
            onSaveSetting = onSettingsChange,
            onReset = PopDayAndNightBackStackB(navController)
        )
    }
}
