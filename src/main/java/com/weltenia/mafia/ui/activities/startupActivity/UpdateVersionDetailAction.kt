/*
 * Callback that asks the view model to update version details using this activity.
 */
package com.weltenia.mafia.ui.activities.startupActivity

class UpdateVersionDetailAction (private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.updateVersionDetail(activity)
    }

}
