/*
 * Callback that opens the file named by the view model from the app's private files directory in
 * whichever external app can view it, through a FileProvider content URI.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class OpenFileAction(private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        val myFile =
            File(activity.application.filesDir, activity.viewModel.fileName.value)
        val photoURI: Uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            myFile
        )
        Intent().apply {
            this.action = Intent.ACTION_VIEW
            this.data = photoURI
            // The read grant lets the viewer open the content URI without access to private
            // storage.
            this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(this)
        }
    }

}
