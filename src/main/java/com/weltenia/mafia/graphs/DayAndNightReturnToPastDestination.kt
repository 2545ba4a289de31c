/*
 * Composable content for the return-to-past route: it first asks the caller to prepare the past
 * model, then shows the screen with a cancel action and a load action, both of which return to the
 * day-and-night screen.
 */
package com.weltenia.mafia.graphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.weltenia.mafia.model.ReturnToPastModel
import com.weltenia.mafia.screens.returnToPastScreen.ReturnToPastScreen

/**
 * Shows the return-to-past screen for the model given at construction. The model is passed
 * through unchanged.
 */
class DayAndNightReturnToPastDestination(
    private val requestPastModel: () -> Unit,
    private val returnToPastModel: ReturnToPastModel,
    private val navController: NavHostController,
    private val onLoadDay: (isDay: Boolean, dayNumber: Int) -> Unit
)
{
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Runs every time this content composes, before the screen is drawn.
        requestPastModel()
        ReturnToPastScreen(
            returnToPastModel,
            onCancel = DayAndNightReturnToPastBack(navController),
            onLoad = DayAndNightReturnToPastLoad(navController, onLoadDay)
        )
    }
}
