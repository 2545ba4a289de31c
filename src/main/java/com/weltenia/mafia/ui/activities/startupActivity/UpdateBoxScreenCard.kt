/*
 * Shows an update prompt card that is driven entirely by the caller's flags and byte counts.
 * forceUpdate hides the dismiss icon and picks one of two messages. A fileSize above zero reveals
 * a progress view fed with downloadedSize and fileSize. isExist switches between an update button
 * and an install button. The card keeps no state, so the caller must recompose it with new values
 * as a download advances.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The buttons and the dismiss icon only invoke the supplied callbacks, so downloading, installing
 * and hiding the card are all handled by the caller.
 */
@Composable
fun UpdateBoxScreenCard(
  forceUpdate: Boolean,
  onDismiss: () -> Unit,
  fileSize: Long,
  isExist: Boolean,
  isDownloading: Boolean,
  onUpdate: () -> Unit,
  onInstall: () -> Unit,
  downloadedSize: Long,
) {
  Card {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

      // With forceUpdate true there is no dismiss icon, so the card cannot be closed from here and
      // only update or install remain.
      if (!forceUpdate) {
        Icon(
          Icons.Rounded.Clear,
          contentDescription = null,
          modifier =
          Modifier
            .align(Alignment.TopEnd)
            .padding(8.dp)
            .clickable(onClick = onDismiss)
        )
      }

      // The 32.dp top padding keeps the message below the dismiss icon placed at TopEnd.
      Column(
        modifier =
        Modifier
          .fillMaxWidth()
          .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        when (forceUpdate) {
          true -> {
            Text(
              "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0645\u0646\u062a\u0634\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a\n\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u06a9\u0627\u0631 \u0628\u0627\u06cc\u062f \u0646\u0633\u062e\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632 \u06a9\u0646\u06cc\u062f",
              textAlign = TextAlign.Center
            )
          }

          else -> {
            Text(
              "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f\u06cc \u0645\u0646\u062a\u0634\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a\n\u0628\u0631\u0627\u06cc \u062a\u062c\u0631\u0628\u0647 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0647\u062a\u0631 \u0646\u0633\u062e\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f",
              textAlign = TextAlign.Center
            )
          }
        }

        Spacer(modifier = Modifier.padding(8.dp))


        // A fileSize of 0 or less keeps the progress view hidden, which also means it never
        // receives a zero total.
        AnimatedVisibility(visible = fileSize > 0L) {
          UpdateBoxScreenProgress(downloadedSize, fileSize)
        }

        if (!isExist) {
          // Disabling while isDownloading stops onUpdate from firing again mid-download, and
          // animateContentSize smooths the size change when the label swaps.
          OutlinedButton(
            onClick = onUpdate,
            modifier = Modifier.animateContentSize(),
            enabled = !isDownloading
          ) {
            UpdateBoxScreenUpdateButtonLabel(isDownloading)
          }
        }

        // Because this check is the exact opposite of the one above, exactly one of the two
        // buttons is ever shown.
        if (isExist) {
          OutlinedButton(onClick = onInstall) {
            UpdateBoxScreenInstallLabel()
          }
        }
      }
    }
  }
}
