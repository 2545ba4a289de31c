/*
 * Callback that SaveUpdateFileAction hands to saveFile; it opens the view model's named file from
 * the app's files directory in an external viewer.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class OpenSavedFileAction(private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        val myFile =
            File(activity.application.filesDir, activity.viewModel.fileName.value)
        // The authority must match the FileProvider declared for this package, otherwise the call
        // fails and no URI is produced.
        val photoURI: Uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            myFile
        )
        Intent().apply {
            this.action = Intent.ACTION_VIEW
            this.data = photoURI
            this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            activity.startActivity(this)
        }
    }

}
