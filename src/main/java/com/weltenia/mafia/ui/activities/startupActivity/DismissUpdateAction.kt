/*
 * Callback clearing the view model's update-available flag, dismissing the update notice.
 */
package com.weltenia.mafia.ui.activities.startupActivity

class DismissUpdateAction(private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.isUpdateAvailable.value = false
    }

}
