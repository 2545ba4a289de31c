package com.weltenia.mafia.ui.activities.startupActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.weltenia.mafia.helper.toPersianNumber

/**
 * The update dialog over the home screen: UpdateBoxScreenCard in a dialog that only the card's
 * close icon dismisses (a forced update has none).
 */
@Composable
fun UpdateBoxScreen(
    isDownloading: Boolean,
    totalSize: Long,
    fileExist: Boolean,
    onUpdateClick: () -> Unit,
    downloadedSize: Long,
    force: Boolean,
    onCancelClick: () -> Unit,
    onSaveFileClick: () -> Unit,
) {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        UpdateBoxScreenCard(
            forceUpdate = force,
            onDismiss = onCancelClick,
            fileSize = totalSize,
            isExist = fileExist,
            isDownloading = isDownloading,
            onUpdate = onUpdateClick,
            onInstall = onSaveFileClick,
            downloadedSize = downloadedSize
        )
    }
}

/**
 * Download progress: a bar and "downloaded / total" in kilobytes.
 */
@Composable
fun UpdateBoxScreenProgress(downloadedSize: Long, fileSize: Long) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LinearProgressIndicator(
            progress = { if (fileSize > 0L) (downloadedSize.toFloat() / fileSize).coerceIn(0f, 1f) else 0f },
            modifier = Modifier.fillMaxWidth()
        )
        Text(text = "${downloadedSize / 1024} / ${fileSize / 1024} KB".toPersianNumber())
    }
}

/**
 * Label of the update button: a spinner while the file downloads.
 */
@Composable
fun UpdateBoxScreenUpdateButtonLabel(isDownloading: Boolean) {
    if (isDownloading) CircularProgressIndicator(modifier = Modifier.size(20.dp))
    else Text(text = "دریافت نسخه جدید")
}

/**
 * Label of the install button, shown once the file is downloaded.
 */
@Composable
fun UpdateBoxScreenInstallLabel() {
    Text(text = "نصب نسخه جدید")
}
