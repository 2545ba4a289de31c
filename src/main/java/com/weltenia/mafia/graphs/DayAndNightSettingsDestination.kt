package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.jobs.menuScreens.NewSettingScreen

/**
 * Navigation content for the settings screen. It implements the composable destination lambda
 * type, so an instance can be passed directly as route content.
 */
class DayAndNightSettingsDestination(
    private val defaultsSettings: List<SettingModel.Setting<*>>,
    private val onPermissionRequest: () -> Unit,
    private val fileName: MutableState<String?>,
    private val isPermissionGranted: MutableState<Boolean>,
    private val onLoadFile: () -> Unit,
    private val onRemoveMusic: () -> Unit,
    private val onSettingsChange: (key: Int, value: Any?) -> Unit,
    private val navController: NavHostController
) :
    @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NewSettingScreen(
            defaultsSettings,
            onPermissionRequest,
            fileName,
            isPermissionGranted,
            onLoadFile,
            onRemoveMusic,
            back = DayAndNightSettingsBack(navController),
            onSettingsChange,
            change = DayAndNightSettingsChange(navController)
        )
    }
}
