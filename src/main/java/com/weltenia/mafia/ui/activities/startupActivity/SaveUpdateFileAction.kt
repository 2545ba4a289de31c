/*
 * Asks the view model to save the update file to the app's files directory under the stored file
 * name, handing OpenSavedFileAction along.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import java.io.File

class SaveUpdateFileAction (private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.saveFile(
            activity.viewModel.updateFilePath.value,
            File(activity.application.filesDir, activity.viewModel.fileName.value).path,
            OpenSavedFileAction(activity))
    }

}
