/*
 * Handles the SMS Retriever broadcast and, on a SUCCESS status, launches the user-consent intent
 * it carries through a launcher kept in the companion object. setReceiverLauncher must be called
 * before a message arrives, or a successful broadcast does nothing. Other status codes fall
 * through the when and are ignored.
 */
package com.weltenia.mafia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status: Status = extras!![SmsRetriever.EXTRA_STATUS] as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Intent asking the user to share the received message
                    val consentIntent = if (Build.VERSION.SDK_INT >= 33) {
                        extras.getParcelable(
                            SmsRetriever.EXTRA_CONSENT_INTENT,
                            Intent::class.java
                        )!!
                    } else {
                        extras.getParcelable<Intent>(
                            SmsRetriever.EXTRA_CONSENT_INTENT
                        )!!
                    }
                    if (smsReceiverLauncher != null) {
                        // A failed launch is logged and swallowed, so onReceive still returns
                        // normally.
                        try {
                            smsReceiverLauncher?.launch(consentIntent)
                        } catch (e: Exception) {
                            Log.d("SmsReceiver", e.message.toString())
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is shared static state, so only the most recently registered launcher is used.
         */
        var smsReceiverLauncher: ActivityResultLauncher<Intent>? = null
        fun setReceiverLauncher(launcher: ActivityResultLauncher<Intent>) {
            smsReceiverLauncher = launcher

        }
    }

}
