/*
 * Wraps the view model's exitProfile call as a no-argument callback, passing in the activity it
 * holds.
 */
package com.weltenia.mafia.ui.activities.startupActivity

class ExitProfileAction(private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.exitProfile(activity)
    }
}
