/*
 * Hosts the about screen. The four contact callbacks pass straight through, while back becomes an
 * AboutBackAction on the given controller, which pops to DayAndNight.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.weltenia.mafia.screens.aboutScreen.AboutScreen

@Composable
internal fun AboutContent(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    onInstagramRequest: () -> Unit,
    onWhatsAppRequest: () -> Unit,
    onMailRequest: () -> Unit,
    onCallRequest: () -> Unit,
    navController: NavHostController

) {
    // A new AboutBackAction is built on each recomposition; it holds only the controller, so every
    // copy behaves the same.
    AboutScreen(
        onInstagramRequest = onInstagramRequest,
        onWhatsAppRequest = onWhatsAppRequest,
        onMailRequest = onMailRequest,
        onCallRequest = onCallRequest,
        onBackPressed = AboutBackAction(navController)
    )
}
